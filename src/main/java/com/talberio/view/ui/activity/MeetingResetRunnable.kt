/*
 * Sets meeting mode 1 and sends exit trial, finishing other activities first when the tracked top
 * activity is not a VideoMeetingAmsActivity.
 */
package com.talberio.view.ui.activity

import tracker.ActivityTracker

internal class MeetingResetRunnable(private val activity: VideoMeetingAmsActivity) : () -> Unit {
    override fun invoke() {
        activity.meetingMode = 1
        if (ActivityTracker.getInstance().getTopActivity() !is VideoMeetingAmsActivity) {
            activity.finishOtherActivities()
        }
        activity.sendExitTrial()
    }
}
