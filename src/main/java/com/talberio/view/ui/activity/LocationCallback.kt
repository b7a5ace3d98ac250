package com.talberio.view.ui.activity

import com.amap.api.location.AMapLocation
import location.OnLocationListener
import storage.DataStoreUtil

/**
 * Persists latitude, longitude and city code of every fix under fixed keys that readers must match
 * exactly.
 */
class LocationCallback : OnLocationListener {
    override fun onLocation(aMapLocation: AMapLocation) {
        DataStoreUtil.saveSyncData("Location_Latitude", aMapLocation.getLatitude())
        DataStoreUtil.saveSyncData("Location_Longitude", aMapLocation.getLongitude())
        DataStoreUtil.saveSyncData("Location_City_Code", aMapLocation.getCityCode())
    }
}
