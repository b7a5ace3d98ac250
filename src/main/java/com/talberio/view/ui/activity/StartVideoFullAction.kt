/*
 * Opens VideoFullActivity for the remote user. State from the activity is packed into a UserInfo
 * and sent, with trial ids and a stream name, in an Intent launched through the result launcher,
 * and then GuideManager is given the judge canvas.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import app.meeting.control.GuideManager
import entity.UserInfo

internal class StartVideoFullAction(private val activity: VideoMeetingAmsActivity) : () -> Unit {
    override fun invoke() {
        // The snapshot gets copies of the id lists, so later changes to the activity's lists don't
        // reach it.
        val userInfo = UserInfo(
            activity.remoteUserKey,
            ArrayList(activity.remoteUserIds),
            ArrayList(activity.userStreamPairs),
            activity.audioState,
            activity.speakerState,
            activity.videoState,
            1,
            null,
            false,
            false,
            activity.micState,
            activity.cameraState,
        )
        activity.isCameraOn2 = false
        val intent = Intent()
        intent.putExtra("item", userInfo)
        intent.putExtra("judgeView", true)
        intent.putExtra("trialId", activity.getSignRequest()?.trialId)
        intent.putExtra("trialCode", activity.getSignRequest()?.trialCode)
        // A user with no mapped stream name gets an empty string.
        val streamName: String = activity.streamNameMap.get(userInfo.userId) ?: ""
        intent.putExtra("streamName", streamName)
        intent.setClass(activity, VideoFullActivity::class.java)
        activity.channelName = activity.remoteUserKey
        // The full video screen is opened through the result launcher.
        activity.resultLauncher.launch(intent)
        GuideManager.videoCanvas = activity.judgeCanvas
    }
}
