/*
 * Opens the full-screen video screen for the local meeting user. It packs the activity's current
 * state into a UserInfo, adds trial and stream details to an Intent, and launches it through the
 * activity's launcher. Before launching it clears fullVideoReady and sets currentStreamName to the
 * meeting id.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import app.meeting.control.GuideManager
import entity.LabelPair
import entity.UserInfo

internal class OpenFullScreenAction(
    private val activity: VideoMeetingActivity
) : () -> Unit {
    override fun invoke() {
        val uid = activity.meetingId
        // New lists are filled by addAll, so the UserInfo holds its own lists rather than the
        // activity's list objects.
        val branchOffices = ArrayList<String>()
        branchOffices.addAll(activity.pendingUrls)
        val service = ArrayList<LabelPair<String, String>>()
        service.addAll(activity.keyValueList)
        val userInfo = UserInfo(
            uid,
            branchOffices,
            service,
            activity.currentPage,
            activity.micVolume,
            activity.localVideoWidth,
            1,
            null,
            false,
            false,
            activity.localVideoHeight,
            activity.audioReady
        )
        // fullVideoReady is set false before the screen is launched.
        activity.fullVideoReady = false
        val dataIntent = Intent()
        dataIntent.putExtra("item", userInfo)
        dataIntent.putExtra("judgeView", true)
        dataIntent.putExtra("trialId", activity.getTrialId())
        dataIntent.putExtra("trialCode" , activity.getRequestCode())
        // A user with no entry in streamNameMap gets an empty stream name, never null.
        dataIntent.putExtra("streamName", activity.streamNameMap[userInfo.userId] ?: "")
        dataIntent.setClass(activity, VideoFullActivity::class.java)
        activity.currentStreamName = activity.meetingId
        // The launched screen's result returns through chatLauncher2's callback, not through this
        // method.
        activity.chatLauncher2.launch(dataIntent)
        // GuideManager gets the local canvas only after launch has been called.
        GuideManager.videoCanvas = activity.localCanvas
    }
}
