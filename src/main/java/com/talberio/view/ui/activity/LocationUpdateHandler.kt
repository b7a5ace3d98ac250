package com.talberio.view.ui.activity

import com.amap.api.location.AMapLocation

class LocationUpdateHandler(
    private val activity: VideoMeetingAmsActivity
) : (AMapLocation) -> Unit {
    
    override fun invoke(location: AMapLocation) {
        activity.setLastLocation(location)
        // Every fix is stored first; leaving the auto-muted state also uploads GPS status 1 and
        // reruns the check.
        if(activity.isAutoMutedState) {
            activity.setAutoMuted(false)
            activity.uploadGpsWithStatus(1)
            activity.runGpsCheck()
        }
    }
}
