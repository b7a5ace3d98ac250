// Stand-in for com.github.gzuliyujiang.wheelpicker.entity.CountyEntity of AndroidPicker (not served by any
// registry).
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
}
