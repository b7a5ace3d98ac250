/*
 * Stores each location fix's latitude, longitude and city code in the data store as the fix
 * arrives.
 */
package com.talberio.view.ui.activity

import com.amap.api.location.AMapLocation
import location.OnLocationListener
import app.meeting.control.DataStoreUtils

class LocationCallback : OnLocationListener {
    override fun onLocation(aMapLocation: AMapLocation) {
        // Writes go through the sync save, and each new fix overwrites the previous values under
        // these three keys.
        DataStoreUtils.saveSyncData("Location_Latitude", aMapLocation.getLatitude())
        DataStoreUtils.saveSyncData("Location_Longitude", aMapLocation.getLongitude())
        DataStoreUtils.saveSyncData("Location_City_Code", aMapLocation.getCityCode())
    }
}
