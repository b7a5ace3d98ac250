// Stand-in for com.github.gzuliyujiang.wheelpicker.AddressPicker of AndroidPicker (not served by any
// registry): linked province / city / county wheels. The library ships its areas with itself; this stand-in
// carries a few of them (ADDRESSES), in the library's data layout:
// [{"code","name","city":[{"code","name","area":[{"code","name"}]}]}].
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.annotation.AddressMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressPicker extends ModalDialog {
    /** A few provinces, each with cities and their districts. */
    static final String ADDRESSES = "["
            + "{\"code\":\"110000\",\"name\":\"北京市\",\"city\":["
            + "{\"code\":\"110100\",\"name\":\"北京市\",\"area\":["
            + "{\"code\":\"110101\",\"name\":\"东城区\"},{\"code\":\"110102\",\"name\":\"西城区\"},"
            + "{\"code\":\"110105\",\"name\":\"朝阳区\"},{\"code\":\"110108\",\"name\":\"海淀区\"}]}]},"
            + "{\"code\":\"330000\",\"name\":\"浙江省\",\"city\":["
            + "{\"code\":\"330100\",\"name\":\"杭州市\",\"area\":["
            + "{\"code\":\"330102\",\"name\":\"上城区\"},{\"code\":\"330106\",\"name\":\"西湖区\"}]},"
            + "{\"code\":\"330200\",\"name\":\"宁波市\",\"area\":["
            + "{\"code\":\"330203\",\"name\":\"海曙区\"},{\"code\":\"330205\",\"name\":\"江北区\"}]}]},"
            + "{\"code\":\"440000\",\"name\":\"广东省\",\"city\":["
            + "{\"code\":\"440100\",\"name\":\"广州市\",\"area\":["
            + "{\"code\":\"440104\",\"name\":\"越秀区\"},{\"code\":\"440106\",\"name\":\"天河区\"}]},"
            + "{\"code\":\"440300\",\"name\":\"深圳市\",\"area\":["
            + "{\"code\":\"440303\",\"name\":\"罗湖区\"},{\"code\":\"440304\",\"name\":\"福田区\"},"
            + "{\"code\":\"440305\",\"name\":\"南山区\"}]}]}"
            + "]";

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;
    private int addressMode = AddressMode.PROVINCE_CITY_COUNTY;
    private String defaultProvince;
    private String defaultCity;
    private String defaultCounty;
    private List<ProvinceEntity> provinces;
    private OnAddressPickedListener onAddressPickedListener;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(activity);
        cityWheel = new WheelView(activity);
        countyWheel = new WheelView(activity);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, countyWheel}) {
            body.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        provinceWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, int position) {
                fillCities(null, null);
            }
        });
        cityWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelView view, int position) {
                fillCounties(null);
            }
        });
        return body;
    }

    public void setAddressMode(@AddressMode int addressMode) {
        this.addressMode = addressMode;
    }

    public void setDefaultValue(String province, String city, String county) {
        this.defaultProvince = province;
        this.defaultCity = city;
        this.defaultCounty = county;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.onAddressPickedListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (provinces == null) {
            // On first show this stub parses the few areas in ADDRESSES on the calling thread,
            // whereas AddressPicker reads its full area list from a JSON file in the library's
            // assets.
            provinces = loadAddresses();
        }
        provinceWheel.setData(provinces);
        provinceWheel.setDefaultValue(defaultProvince);
        fillCities(defaultCity, defaultCounty);
        provinceWheel.setVisibility(addressMode == AddressMode.CITY_COUNTY ? View.GONE : View.VISIBLE);
        countyWheel.setVisibility(addressMode == AddressMode.PROVINCE_CITY ? View.GONE : View.VISIBLE);
    }

    private void fillCities(String city, String county) {
        ProvinceEntity province = provinceWheel.getCurrentItem();
        cityWheel.setData(province == null ? Collections.<CityEntity>emptyList() : province.getCityList());
        cityWheel.setDefaultValue(city);
        fillCounties(county);
    }

    private void fillCounties(String county) {
        CityEntity city = cityWheel.getCurrentItem();
        countyWheel.setData(city == null ? Collections.<CountyEntity>emptyList() : city.getCountyList());
        countyWheel.setDefaultValue(county);
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener == null) {
            return;
        }
        ProvinceEntity province = provinceWheel.getCurrentItem();
        CityEntity city = cityWheel.getCurrentItem();
        CountyEntity county = addressMode == AddressMode.PROVINCE_CITY ? null : countyWheel.<CountyEntity>getCurrentItem();
        onAddressPickedListener.onAddressPicked(province, city, county);
    }

    private List<ProvinceEntity> loadAddresses() {
        List<ProvinceEntity> result = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(ADDRESSES);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject p = provinceArray.getJSONObject(i);
                ProvinceEntity province = new ProvinceEntity();
                province.setCode(p.optString("code"));
                province.setName(p.optString("name"));
                JSONArray cityArray = p.optJSONArray("city");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    CityEntity city = new CityEntity();
                    city.setCode(c.optString("code"));
                    city.setName(c.optString("name"));
                    JSONArray areaArray = c.optJSONArray("area");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        JSONObject a = areaArray.getJSONObject(k);
                        CountyEntity county = new CountyEntity();
                        county.setCode(a.optString("code"));
                        county.setName(a.optString("name"));
                        city.getCountyList().add(county);
                    }
                    province.getCityList().add(city);
                }
                result.add(province);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
