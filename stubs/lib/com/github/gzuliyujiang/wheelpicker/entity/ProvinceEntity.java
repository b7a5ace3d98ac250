// Stand-in for com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity of AndroidPicker (not served by any
// registry): a province and its cities.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity extends AddressEntity {
    private final List<CityEntity> cityList = new ArrayList<>();

    public List<CityEntity> getCityList() {
        return cityList;
    }
}
