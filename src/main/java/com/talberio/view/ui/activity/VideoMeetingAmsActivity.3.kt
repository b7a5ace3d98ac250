package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.audio.AudioStreamer
import callback.MeetingCallback
import callback.MeetingStateCallback
import channel.ChannelController
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.exqoo.court.R
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.SaveGpsRequest
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.DoubleClickLayout
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import app.binding.VideoDetailBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import logging.Logger
import manager.ActivityTracker
import manager.MeetingListener
import meeting.MeetingState
import repository.GuideRepository
import storage.FileStorage

class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(),
    View.OnClickListener, MeetingListener, DoubleClickLayout.DoubleClickListener {

    companion object {
        /**
         * Held in the companion, so the value is shared by all instances and outlives each
         * activity.
         */
        var sendState: SendState = SendState.UnSend
    }

    private var isAmsConnected = false

    private var isGpsChecking = false

    private var isGpsUploaded = false

    private var channelController: ChannelController? = null

    private var gpsJob: Job? = null

    private var currentLocation: AMapLocation? = null

    private var gpsType = 0

    private var isLocated = false

    private var isPaused = false

    private var gpsCheckCount = 0

    private var retryJob: Job? = null

    private var isRemoteJoined = false

    private var timerJob: Job? = null

    private var exitDialog: SweetDialog? = null

    private var isExiting = false

    private var isLeaving = false

    private var isReleased = false

    private var applyId: String? = null

    private var signRequest: SignSaveRequest? = null

    private var activityRef: WeakReference<Activity>? = null

    private var rtcEngine: RtcEngine? = null

    private var rtcChannel: IRtcChannel? = null

    private var remoteVideoCanvas: VideoCanvas? = null

    private var statusJob: Job? = null

    private var meetingCallback: MeetingCallback? = null

    private var loadingDialog: SweetDialog? = null

    private var channelCode: String? = null

    private var isRetrying = false

    private var mainRole: Int? = -1

    /** 会议当前状态 **/
    private var meetingState = MeetingState.Normal

    private var currentStreamId: String? = ""

    private var audioState = 1

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val selfIntent: Intent by lazy { Intent(this, VideoMeetingAmsActivity::class.java) }

    private var currentStreamIndex = 0

    private var amsUserId: String? = null

    private val audioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    private var isSignSent = false

    private var isFloatShown = false

    private var isModelUp = false

    private val networkGoodDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_video_bettw)
    }

    private val networkMediumDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_video_btw)
    }

    private val networkPoorDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_video_wet)
    }

    private val locationClient by lazy { AMapLocationClient(applicationContext) }

    private val tipDialog: SweetDialog by lazy { SweetDialog(this) }

    private var guideCallback: GuideRepository.Callback? = null

    private var handler: Handler? = null

    private var viewLocation: IntArray? = null

    private var isCompleteSent = false

    private var isMicOn = false

    private var isFullScreen = false

    private val userIds = ArrayList<String>()

    private var reconnectCount = 0

    private var retryHandler: Handler? = null

    private var stateCallback: MeetingStateCallback? = null

    /**
     * The dialog is dismissed and other activities closed before the broadcast; views are cleared
     * before resources are released and the activity finishes.
     */
    private fun onExitClicked(view: View) {
        exitDialog?.dismiss()
        exitDialog = null
        finishOtherActivities()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        binding.playerFrame.removeAllViews()
        binding.videoShowGroup.removeAllViews()
        releaseResources()
        Logger.log("VideoAms4 - finish()")
        finish()
    }

    private fun handleDisconnect(reason: String) {
        binding.playerFrame.removeAllViews()
        binding.videoShowGroup.removeAllViews()
        // State is set to Destroyed before the dialog, so it holds even if the user never
        // confirms.
        meetingState = MeetingState.Destroyed
        getGuideRepository().showConfirmDialog(mainRole, reason, this@VideoMeetingAmsActivity) {
            // Other activities are closed only when this activity is not on top.
            if (ActivityTracker.getInstance().getTopActivity() !is VideoMeetingAmsActivity)
                finishOtherActivities()
            setMeetingMode(3)
            sendExitTrial()
        }
    }

    private fun applyModelChangeDelayed() {
        // Posted through the view, so it runs on the main thread after 500 ms.
        binding.videoShowGroup.postDelayed({
            binding.videoShowGroup.setModelChange(isJoined2())
        }, 500L)
    }

    /**
     * 轮询重连，频道恢复后停止
     */
    private fun retryAmsDisConnect(): Job {
        // Ticks once a second over 0..100, about 101 seconds at most; cancel() here ends this
        // launched job as soon as a channel exists, and reconnectCount keeps the last tick.
        return getMeetingViewModel().viewModelScope.launch {
            (0..100).asFlow()
                .transform {
                    delay(1000L)
                    emit(it)
                }
                .collect {
                    reconnectCount = it
                    if (getRtcChannel() != null) cancel()
                }
        }
    }

    private fun applyModelChange() {
        binding.videoShowGroup.setModelChange(isModelUp)
    }

    /**
     * 轮询gps定位结果
     */
    private fun revelCheckGps() {
        // Counts down from Int.MAX_VALUE one per second, so it runs until viewModelScope is
        // cancelled; flowOn moves only the delaying upstream to IO, while collect still writes
        // gpsCheckCount in the launching context.
        getMeetingViewModel().viewModelScope.launch {
            (Int.MAX_VALUE downTo 0).asFlow()
                .transform {
                    delay(1000L)
                    emit(it)
                }
                .flowOn(Dispatchers.IO)
                .collect {
                    gpsCheckCount = it
                }
        }
    }

    /**
     * 释放资源
     */
    private fun destroyRtcEngine() {
        // Channel teardown errors are caught so the engine cleanup below always runs.
        try {
            //主屏取消发布并取消订阅远端音频，离开频道
            if (mainRole == 0) {
                getRtcChannel()?.unPublish(3)
                getRtcChannel()?.muteAllRemoteAudioStream(true)
                getRtcChannel()?.leaveChannel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //设置会议状态为已销毁
        meetingState = MeetingState.Destroyed
        // 停止渲染本地视频流
        rtcEngine?.enableLocalVideo(false)
        isReleased = true
        AudioStreamer.setAudioEnabled(true)
        // 停止发布本地音频流
        rtcEngine?.muteLocalAudioStream(true)
        // 停止发布本地视频流
        rtcEngine?.muteLocalVideoStream(true)
    }

    /**
     * GPS上传至服务端
     * @param locationType
     */
    private fun uploadGps(locationType: Int) {
        val caseCode: String? = getSignRequest()?.caseCode
        val caseId: String? = getSignRequest()?.caseId
        // Longitude first, e.g. "116.4,39.9"; with no location this becomes "null,null".
        val location: String = currentLocation?.longitude.toString() + "," + currentLocation?.latitude.toString()
        // This String from the sign request shadows the Int field of the same name.
        val mainRole: String? = getSignRequest()?.mainRole
        val participantPhone: String? = getSignRequest()?.participantPhone
        val address1: String? = currentLocation?.address
        val province: String? = currentLocation?.province
        val city: String? = currentLocation?.city
        val district: String? = currentLocation?.district
        val trialId = getSignRequest()?.trialId
        val trialCode = getSignRequest()?.trialCode
        val trialRole = getSignRequest()?.trialRole
        val trialUserName = getSignRequest()?.userName
        getMeetingViewModel().requestSaveGps(
            SaveGpsRequest(
                caseCode,
                caseId,
                location,
                mainRole,
                participantPhone,
                address1,
                province,
                city,
                district,
                trialId,
                trialCode,
                trialRole,
                trialUserName,
                locationType
            )
        )
    }

    /**
     * 发送试训结束消息
     */
    private fun sendCompleteMsg() {
        // Sent only when all four fields are non-empty; GlobalScope keeps the call alive after the
        // activity finishes, and both result callbacks do nothing.
        if (!TextUtils.isEmpty(getSignRequest()?.trialCode) && !TextUtils.isEmpty(getSignRequest()?.trialId) && !TextUtils.isEmpty(
                getSignRequest()?.trialRole
            ) && !TextUtils.isEmpty(
                getSignRequest()?.userName
            )
        ) GlobalScope.launch {
            getMainRepository().afterCourt(
                DisciplinePlayRequest(
                    trialId = getSignRequest()?.trialId,
                    userName = getSignRequest()?.userName,
                    caseCode = getSignRequest()?.trialCode,
                    role = getSignRequest()?.trialRole
                ), {
                }, {
                }
            )
        }
    }

    /**
     *  远端视频流
     */
    private fun updateRemoteVideo(newStreamId: Int) {
        // Returns without touching the view when newStreamId equals currentStreamIndex.
        if (currentStreamIndex == newStreamId) return
        //获取当前主屏，如果不存在则创建，存在则复用
        val videoView = remoteVideoCanvas?.view ?: RtcEngine.createRenderView(activityRef?.get())
        remoteVideoCanvas = VideoCanvas(videoView, 2, 0)
        //用户ID
        val userIdStr = currentStreamId?.split("-")?.get(0)
        remoteVideoCanvas?.userId = userIdStr
        //根据流判断是哪个用户预览
        val userStr = getStreamNameMap()[currentStreamId] ?: ""
        try {
            // Only main role 0 subscribes, and ids of 33 or more characters are skipped.
            if (mainRole == 0 && !TextUtils.isEmpty(userIdStr) && (userIdStr?.length ?: 0) < 33) {
                // Remote audio stays muted unless audioState is 1.
                getRtcChannel()?.muteRemoteAudioStream(userIdStr, audioState != 1)
                getRtcChannel()?.setupRemoteVideo(userIdStr, userStr, remoteVideoCanvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileStorage.writeLog(
                "视频详情：setJudgeStreamRemoteView Exception:" + e.message
            )
            // Execution continues after leaving, so the render view below is still attached.
            leaveMeeting(true, true)
        }

        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(videoView)
        videoView?.setZOrderOnTop(true)
        videoView?.setZOrderMediaOverlay(true)
        binding.prevIv.isVisible = true
    }

    private fun getSignRequest(): SignSaveRequest? {
        // Fetched once and cached; a null result is fetched again on the next call.
        if (signRequest == null)
            signRequest = CloudUtil.getSignSaveRequest()
        return signRequest
    }
}
