/*
 * Calls VideoMeetingAmsActivity.refreshActivity on the held activity each time.
 */
package com.talberio.view.ui.activity

internal class ActivityRefresher(private val activity: VideoMeetingAmsActivity) : () -> Unit {
    override fun invoke() {
        VideoMeetingAmsActivity.refreshActivity(activity)
    }
}
