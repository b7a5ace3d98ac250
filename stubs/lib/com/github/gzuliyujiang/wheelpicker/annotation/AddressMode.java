// Stand-in for com.github.gzuliyujiang.wheelpicker.annotation.AddressMode of AndroidPicker (not served by any
// registry): which levels an AddressPicker shows.
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface AddressMode {
    int PROVINCE_CITY_COUNTY = 0;
    int PROVINCE_CITY = 1;
    int CITY_COUNTY = 2;
}
