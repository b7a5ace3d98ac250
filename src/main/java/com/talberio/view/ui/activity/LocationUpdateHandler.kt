package com.talberio.view.ui.activity

import com.amap.api.location.AMapLocation

class LocationUpdateHandler(
    private val activity: VideoMeetingAmsActivity
) : (AMapLocation) -> Unit {
    
    override fun invoke(location: AMapLocation) {
        activity.currentLocation = location
        // Every fix is stored first; while the GPS check waits, a fix also uploads GPS status 1 and
        // reruns the check.
        if(activity.isGpsChecking) {
            activity.isGpsChecking = false
            activity.uploadGps(1)
            activity.revelCheckGps()
        }
    }
}
