package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import adapter.CaseRecordAdapter
import app.audio.AudioRoute
import app.audio.AudioStreamer
import app.binding.VideoDetailBinding
import channel.ChannelSession
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.ExceptionAbilityRequest
import com.talberio.model.ExitTrialRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.LocationRequest
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.amap.api.location.AMapLocation
import com.exqoo.court.R
import app.meeting.control.DataStoreUtils
import control.MeetingHelper
import app.meeting.control.MeetingProgressController
import app.meeting.control.RtcChannelFactory
import core.AppActivityStack
import core.OptionListener
import app.gms.GmsManager
import helper.ClickHelper
import kotlinx.coroutines.Job
import listener.ConnectionListener
import app.gms2.JoinCallback
import app.gms2.MessageListener
import logging.Logger
import state.RoomState
import storage.FileStorage
import viewmodel.MeetingViewModel
import viewmodel.TrialViewModel
import java.lang.ref.WeakReference

/**
 * 信访、开庭接收实时消息
 */
class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(), View.OnClickListener,
        OptionListener, VideoShowView.DoubleClickListener {

    companion object {
        /**
         * This lives in the companion object, so it is shared by every instance and outlives any
         * single activity.
         */
        var sendState: SendState = SendState.UnSend
    }

    private var caseName: String? = null
    private var channelState: Int? = -1
    private var joinTrialEntity: JoinTrialEntity? = null
    private var rtcEngine: RtcEngine? = null
    var rtcChannel: IRtcChannel? = null
    private var videoCanvas: VideoCanvas? = null
    private var retryJob: Job? = null
    private var roomState = RoomState.Normal
    private var audioStatus: String = ""
    private var trialId: String? = null
    private var canUpload: Boolean? = false
    private var callManager: ChannelSession? = null
    private val meetingViewModel by lazy { MeetingViewModel() }
    private val trialViewModel by lazy { TrialViewModel() }
    private val guideRepository by lazy { MeetingHelper(this) }
    private var isSpeaking = false
    private var userCount = 0
    private var isControlBarEnabled = false
    private var roleName: String? = null
    private var isFullScreen = false
    private var isSwitched = false
    private var eventListenerJob: Job? = null
    private var heartbeatJob: Job? = null
    private var roomName: String? = null
    private var caseTitle: String? = null
    private var isReleased = false
    private var recordUrl: String? = null
    /**
     * A weak reference does not keep this activity alive after it is destroyed.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var isCompleted = false
    private var isFirstResume = false
    private var audioRoute: AudioRoute? = null
    /**
     * The launcher is registered during field initialisation because AndroidX requires
     * registration before the activity starts. Its result is ignored.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private val exitDialog by lazy { SweetDialog(this) }
    lateinit var caseRecordAdapter: CaseRecordAdapter
    private var meetingCallback: ConnectionListener? = null
    private var loadingDialog: SweetDialog? = null
    private var isLocalAudioMuted = false
    private var isLocalVideoMuted = false
    private var audioJob: Job? = null
    private var location: AMapLocation? = null
    private var joinCallback: MeetingHelper.Listener? = null
    private var handler: Handler? = null
    private var isBackground = false
    private var sweetDialog: SweetDialog? = null
    private var eventListener: MessageListener? = null

    /**
     * 展示审判风纪弹窗
     */
    private fun showDisciplineDialog() {
        exitDialog.setTitle(getString(R.string.court_discipline))
        exitDialog.setTopText(getString(R.string.tip_court_discipline))
        exitDialog.hideBottomText()
        // Sending the complete notice comes before the dismiss.
        exitDialog.setButtonClickListener {
            sendCompleteNotice()
            exitDialog.dismiss()
        }
        // The seek bar is disabled, so only the progress controller moves it.
        binding.seekBar.isEnabled = false
        MeetingProgressController.setCallback(object :
                MeetingProgressController.MeetingProgressCallback {
            override fun onStart() {
                binding.cardView.visibility = View.GONE
                binding.seekBar.progress = 0
                binding.progressBar.visibility = View.VISIBLE
                binding.titleTv.visibility = View.GONE
                // onStart can fire more than once, and this check keeps a single dialog.
                if (!exitDialog.isShowing) {
                    exitDialog.show()
                }
            }

            override fun onProgress(pro: Int) {
                binding.seekBar.progress = pro
                binding.titleTv.text =
                    CloudUtil.formatTime((MeetingProgressController.getDuration() - pro).toLong() / 1000, false)
            }

            override fun onStop() {
                binding.progressBar.visibility = View.GONE
                binding.titleTv.visibility = View.VISIBLE
                binding.titleTv.text = "--:--"
            }

            override fun onPrepared(duration: Int) {
                // The seek bar max is the duration in ms, so the ms values from onProgress map
                // onto it directly.
                binding.seekBar.max = duration
                binding.progressBar.visibility = View.GONE
                binding.titleTv.visibility = View.VISIBLE
                binding.titleTv.text = CloudUtil.formatTime(duration / 1000L, false)
            }
        })
    }

    /**
     * 播放链接
     */
    private fun playRecording() {
        MeetingProgressController.play(recordUrl)
    }

    /**
     * 更新麦克风图标
     */
    private fun updateMicIcon(avgAudioValue: Int) {
        if (!isReleased) {
            with(binding.downloadIv) {
                // Volume maps to six icon levels in steps of about 17. For example, 40 falls in
                // 34..50 and gives icon_mic_3. A value of 0, a negative value, or anything above
                // 100 shows the plain open-mic icon. Both icons always show the same level.
                when (avgAudioValue) {
                    in 1..16 -> setImageResource(R.drawable.icon_mic_1)
                    in 17..33 -> setImageResource(R.drawable.icon_mic_2)
                    in 34..50 -> setImageResource(R.drawable.icon_mic_3)
                    in 51..67 -> setImageResource(R.drawable.icon_mic_4)
                    in 68..84 -> setImageResource(R.drawable.icon_mic_5)
                    in 85..100 -> setImageResource(R.drawable.icon_mic_6)
                    else -> setImageResource(R.drawable.icon_mic_open)
                }
            }
            with(binding.favoriteIv) {
                when (avgAudioValue) {
                    in 1..16 -> setImageResource(R.drawable.icon_mic_1)
                    in 17..33 -> setImageResource(R.drawable.icon_mic_2)
                    in 34..50 -> setImageResource(R.drawable.icon_mic_3)
                    in 51..67 -> setImageResource(R.drawable.icon_mic_4)
                    in 68..84 -> setImageResource(R.drawable.icon_mic_5)
                    in 85..100 -> setImageResource(R.drawable.icon_mic_6)
                    else -> setImageResource(R.drawable.icon_mic_open)
                }
            }
        }
    }

    private fun initRoom() {
        Logger.log("enter VideoMeetingAms")
        guideRepository.setAmsActivity(this)
        activityRef = WeakReference(this)

        FileStorage.writeLog("VideoMeetingAms-> initData trialInfo = ${getSignRequest()}")

        caseTitle = when (getRoomId()) {
            "2" -> "信访"
            else -> "庭审"
        }

        joinTrialEntity = intent.getParcelableExtra<JoinTrialEntity>("JoinTrialValue")

        getSignRequest()?.userId?.let {
            DataStoreUtils.saveSyncData(it, true)
        }
        trialViewModel.requestExceptionAbility(
            ExceptionAbilityRequest(
                "2",
                getSignRequest()?.channelId ?: ""
            )
        )
        // trialSuspend2 posts its work to the UI thread. trialResume2 runs on whatever thread
        // calls it.
        val trialSuspend2 = {
            runOnUiThread {
                eventListenerJob?.cancel()
                heartbeatJob?.cancel()
                retryJob = audioJob
            }
        }

        val trialResume2 = {
            heartbeatJob?.cancel()
            eventListenerJob?.cancel()
            showASRView = false
        }

        guideRepository.createAmsListener(trialSuspend2, trialResume2).also {
            meetingCallback = it
        }
        GmsManager.instance.also {
            it.addMessageListener(eventListener)
            it.addConnectionListener(meetingCallback)
        }

        rtcEngine = RtcChannelFactory.createRtcEngine(
            this,
            guideRepository.createEventHandler(),
            true
        )
        audioJob = startAudioJob()

        with(binding) {
            roleTv.setText(if (getRoomId() == "2") R.string.law_case_xin_fang_data else R.string.testimony)
            if (getRoomId() == "2") {
                followTv.visibility = View.INVISIBLE
            }
            if (getRoomId() == "3") {
                followTv.visibility = View.INVISIBLE
            }
            playIv.setOnClickListener(this@VideoMeetingAmsActivity)
            shareIv.setOnClickListener(this@VideoMeetingAmsActivity)
            cameraIv.setOnClickListener(this@VideoMeetingAmsActivity)
            micIv.setOnClickListener(this@VideoMeetingAmsActivity)

            commentLayout.setOnClickListener(this@VideoMeetingAmsActivity)
            likeLayout.setOnClickListener(this@VideoMeetingAmsActivity)
            speakerIv.setOnClickListener(this@VideoMeetingAmsActivity)
            collectTv.setOnClickListener(this@VideoMeetingAmsActivity)
            // Trial type 800114 hides the bottom bar. 800108 swaps in the evidence and material
            // actions. All other types wire testimony, record and role clicks.
            if (getSignRequest()?.trialType == "800114") {
                bottomLayout.visibility = View.GONE
                followTv.visibility = View.INVISIBLE
            } else if (getSignRequest()?.trialType == "800108") {
                bottomLayout.visibility = View.GONE
                evidenceLayout.visibility = View.VISIBLE
                evidenceTv.setOnClickListener(this@VideoMeetingAmsActivity)
                materialTv.setOnClickListener(this@VideoMeetingAmsActivity)
            } else {
                testimonyLayout.setOnClickListener(this@VideoMeetingAmsActivity)
                recordLayout.setOnClickListener(this@VideoMeetingAmsActivity)
                roleTv.setOnClickListener(this@VideoMeetingAmsActivity)
            }
            rightIv.setOnClickListener(this@VideoMeetingAmsActivity)

            // Volume indication, encoder setup and render mode are skipped for trial type 800114.
            if (getSignRequest()?.trialType != "800114") {
                rtcEngine?.enableAudioVolumeIndication(500, 3, true)
                // 设置编码器配置
                guideRepository.configureVideoEncoder(isCompleted, rtcEngine)
                rtcEngine?.setLocalRenderMode(2, 0)
            }
            // The notice shows for status 801002 unless the flag under key "<channelId>_<userId>"
            // is true, for example "c1_u9". It never shows for trial types 800114 or 800108.
            joinTrialEntity?.let { entity ->
                if (entity.status == "801002" && DataStoreUtils.readValue(
                        getSignRequest()?.channelId + "_" + getSignRequest()?.userId, false
                    ) != true && getSignRequest()?.trialType != "800114" && getSignRequest()?.trialType != "800108"
                ) {
                    guideRepository.showNoticeDialog(null, true, this@VideoMeetingAmsActivity, getRoomId())
                }
            }
            // Taps toggle the control bar only after isControlBarEnabled is set, and repeated taps
            // are throttled.
            rootLayout.setOnClickListener {
                if (!isControlBarEnabled) {
                    return@setOnClickListener
                }
                ClickHelper.runThrottled { toggleControlBar() }
            }
            // 设置是否可以发送声音
            AudioStreamer.setSendEnabled("800402" == joinTrialEntity?.type)
            initTrialView(joinTrialEntity, true)
            // With no handler, the safe call does nothing and message 1 is never scheduled.
            handler?.sendEmptyMessageDelayed(1, 4000)
            // The `return` leaves initRoom itself, not just the `with` block. With a blank channel
            // id the room is released and the dialog shown. The join, sign info, record
            // submission, location report, discipline dialog, message count and stream flag are
            // all skipped.
            if (TextUtils.isEmpty(getSignRequest()?.channelId)) {
                exitTrialGlobal()
                updateTitle("消息频道号为空，请重新加入")
                return
            }

            guideRepository.setListener(joinCallback)
            // 加入消息频道
            callManager = GmsManager.instance.joinChannel(getSignRequest()?.channelId, object :
                JoinCallback {
                override fun onSuccess() {
                    FileStorage.writeLog("视频详情：AMS加入频道: 成功 ${getMeetingToken()}")
                }

                override fun onError() {
                    Logger.log("AMS加入频道: 失败 --")
                    FileStorage.writeLog("视频详情：AMS加入频道: 失败 ${getMeetingToken()}")
                    exitTrialGlobal()
                    updateTitle("消息频道加入失败，请重新加入")
                }
            })
            updateSignInfo()
            submitTrialRecord()
            val latitude: Double? = DataStoreUtils.readValue("Location_Latitude", 0.0)
            val longitude: Double? = DataStoreUtils.readValue("Location_Longitude", 0.0)
            val city_code: String = DataStoreUtils.readValue("Location_City_Code", "") ?: ""
            // A stored latitude of 0.0 counts as missing, since 0.0 is the read default. Longitude
            // is not checked. The report is sent only when a city code exists and all four sign
            // fields are non-empty.
            if (latitude != 0.0 && city_code.isNotBlank()) {
                if (
                    !TextUtils.isEmpty(getSignRequest()?.courtCode) &&
                    !TextUtils.isEmpty(getSignRequest()?.userId) &&
                    !TextUtils.isEmpty(getSignRequest()?.trialType) &&
                    !TextUtils.isEmpty(getSignRequest()?.channelId)
                ) {
                    getSignRequest()?.let {
                        meetingViewModel.requestLocationReport(
                            LocationRequest(
                                city_code,
                                it.courtCode,
                                latitude.toString(),
                                longitude.toString(),
                                it.channelId,
                                it.userId,
                                it.trialType
                            )
                        )
                    }
                }
            }
            showDisciplineDialog()
        }
        meetingViewModel.requestMsgCount(
            PreviewSendAddressRequest(
                getSignRequest()?.channelId,
                getSignRequest()?.userId
            )
        )

        // The stream flag is keyed by channel id and set only when streaming is enabled.
        if (CloudUtil.isStreamEnabled()) {
            AudioStreamer.setAudioStreamFlag(getSignRequest()?.channelId)
        }
    }

    /**
     * 释放音视频并弹出提示框
     */
    fun updateTitle(title: String) {
        // Views are touched here, so the work is posted to the UI thread. That lets callbacks such
        // as JoinCallback.onError call this from any thread.
        runOnUiThread {
            binding.localVideoLayout.removeAllViews()
            binding.remoteVideoLayout.removeAllViews()
            try {
                // channelState starts at -1, so the channel is unpublished and left only once
                // something has set it to 0. Exceptions from these calls are caught so the rest of
                // the release still runs.
                if (channelState == 0) {
                    rtcChannel?.unPublish(3)
                    rtcChannel?.muteAllRemoteAudioStream(true)
                    rtcChannel?.leaveChannel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            roomState = RoomState.Destroyed
            rtcEngine?.enableLocalVideo(false)
            // Once isReleased is set, updateMicIcon stops changing the icons.
            isReleased = true
            AudioStreamer.setReleased(true)
            rtcEngine?.muteLocalAudioStream(true)
            rtcEngine?.muteLocalVideoStream(true)
            Logger.log("top = ${AppActivityStack.instance.topActivity} , current = ${AppActivityStack.instance.currentActivity}")
            val topActivity: Activity = AppActivityStack.instance.topActivity ?: this
            GmsManager.instance.also {
                // These listeners were added in initRoom. Removing them stops further messages and
                // connection events from reaching this activity.
                it.removeMessageListener(eventListener)
                it.removeConnectionListener(meetingCallback)
            }
            // Every call repeats the release steps above, but only the first call builds a dialog.
            // A second call while that dialog is showing returns here.
            if (sweetDialog?.isShowing == true) {
                return@runOnUiThread
            }
            sweetDialog = SweetDialog(topActivity)
            sweetDialog?.setTitle(title)
            sweetDialog?.setButtonClickListener { finish() }
            sweetDialog?.hideBottomText()
            sweetDialog?.setCancelable(false)
            // The dialog is attached to the activity on top of AppActivityStack, or to this one if
            // the stack has none. It is skipped when that activity is already destroyed, because a
            // window cannot be shown on a destroyed activity. It cannot be cancelled, so its
            // button, which finishes this activity, is the only way out.
            if (!topActivity.isDestroyed) {
                sweetDialog?.show()
            }
        }
    }

    /**
     * 更新案件信息
     */
    private fun updateSignInfo() {
        caseName = getSignRequest()?.caseName
        binding.tagTv.text = getSignRequest()?.caseNumber
    }

    fun isJoined() = isCompleted

    /**
     * 发送退出接口
     */
    fun sendExitTrial() {
        // The exit request is sent only when all four fields are non-empty. Otherwise nothing is
        // sent.
        if (!TextUtils.isEmpty(getSignRequest()?.userId) &&
            !TextUtils.isEmpty(getSignRequest()?.channelId) &&
            !TextUtils.isEmpty(getSignRequest()?.trialType) &&
            !TextUtils.isEmpty(getSignRequest()?.courtCode)
        ) {
            meetingViewModel.requestExit(
                ExitTrialRequest(
                    getSignRequest()?.userId,
                    getSignRequest()?.channelId,
                    DataStoreUtils.readValue("DeviceIdNew", ""),
                    "3",
                    getSignRequest()?.trialType,
                    getSignRequest()?.courtCode
                )
            )
        }
    }
}
