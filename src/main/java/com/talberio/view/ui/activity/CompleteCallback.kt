/*
 * When the guide manager reports completion, it asks the activity to show its video guide.
 */
package com.talberio.view.ui.activity

import app.meeting.control.GuideManager

internal class CompleteCallback(private val activity: VideoMeetingAmsActivity) : GuideManager.GuideCompleteCallback {
    override fun onComplete() {
        activity.showVideoGuide()
    }
}
