/*
 * Saves the latitude, longitude and city code of each AMap location fix through
 * DataStoreUtils.saveSyncData.
 */
package com.talberio.view.ui.activity

import com.amap.api.location.AMapLocation
import app.meeting.control.DataStoreUtils
import location.OnLocationListener

class LocationUpdateListener : OnLocationListener {
    override fun onLocation(location: AMapLocation) {
        val latitude = location.latitude
        val longitude = location.longitude
        // Each fix overwrites the values from the previous fix under these same three keys.
        DataStoreUtils.saveSyncData("Location_Latitude", latitude)
        DataStoreUtils.saveSyncData("Location_Longitude", longitude)
        DataStoreUtils.saveSyncData("Location_City_Code", location.cityCode)
    }
}
