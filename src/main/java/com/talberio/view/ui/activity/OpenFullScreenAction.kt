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
        // Shallow copies, so later changes to the activity's lists do not reach the UserInfo
        // passed on.
        val branchOffices = ArrayList<String>()
        branchOffices.addAll(activity.pendingUrlList)
        val service = ArrayList<LabelPair<String, String>>()
        service.addAll(activity.signRecordList)
        val userInfo = UserInfo(
            uid,
            branchOffices,
            service,
            activity.currentPage,
            activity.remoteVideoWidth,
            activity.localVideoWidth,
            1,
            null,
            false,
            false,
            activity.localVideoHeight,
            activity.localVideoFps
        )
        activity.isSending = false
        val dataIntent = Intent()
        dataIntent.putExtra("item", userInfo)
        dataIntent.putExtra("judgeView", true)
        dataIntent.putExtra("trialId", activity.sessionKey)
        dataIntent.putExtra("trialCode" , activity.trialCode)
        // A user with no entry in paramsMap gets an empty stream name, never null.
        dataIntent.putExtra("streamName", activity.paramsMap[userInfo.userId] ?: "")
        dataIntent.setClass(activity, VideoFullActivity::class.java)
        activity.meetingCode = activity.meetingId
        // The launched screen's result returns through resultLauncher's callback, not through this
        // method.
        activity.resultLauncher.launch(dataIntent)
        GuideManager.videoCanvas = activity.localCanvas
    }
}
