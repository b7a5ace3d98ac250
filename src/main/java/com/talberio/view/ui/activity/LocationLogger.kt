package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils
import com.amap.api.location.AMapLocation
import location.LocationResultListener

class LocationLogger : LocationResultListener {
    /**
     * Other code reading these values must use the same key strings.
     */
    override fun onLocationResult(location: AMapLocation) {
        DataStoreUtils.saveSyncData("Location_Latitude", location.latitude)
        DataStoreUtils.saveSyncData("Location_Longitude", location.longitude)
        DataStoreUtils.saveSyncData("Location_City_Code", location.cityCode)
    }
}
