// Stand-in for com.github.gzuliyujiang.wheelpicker.entity.CityEntity of AndroidPicker (not served by any
// registry): a city and its counties.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class CityEntity extends AddressEntity {
    private final List<CountyEntity> countyList = new ArrayList<>();

    public List<CountyEntity> getCountyList() {
        return countyList;
    }
}
