/*
 * On each location callback, stores latitude, longitude and city code through
 * DataStoreUtils.saveSyncData. Each new fix is written under the same three keys.
 */
package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils
import com.amap.api.location.AMapLocation
import location.OnLocationListener

class LocationLogger : OnLocationListener {
    override fun onLocation(location: AMapLocation) {
        DataStoreUtils.saveSyncData("Location_Latitude", location.latitude)
        DataStoreUtils.saveSyncData("Location_Longitude", location.longitude)
        DataStoreUtils.saveSyncData("Location_City_Code", location.cityCode)
    }
}
