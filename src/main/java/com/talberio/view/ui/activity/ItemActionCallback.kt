/*
 * Answers camera clicks from a VideoShowView for the user held in item; switch-camera clicks do
 * nothing.
 */
package com.talberio.view.ui.activity

import com.talberio.view.widget.VideoShowView
import entity.UserInfo

class ItemActionCallback(
    private val videoShowView: VideoShowView,
    private val sn: String,
    private val item: UserInfo,
    private val activity: VideoMeetingActivity
) : VideoShowView.SwitchCameraListener{
    override fun onSwitchCameraClick() {
    }

    override fun onOpenCloseCameraClick() {
        // The activity's rtcEngine and rtcChannel are read at click time, so the toggle uses
        // whatever engine and channel exist then.
        videoShowView.toggleCamera(
            sn, item.userId,
            activity.rtcEngine, activity.rtcChannel
        )
    }
}
