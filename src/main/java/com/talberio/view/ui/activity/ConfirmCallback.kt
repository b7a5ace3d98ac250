/*
 * Answers camera clicks from a VideoShowView for one fixed sn and userId; switch-camera clicks do
 * nothing.
 */
package com.talberio.view.ui.activity

import com.talberio.view.widget.VideoShowView

class ConfirmCallback(
    private val videoShowView: VideoShowView,
    private val sn: String,
    private val userId: String,
    private val activity: VideoMeetingActivity
) : VideoShowView.SwitchCameraListener{
    override fun onSwitchCameraClick() {
    }

    override fun onOpenCloseCameraClick() {
        // The activity's rtcEngine and rtcChannel are read at click time, not at construction.
        videoShowView.toggleCamera(
            sn, userId,
            activity.rtcEngine, activity.rtcChannel
        )
    }
}
