// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (not served by any registry;
// the location service is a device). Reads the platform's last known fix (GPS, then network) on the main
// thread, once or every interval, after the privacy consent the SDK requires (kept across runs, as the SDK
// keeps it): without consent it refuses to construct; without permission or a fix it reports the SDK's
// error codes. A fix near a city in its small table carries that city's code.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the AMap SDK, which gets fresh locations through its own positioning service, this stub
 * never requests an update: each delivery only takes the newer of the platform's last known GPS
 * and network locations, however old, and the option's mode, address and cache settings change
 * nothing here.
 */
public class AMapLocationClient {
    private static final String PRIVACY_PREFS = "amap_location_privacy";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locateNow();
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        android.content.SharedPreferences privacy = context.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE);
        if (!privacy.getBoolean("shown", false) || !privacy.getBoolean("contains", false)
                || !privacy.getBoolean("agreed", false)) {
            throw new Exception("please invoke AMapLocationClient.updatePrivacyShow & updatePrivacyAgree method before construct AMapLocationClient");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        context.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("contains", isContains).putBoolean("shown", isShow).apply();
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        context.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("agreed", isAgree).apply();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locateNow() {
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // this provider is not allowed or not present
                }
            }
        }
        if (best == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的定位结果");
        }
        return withCity(new AMapLocation(best));
    }

    /** A few cities (code, province, city, centre latitude, longitude): the device gives the nearest within about 100 km. */
    private static final Object[][] CITIES = {
            {"010", "北京市", "北京市", 39.90, 116.40}, {"021", "上海市", "上海市", 31.23, 121.47},
            {"020", "广东省", "广州市", 23.13, 113.26}, {"0755", "广东省", "深圳市", 22.54, 114.06},
            {"0571", "浙江省", "杭州市", 30.27, 120.15}, {"028", "四川省", "成都市", 30.57, 104.07},
    };

    /**
     * Unlike the SDK, which looks up an address for any location when one is wanted, only
     * province, city and city code are filled here, and only within 1.0 degree of one of the six
     * table centres; address, district and ad code stay empty.
     */
    private static AMapLocation withCity(AMapLocation location) {
        double nearest = 1.0; // degrees, about 100 km
        for (Object[] city : CITIES) {
            double d = Math.hypot(location.getLatitude() - (double) city[3], location.getLongitude() - (double) city[4]);
            if (d < nearest) {
                nearest = d;
                location.setCityCode((String) city[0]);
                location.setProvince((String) city[1]);
                location.setCity((String) city[2]);
            }
        }
        return location;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
