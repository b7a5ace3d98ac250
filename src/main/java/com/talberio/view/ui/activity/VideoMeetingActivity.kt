package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.gms.connect.Connect
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.stats.AudioVolumeInfo
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.gms.PassService
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ChatGmsEntity
import com.talberio.model.CourtCloseVideoAudioEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GMSCloseTrial
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSKickOut
import com.talberio.model.GMSMicrophone
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSRestTrial
import com.talberio.model.GMSUploadData
import com.talberio.model.GMSVerifyIdentity
import com.talberio.model.GMSVideo
import com.talberio.model.GMSWitnessSign
import com.talberio.model.GMSWitnessSignChange
import com.talberio.model.GmsCountEntity
import com.talberio.model.GmsTrialInfo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JoinTrialRequest
import com.talberio.model.MoveToWaitRoomEntity
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.SignSaveRequest
import com.talberio.model.WitnessRecordChangeEntity
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import app.binding.VideoDetailBinding
import debug.DebugLog
import entity.LabelPair
import entity.MeetingState
import ext.registerForResult
import ext.visible
import helper.MeetingHelper
import helper.SpUtils
import kotlinx.coroutines.Job
import lifecycle.ActivityTracker
import lifecycle.LifecycleListener
import listener.GmsStatusListener
import app.gms2.MessageListener
import logging.Logger
import repository.MainRepository
import app.viewmodel.LawDetailViewModel
import app.viewmodel.VideoMeetingViewModel

/**
 * 线上会议
 */
class VideoMeetingActivity : VideoMeetingBaseActivity<VideoDetailBinding>(R.layout.activity_video_meeting),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {
    companion object {
        //入庭发送状态
        var sendState: SendState = SendState.UnSend
    }

    private var canSign: Boolean = false
    private var clickedSn: String? = null
    private var micClosedByCourt: Boolean = false
    private var micTipJob: Job? = null
    private var gmsChannel: GMSChannel? = null
    private var disciplineDialog: SweetDialog? = null
    private var localMuted: Boolean = false
    private var isBigScreenLocal: Boolean = false
    private var localVideoClosed: Boolean = false
    private var verifyDialog: SweetDialog? = null
    private var returnedFromResult: Boolean = false
    private var kickOutDialog: SweetDialog? = null
    private var isJoined: Boolean = false
    private var exitDialog: SweetDialog? = null
    private var exitType: Int = 0
    private var isResting: Boolean = false
    private var restDialog: SweetDialog? = null
    private var unbindDialog: SweetDialog? = null
    private var isIsolated: Boolean = false
    private var expiredDialog: SweetDialog? = null
    private var disconnectedTipJob: Job? = null
    private var isExiting: Boolean = false
    private var reconnectingTipJob: Job? = null
    private var localSn: String? = null
    private var userId: String? = null
    private var isBound: Boolean = false
    private var joinTrialEntity: JoinTrialEntity? = null
    private var trialStartTime: String? = null
    private var signSaveRequest: SignSaveRequest? = null
    private var rtcEngine: RtcEngine? = null
    private var restSeconds: Long = 0L
    private var rtcChannel: IRtcChannel? = null
    private var joinTime: Long = 0L
    private var localVideoCanvas: VideoCanvas? = null
    private var restJob: Job? = null
    lateinit var repository: MainRepository
    private var volumeIndex: Int = 0
    private var isRecording: Boolean = false
    private var isSigning: Boolean = false

    /**
     * rtcChannel calls are made only when rtcType is 0. The default of -1 means no channel
     * operation runs until a type is set.
     */
    private var rtcType: Int? = -1
    private val meetingHelper by lazy { MeetingHelper() }
    private val faceStatus: Int by lazy { intent.getIntExtra("faceStatus", 0) }
    private var isFrontCamera: Boolean = true

    // 当前的会议界面状态
    private var meetingState: MeetingState = MeetingState.Normal
    private var bigScreenSn: String? = ""
    /**
     * The big-screen flags use 1 for on and 0 for off. The screen shows video only while bigVideo,
     * bigIsolate and bigCourtVideo are all 1.
     */
    private var bigVideo: Int = 1
    private var bigIsolate: Int = 1
    private var bigAudio: Int = 1
    private var bigCourtAudio: Int = 1
    private var bigCourtVideo: Int = 1
    /**
     * The keys are either a bare uid or "uid-streamName". The value is the stream name to use for
     * that view.
     */
    private val streamNameMap by lazy { HashMap<String?, String>() }
    private var canUpload: Boolean? = false
    private val courtRoleCodes by lazy { ArrayList<String>() }
    private val courtUserIds by lazy { ArrayList<String>() }
    private val marqueeItems by lazy { ArrayList<LabelPair<String, String>>() }
    private val passServiceIntent: Intent by lazy {
        Intent(
            this, PassService::class.java
        )
    }
    /**
     * This holds the sn of the terminal this user bound, after the "sixth" to "fifth" rewrite, so
     * offline events can be matched against it.
     */
    private var boundTerminalSn: String? = ""
    private var disciplineContent: String? = ""
    private var defaultStatus: Int = 7
    /**
     * This is true until the first CONNECTED status, and only later connections trigger a rejoin.
     */
    private var isFirstConnect: Boolean = true
    private var meetingTypeName: String = "\u5ead\u5ba1"
    private val pendingSns by lazy { ArrayList<String>() }
    private val removedSns by lazy { ArrayList<String>() }

    /**
     * Bounds are set to the intrinsic size so the drawable can be drawn without further sizing.
     */
    private val bindTerminalDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.bind_terminal_holder, null)?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }
    private val isolateDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.meeting_room_isolate, null)?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }
    private val restDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.meeting_room_rest, null)?.also {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
    }

    private val resultLauncher: ActivityResultLauncher<Intent> = registerForResult { }

    private val videoDetailLauncher: ActivityResultLauncher<Intent> = registerForResult { result ->
        returnedFromResult = true
        val resultCode = result.resultCode
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Both paths set the clicked user's
        // remote stream back to type 1. Only the OK path also rebinds the tile or the big screen.
        if (resultCode == -1) {
            Logger.record(
                "\u5ead\u5ba1\u8be6\u60c5\uff1a onActivityResult RESULT_OK $meetingTypeName ~~~ \u91cd\u65b0\u8bbe\u7f6e\u4e3a\u5c0f\u6d41 "
            )
            // Camera state is read back only when the detail screen showed the local user.
            // isFrontCamera changes only if that screen reports clickCamera, and it defaults to
            // the front camera.
            if (clickedSn == localSn) {
                val clickCamera = result.data?.getBooleanExtra("clickCamera", false) ?: false
                if (clickCamera) {
                    isFrontCamera = result.data?.getBooleanExtra("frontCamera", true) ?: true
                }
                DebugLog.info("clickCamera = $clickCamera, isFrontCamera = $isFrontCamera")
            }
            // sn keys have the form uid or uid-streamName, so the part before the first "-" is the
            // RTC uid. For example, "1001-main" gives uid "1001".
            val uid = clickedSn?.split("-")?.get(0)
            val streamName = streamNameMap[clickedSn] ?: ""
            rtcChannel?.setRemoteVideoStreamType(uid, streamName, 1)
            // The big screen is rebuilt only when its video and isolate flags are both 1.
            // Otherwise it stays in whatever blocked state it already shows.
            if (clickedSn == bigScreenSn) {
                if (bigVideo == 1 && bigIsolate == 1) {
                    resetBigScreenStream(true)
                }
            } else {
                val view = meetingHelper.findViewBySn(clickedSn, binding.videoShowGroup)
                if (view != null) {
                    val userInfo = view.userInfo
                    if (userInfo != null) {
                        if (clickedSn != localSn) {
                            // When the detail screen reports canReceive false, the remote video
                            // for this tile is stopped. Otherwise it is rebound only while that
                            // user's video and isolate flags are both 1.
                            if (result.data?.getBooleanExtra("canReceive", false) == false) {
                                view.stopRemoteVideo(streamName, clickedSn, rtcEngine, rtcChannel)
                            } else if (userInfo.video == 1 && userInfo.isolate == 1) {
                                view.setupRemoteVideo(streamName, clickedSn, rtcEngine, rtcChannel, true)
                            }
                        } else if (userInfo.video == 1 && userInfo.isolate == 1) {
                            view.setupRemoteVideo(streamName, clickedSn, rtcEngine, rtcChannel, true)
                        }
                    }
                }
            }
        } else if (result.resultCode == 0) {
            Logger.record(
                "\u5ead\u5ba1\u8be6\u60c5\uff1a onActivityResult  RESULT_CANCELED $meetingTypeName ~~~ \u91cd\u65b0\u8bbe\u7f6e\u4e3a\u5c0f\u6d41  "
            )
            val parts = clickedSn?.split("-")
            val streamName = streamNameMap[clickedSn] ?: ""
            rtcChannel?.setRemoteVideoStreamType(parts?.get(0) ?: "", streamName, 1)
        }
    }

    private val timeHandler by lazy {
        // The handler binds to the looper of the creating thread and falls back to the main looper
        // when that thread has none.
        object : Handler(Looper.myLooper() ?: Looper.getMainLooper()) {}
    }

    private val meetingViewModel: VideoMeetingViewModel by viewModels()
    private val lawDetailViewModel: LawDetailViewModel by viewModels()

    private val confirmDialog: SweetDialog by lazy { SweetDialog(this) }

    private val rtcListener = object : MeetingHelper.RtcListener {
        override fun onUserJoined(uid: String?) {
            // joinedUsers holds each uid at most once. Both join and publish add to it, and
            // offline removes it.
            if (!joinedUsers.contains(uid)) {
                joinedUsers.add(uid)
            }
            // The big-screen user is handled by its own container, so its joins do not affect tile
            // audio.
            if (uid == bigScreenSn?.split("-")?.get(0)) {
                return
            }
            var shown = false
            for (view in binding.videoShowGroup.children) {
                if (view !is VideoShowView) {
                    continue
                }
                if (view.userInfoSn?.split("-")?.get(0) == uid) {
                    shown = true
                    break
                }
            }
            // 未显示画面的用户不接收音频
            if (!shown && rtcType == 0) {
                rtcChannel?.muteRemoteAudioStream(uid, true)
            }
        }

        override fun onConnectionInterrupted(state: Int) {
            if (state == 2) {
                runOnUiThread { updateRtcConnection(false) }
            }
        }

        override fun onLocalNetworkQuality(txQuality: Int, rxQuality: Int) {
            runOnUiThread {
                // The network tip is shown when tx quality is in 4..6. This callback never hides
                // it again.
                if (txQuality in 4..6 && binding.networkTipView.visibility != View.VISIBLE) {
                    binding.networkTipView.visibility = View.VISIBLE
                }
                if (isBigScreenLocal) {
                    meetingHelper.showNetworkQuality(binding.judgeMeetingNetworkIv, txQuality)
                } else {
                    // The local tile is expected at index 0 of videoShowGroup. The
                    // first-local-frame callback relies on the same position.
                    val child = binding.videoShowGroup.getChildAt(0)
                    if (child is VideoShowView) {
                        child.updateNetworkQuality(txQuality)
                    }
                }
            }
        }

        override fun onAudioVolumeIndication(infos: Array<AudioVolumeInfo>?) {
            runOnUiThread {
                // The big-screen volume icon is updated only while both its own audio and the
                // court audio flags are 1. Otherwise the mute icon set elsewhere stays.
                if (bigAudio == 1 && bigCourtAudio == 1) {
                    val bigUid = bigScreenSn?.split("-")?.get(0)
                    var volume = 0
                    var found = false
                    if (infos != null) {
                        for (info in infos) {
                            // An entry with an empty userId is the local speaker. It counts for
                            // the big screen only when the big screen shows the local user.
                            if (TextUtils.isEmpty(info.userId) && isBigScreenLocal) {
                                volume = info.volume
                                found = true
                                break
                            } else if (!TextUtils.isEmpty(info.userId) && info.userId == bigUid) {
                                volume = info.volume
                                found = true
                                break
                            }
                        }
                    }
                    if (found) {
                        meetingHelper.showVolume(binding.judgeMeetingVoiceIv, volume)
                    } else {
                        binding.judgeMeetingVoiceIv.setImageResource(R.drawable.ico_voice_0)
                    }
                }
                binding.videoShowGroup.forEach { child ->
                    if (child is VideoShowView) {
                        var found = false
                        if (infos != null) {
                            for (info in infos) {
                                if (TextUtils.isEmpty(info.userId)) {
                                    if (child.userInfoSn == localSn) {
                                        // 被禁麦时仍在说话，取6次采样平均值提示
                                        if (micClosedByCourt && localMuted) {
                                            if (volumeIndex >= 6) {
                                                var sum = 0
                                                for (sample in volumeSamples) {
                                                    sum += sample
                                                }
                                                if (sum / 6.0f > 35.0f) {
                                                    CloudUtil.showToastRes(R.string.mic_closed)
                                                    micTipJob?.cancel()
                                                    micTipJob = launchMicTip()
                                                }
                                                volumeIndex = 0
                                            } else if (volumeIndex in 1..5) {
                                                volumeSamples[volumeIndex] = info.volume
                                                volumeIndex += 1
                                            } else if (info.volume > 35) {
                                                volumeSamples[volumeIndex] = info.volume
                                                volumeIndex += 1
                                            }
                                        }
                                        // The local level reaches the tile and updateLocalVolume
                                        // only while the local audio and court audio flags are
                                        // both 1.
                                        if (child.userInfo?.audio == 1 && child.userInfo?.courtAudio == 1) {
                                            child.updateVolume(info.volume)
                                            updateLocalVolume(info.volume)
                                        }
                                        found = true
                                    }
                                }
                                val uid = child.userInfoSn?.split("-")?.get(0)
                                if (!TextUtils.isEmpty(info.userId) && uid == info.userId) {
                                    if (child.userInfo?.audio == 1 && child.userInfo?.courtAudio == 1) {
                                        child.updateVolume(info.volume)
                                    }
                                    found = true
                                }
                            }
                        }
                        // A tile with no entry in this report drops to volume 0, but only when its
                        // audio is allowed. Muted tiles keep their mute display.
                        if (!found) {
                            if (child.userInfo?.audio == 1 && child.userInfo?.courtAudio == 1) {
                                child.updateVolume(0)
                            }
                        }
                    }
                }
            }
        }

        override fun onFirstLocalVideoFrame() {
            val child = binding.videoShowGroup.getChildAt(0)
            if (child is VideoShowView) {
                child.hidePlaceholder()
            }
        }

        override fun onUserPublished(uid: String?) {
            if (!joinedUsers.contains(uid)) {
                joinedUsers.add(uid)
            }
        }

        override fun onLeaveChannel() {
            // The channel is released only for rtcType 0, matching the rtcType 0 guard on every
            // rtcChannel call that publishes or mutes.
            if (rtcType == 0) {
                rtcChannel?.release()
                Logger.record("IRtcChannelEventHandler LeaveChannel channelId = ${rtcChannel?.channelId}")
            }
        }

        override fun onConnectionRestored(state: Int) {
            if (state == 2) {
                runOnUiThread { updateRtcConnection(true) }
            }
        }

        override fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
            runOnUiThread {
                if (uid == bigScreenSn?.split("-")?.get(0)) {
                    meetingHelper.showNetworkQuality(binding.judgeMeetingNetworkIv, txQuality)
                }
                binding.videoShowGroup.forEach { child ->
                    if (child is VideoShowView) {
                        if (child.userInfoSn?.split("-")?.get(0) == uid) {
                            child.updateNetworkQuality(txQuality)
                        }
                    }
                }
            }
        }

        override fun onFirstRemoteVideoFrame(uid: String?, streamName: String?) {
            DebugLog.info("first remote View ----------uid = $uid, streamName = $streamName")
            runOnUiThread {
                var sn = uid
                // The stream key is chosen here. If the compound "uid-streamName" is not yet
                // mapped, the bare uid is mapped to streamName and the tile is looked up by uid.
                // Otherwise the tile is looked up by the compound key. The big screen is matched
                // by either form.
                if (bigScreenSn != sn && bigScreenSn != "$sn-$streamName") {
                    if (!TextUtils.isEmpty(streamName)) {
                        if (TextUtils.isEmpty(streamNameMap["$sn-$streamName"])) {
                            streamNameMap[sn ?: ""] = streamName ?: ""
                            if (sn == null) {
                                sn = ""
                            }
                        } else {
                            sn = "$sn-$streamName"
                        }
                    }
                    val view = meetingHelper.findViewBySn(sn, binding.videoShowGroup)
                    view?.hidePlaceholder()
                    view?.setupRemoteVideo(streamName, sn, rtcEngine, rtcChannel)
                } else {
                    // The big screen's stream name is always recorded, but its video is only shown
                    // while both isolate and video flags are 1.
                    bigScreenSn?.let { streamNameMap[it] = streamName ?: "" }
                    if (bigIsolate == 1 && bigVideo == 1) {
                        setBigVideoVisible(true)
                        refreshBigScreen()
                    }
                }
            }
        }

        override fun onUserOffline(uid: String?) {
            if (joinedUsers.contains(uid)) {
                joinedUsers.remove(uid)
            }
        }

        override fun onRemoteVideoStateChanged(uid: String?, streamName: String?, state: Int) {
            runOnUiThread {
                var sn = uid
                // RTC state 1 maps to tile status 3. States 2 and 7 map to tile status 7. Any
                // other state changes nothing.
                if (state != 1) {
                    if (state == 2 || state == 7) {
                        if (sn != bigScreenSn && bigScreenSn != "$sn-$streamName") {
                            var view = meetingHelper.findViewBySn(sn, binding.videoShowGroup)
                            // The tile may be keyed by bare uid or by "uid-streamName". The bare
                            // uid is tried first, and sn is switched to the compound key only when
                            // that lookup fails.
                            if (view == null) {
                                view = meetingHelper.findViewBySn("$sn-$streamName", binding.videoShowGroup)
                                sn = "$sn-$streamName"
                            }
                            view?.updateStatus(7, streamName ?: "", sn, rtcEngine, rtcChannel)
                        } else if (bigVideo == 1 && bigIsolate == 1) {
                            setBigScreenTip(7)
                            updateBigScreenStatus(7)
                        }
                    }
                } else if (sn != bigScreenSn && bigScreenSn != "$sn-$streamName") {
                    var view = meetingHelper.findViewBySn(sn, binding.videoShowGroup)
                    if (view == null) {
                        view = meetingHelper.findViewBySn("$sn-$streamName", binding.videoShowGroup)
                        sn = "$sn-$streamName"
                    }
                    // Remote video resumes on a tile only if the court has not closed that user's
                    // video (courtVideo 1).
                    if (view != null && view.userInfo?.courtVideo == 1) {
                        view.updateStatus(3, streamName ?: "", sn, rtcEngine, rtcChannel)
                    }
                } else if (bigVideo == 1 && bigIsolate == 1 && bigCourtVideo == 1) {
                    showBigScreenState(3)
                    updateBigScreenStatus(3)
                }
            }
        }

        override fun onLocalAudioStateChanged(state: Int) {}
    }

    /**
     * Any message starts PassService as a foreground service. The message content is not read.
     */
    private val serviceHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ContextCompat.startForegroundService(this@VideoMeetingActivity, passServiceIntent)
        }
    }

    /**
     * The size of 6 must match the divisor and the index bounds in onAudioVolumeIndication.
     * Changing one without the others reads past the array or skews the average.
     */
    private var volumeSamples = IntArray(6)
    private val tipDialog: SweetDialog by lazy { SweetDialog(this) }
    private var isFirstResume: Boolean = true
    private val joinedUsers = ArrayList<String?>()

    // 纪律弹框倒计时秒数
    private var countdown: Int = 5
    /**
     * The countdown is driven by message 1. Each tick schedules the next one before decrementing,
     * so a dialog shown with 5 reaches 0 after five one-second ticks. At 0 the pending message is
     * dropped and readDiscipline runs once. If the dialog is no longer showing, the countdown
     * resets to 5 and ticking stops.
     */
    private val disciplineHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (disciplineDialog?.isShowing == true) {
                sendEmptyMessageDelayed(1, 1000L)
                countdown -= 1
                disciplineDialog?.setConfirmText("\u786e\u5b9a \uff08${countdown}s)")
            } else {
                countdown = 5
                removeMessages(1)
            }
            // This check also runs after the reset branch, but countdown is 5 there, so
            // readDiscipline only fires from a real countdown that reached 0.
            if (countdown <= 0) {
                countdown = 5
                removeMessages(1)
                readDiscipline()
            }
        }
    }

    private val gmsStatusListener = object : GmsStatusListener {
        override fun onStatusChanged(status: Int) {
            if (status == Connect.CONNECTION_STATE_DISCONNECTED) {
                DebugLog.info("gmsStatus disconnct")
                Logger.record(
                    "\u5ead\u5ba1\u8be6\u60c5\uff1a GMS\u65ad\u5f00\u8fde\u63a5 -> CONNECTION_STATE_DISCONNECTED\uff0c $meetingTypeName"
                )
                // The disconnected and reconnecting tips cancel each other's jobs, so at most one
                // of them is pending at a time.
                runOnUiThread {
                    disconnectedTipJob?.cancel()
                    reconnectingTipJob?.cancel()
                    disconnectedTipJob = launchDisconnectedTip()
                }
            } else if (status == Connect.CONNECTION_STATE_RECONNECTING) {
                DebugLog.info("gmsStatus connecting")
                Logger.record(
                    "\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u91cd\u8fde\u4e2d -> CONNECTION_STATE_RECONNECTING  $meetingTypeName"
                )
                reconnectingTipJob?.cancel()
                disconnectedTipJob?.cancel()
                reconnectingTipJob = launchReconnectingTip()
            } else if (status == Connect.CONNECTION_STATE_CONNECTED) {
                DebugLog.info("gmsStatus connected")
                Logger.record(
                    "\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u91cd\u8fde\u6210\u529f -> CONNECTION_STATE_CONNECTED $meetingTypeName"
                )
                reconnectingTipJob?.cancel()
                disconnectedTipJob?.cancel()
                // 重连成功后重新入庭
                if (!isFirstConnect) {
                    // A rejoin is sent only when caseNo, litigantId, trialId and roleCode are all
                    // non-empty. Otherwise the reconnect leaves the trial state as it was.
                    if (!TextUtils.isEmpty(signSaveRequest?.caseNo)
                        && !TextUtils.isEmpty(signSaveRequest?.litigantId)
                        && !TextUtils.isEmpty(signSaveRequest?.trialId)
                        && !TextUtils.isEmpty(signSaveRequest?.roleCode)
                    ) {
                        val request = JoinTrialRequest(
                            signSaveRequest?.trialId,
                            signSaveRequest?.caseNo,
                            SpUtils.getString("DeviceIdNew", ""),
                            roleCode = signSaveRequest?.roleCode,
                            litigantId = signSaveRequest?.litigantId,
                            faceStatus = faceStatus
                        )
                        runOnUiThread { meetingViewModel.joinTrial(request) }
                    }
                }
                isFirstConnect = false
            }
        }
    }

    private val messageListener = object : MessageListener {
        override fun onChatMessage(data: XMSBaseData<ChatGmsEntity>?) {
            runOnUiThread {
                if (data?.userId != userId) {
                    CloudUtil.showToast("\u6709 1 \u6761\u65b0\u6d88\u606f")
                }
            }
        }

        override fun onChannelSign(data: XMSBaseData<GMSRecordSign>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelSign $meetingTypeName ~~~ $data")
            DebugLog.debug("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.data
                    if (sign != null) {
                        val signValue = sign.sign
                        if (signValue != null) {
                            // Role 800114 does not take part in signing.
                            if (roleCode != "800114") {
                                canSign = signValue
                                SpUtils.put("CanSign", canSign)
                                // Revoking sign also clears the per-trial flag stored under
                                // "caseNo_trialId", for example "C1_T9".
                                if (!signValue) {
                                    SpUtils.put(
                                        "${signSaveRequest?.caseNo}_${signSaveRequest?.trialId}",
                                        false
                                    )
                                }
                                if (ActivityTracker.instance.currentActivity !is MeetingRecordNewActivity
                                    && ActivityTracker.instance.currentActivity !is MeetingRecordSignActivity
                                ) {
                                    // The sign dialog is not shown for role 800108, and not while
                                    // a record screen is in front.
                                    if (signSaveRequest?.roleCode != "800108") {
                                        showSignDialog(data.roleCode, signValue)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPointLogout() {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1apointLogout \uff0c $meetingTypeName ~~~ ")
        }

        override fun onChannelIsolate(data: XMSBaseData<GMSIsolate>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelIsolate $meetingTypeName ~~~ $data")
            DebugLog.debug("\u56de\u907f -- ")
            // During terminal binding, isolate events are ignored entirely.
            if (meetingState == MeetingState.BindTerminal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val isolate = data.data
                    if (isolate != null) {
                        val isolated = isolate.isolated
                        if (isolated != null) {
                            if (isolated) {
                                // There are three isolate targets: the big screen (only in Normal
                                // state), the local user (which enters SelfIsolate unless binding
                                // or resting), or another user's tile.
                                if (isolate.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                    bigIsolate = 0
                                    showBigScreenState(1)
                                    setBigVideoVisible(false)
                                } else if (isolate.userId == userId) {
                                    CloudUtil.showToast("\u60a8\u5df2\u88ab\u9694\u79bb")
                                    if (meetingState != MeetingState.BindTerminal
                                        && meetingState != MeetingState.RestTrial
                                    ) {
                                        meetingState = MeetingState.SelfIsolate
                                        enterSelfIsolate()
                                    }
                                } else {
                                    val view = meetingHelper.findViewBySn(isolate.sn, binding.videoShowGroup)
                                    val streamName = streamNameMap[isolate.sn] ?: ""
                                    view?.setIsolated(streamName, rtcEngine, rtcChannel, true)
                                }
                            } else if (isolate.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                bigIsolate = 1
                                // When isolation is lifted but the big-screen video is still
                                // closed, the closed-video state 2 is shown instead of the video.
                                if (bigVideo == 0) {
                                    showBigScreenState(2)
                                } else {
                                    setBigVideoVisible(true)
                                    refreshBigScreen()
                                }
                            } else if (isolate.userId != userId) {
                                val view = meetingHelper.findViewBySn(isolate.sn, binding.videoShowGroup)
                                val streamName = streamNameMap[isolate.sn] ?: ""
                                view?.setIsolated(streamName, rtcEngine, rtcChannel, false)
                            }
                        }
                    }
                }
            }
        }

        override fun onChannelUpdateCourtPlace(data: XMSBaseData<EmptyEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelUpdateCourtPlace $meetingTypeName ~~~ $data")
            runOnUiThread {
                // The judge view is cleared, publishing stops and remote audio is muted before the
                // dialog appears. The screen is left inert until the user confirms.
                binding.judgeVideoContainer.removeAllViews()
                if (rtcType == 0) {
                    rtcChannel?.unPublish(3)
                    rtcChannel?.muteAllRemoteAudioStream(true)
                }
                binding.videoShowGroup.removeAllViews()
                // The Destroyed state makes the other handlers that require Normal ignore any
                // later events.
                meetingState = MeetingState.Destroyed
                // The dialog is attached to the foreground activity when there is one, so it is
                // visible even when this screen is behind another.
                val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                dialog.setTitleText(data?.msg!!)
                dialog.setConfirmClickListener {
                    dialog.dismiss()
                    if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                        bringToFront()
                    }
                    // Every exit path sets exitType before leaving: 1 on identity verification, 2
                    // when the bound terminal goes offline, and 3 on the other forced exits.
                    exitType = 3
                    LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                        .sendBroadcast(Intent("exitMeeting"))
                    if (rtcType == 0) {
                        rtcChannel?.leaveChannel()
                    }
                    finish()
                }
                dialog.setCancelable(false)
                dialog.hideCancelButton()
                dialog.show()
            }
        }

        override fun onChannelStartTrial(data: XMSBaseData<EmptyEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelStartTrial \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                // The trial start time is stored as a millisecond string from
                // System.currentTimeMillis().
                trialStartTime = System.currentTimeMillis().toString()
                startTrialTimer()
                LocalBroadcastManager.getInstance(this@VideoMeetingActivity).sendBroadcast(Intent("startTrial"))
                CloudUtil.showToast(data?.msg)
                // A start-trial event does not pull the user out of binding or self-isolation.
                if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.SelfIsolate) {
                    meetingState = MeetingState.Normal
                }
            }
        }

        override fun onChannelTerminalOnline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelTerminalOnline $meetingTypeName ~~~ $data")
            DebugLog.debug("\u7ec8\u7aef\u8bbe\u5907\u4e0a\u7ebf -- ")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val change = data.data
                    if (change != null && change.roleCode != "800114") {
                        // An sn containing "sixth" is rewritten to its "fifth" form, so that
                        // "x-sixth" and "x-fifth" share one key in views and maps. The same
                        // rewrite is done on every terminal event.
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        // The local user's own terminal coming online means binding succeeded. The
                        // rewritten sn is stored so that a later offline event for it can be
                        // recognised.
                        if (change.userId == userId) {
                            boundTerminalSn = sn
                            val dialog = SweetDialog(this@VideoMeetingActivity)
                            dialog.setTitleText("\u7ed1\u5b9a\u6210\u529f")
                            dialog.setContentText("\u7ec8\u7aef\u8bbe\u5907\u7ed1\u5b9a\u6210\u529f")
                            dialog.setConfirmClickListener { dialog.dismiss() }
                            dialog.hideCancelButton()
                            dialog.show()
                            onTerminalBound()
                        } else if (courtRoleCodes.contains(change.roleCode)) {
                            // For court roles, the first terminal to arrive takes the big screen.
                            // Later ones with the same sn join the marquee list, and other sns
                            // become normal tiles.
                            if (!TextUtils.isEmpty(bigScreenSn)) {
                                if (bigScreenSn == sn) {
                                    courtUserIds.add(change.userId!!)
                                    marqueeItems.add(
                                        LabelPair(CloudUtil.getRoleName(change.roleCode), change.userName.toString())
                                    )
                                    // A copy of marqueeItems is passed, so the list handed to the
                                    // view is separate from the one this screen keeps editing.
                                    binding.marqueeView.startWithList(
                                        0,
                                        ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                    )
                                } else {
                                    val uid = sn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        rtcChannel?.muteRemoteAudioStream(uid, change.audio != 1)
                                    }
                                    // The stream name is the part after the first "-", or empty
                                    // when there is none. For example, "1001-main" maps to "main".
                                    val parts = sn?.split("-")
                                    if (parts != null) {
                                        if (parts.size > 1) {
                                            streamNameMap[sn] = parts[1]
                                        } else {
                                            streamNameMap[sn] = ""
                                        }
                                    }
                                    addRemoteView(
                                        sn, change.userId, change.roleCode, change.userName, change.audio,
                                        change.video, change.isolate, change.deviceType
                                    )
                                }
                            } else {
                                bigScreenSn = sn
                                showBigScreenState(4)
                            }
                        } else {
                            val uid = sn?.split("-")?.get(0)
                            if (rtcType == 0) {
                                rtcChannel?.muteRemoteAudioStream(uid, change.audio != 1)
                            }
                            addRemoteView(
                                sn, change.userId, change.roleCode, change.userName, change.audio,
                                change.video, change.isolate, change.deviceType
                            )
                        }
                    }
                }
            }
        }

        override fun onTrialRecordEnd(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.data
                if (info != null) {
                    if (info.targetId == signSaveRequest?.trialId) {
                        runOnUiThread { showRecordTip(data.roleCode, false) }
                    }
                }
            }
        }

        override fun onChannelClientOffline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelClientOffline $meetingTypeName ~~~ $data")
            DebugLog.debug("\u5ba2\u6237\u7aef\u4e0b\u7ebf -- ")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val change = data.data
                    if (change != null && change.roleCode != "800114") {
                        val sn = change.sn
                        // The local user's own offline event is ignored. When the big screen
                        // leaves, its audio is muted and the screen resets to state 0 without a
                        // tile being removed.
                        if (sn != localSn) {
                            if (sn == bigScreenSn) {
                                val uid = bigScreenSn?.split("-")?.get(0)
                                if (rtcType == 0) {
                                    rtcChannel?.muteRemoteAudioStream(uid, true)
                                }
                                bigScreenSn = ""
                                setBigVideoVisible(false)
                                showBigScreenState(0)
                            } else {
                                // Tiles are removed by userId here, not by sn. The canvas view is
                                // detached first so the removed tile holds no render target.
                                val view = meetingHelper.findViewByUserId(change.userId, binding.videoShowGroup)
                                if (view != null) {
                                    view.videoCanvas?.view = null
                                    binding.videoShowGroup.removeView(view)
                                    val uid = change.sn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        rtcChannel?.muteRemoteAudioStream(uid, true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1aplaceTerminalUnbind $meetingTypeName ~~~ $data")
            DebugLog.debug("placeTerminalUnbind -- ")
            runOnUiThread {
                if (data != null) {
                    val change = data.data
                    if (change != null && change.roleCode != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        if (meetingState == MeetingState.Normal) {
                            if (courtRoleCodes.contains(change.roleCode)) {
                                if (!TextUtils.isEmpty(bigScreenSn)) {
                                    // Role 802002 always uses a fixed label with an empty name, so
                                    // its marquee item is matched by label alone.
                                    val item = if (change.roleCode == "802002") {
                                        LabelPair("\u63a5\u8bbf\u4eba", "")
                                    } else {
                                        LabelPair(CloudUtil.getRoleName(change.roleCode), change.userName.toString())
                                    }
                                    courtUserIds.remove(change.userId)
                                    // The item is removed only if it compares equal to the one
                                    // added when the terminal came online.
                                    if (item.first.isNotEmpty() && marqueeItems.contains(item)) {
                                        marqueeItems.remove(item)
                                    }
                                    // When no court user is left, the marquee falls back to one
                                    // entry whose label depends on trialType ("2", "3" or anything
                                    // else). It names judgeName, and the big screen is cleared.
                                    if (marqueeItems.isEmpty() && courtUserIds.isEmpty()) {
                                        marqueeItems.add(
                                            LabelPair(
                                                when (trialType) {
                                                    "2" -> "\u63a5\u8bbf\u4eba:"
                                                    "3" -> "\u4ef2\u88c1\u5458:"
                                                    else -> "\u5ba1\u5224\u957f:"
                                                },
                                                judgeName.toString()
                                            )
                                        )
                                        binding.marqueeView.startWithList(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                        bigScreenSn = ""
                                        showBigScreenState(0)
                                        setBigVideoVisible(false)
                                    } else {
                                        binding.marqueeView.startWithList(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                    }
                                } else {
                                    removeRemoteView(sn, change.userId, change.roleCode, change.userName, change.deviceType)
                                }
                            } else {
                                removeRemoteView(sn, change.userId, change.roleCode, change.userName, change.deviceType)
                            }
                        } else if (change.userId == userId) {
                            val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            dialog.setTitleText("\u5df2\u65ad\u5f00\u8fde\u63a5")
                            dialog.setContentText("\u7ec8\u7aef\u8bbe\u5907\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                            dialog.setConfirmClickListener {
                                dialog.dismiss()
                                exitType = 3
                                bringToFront()
                                LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                                    .sendBroadcast(Intent("exitMeeting"))
                                if (rtcType == 0) {
                                    rtcChannel?.leaveChannel()
                                }
                                finish()
                            }
                            dialog.setCancelable(false)
                            dialog.hideCancelButton()
                            dialog.show()
                        }
                    }
                }
            }
        }

        override fun onChannelPlayTrialDiscipline(data: XMSBaseData<EmptyEntity>?) {
            DebugLog.debug("\u64ad\u653e\u5ead\u524d\u7eaa\u5f8b -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelPlayTrialDiscipline \uff0c $meetingTypeName ~~~ $data")
            // Discipline is only played for trialType "1".
            if (trialType != "1") {
                return
            }
            runOnUiThread {
                // A new dialog is not built while the discipline view is visible, while a dialog
                // is already showing, or when the content is empty.
                if (binding.disciplineView.visibility != View.VISIBLE) {
                    if (disciplineDialog?.isShowing != true) {
                        disciplineContent = data?.content
                        if (!TextUtils.isEmpty(disciplineContent)) {
                            // Pending ticks are dropped before a new dialog is built so that two
                            // countdowns never run at once. The countdown value itself is reset
                            // only by disciplineHandler.
                            disciplineHandler.removeMessages(1)
                            disciplineDialog =
                                SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            disciplineDialog?.setConfirmText("\u786e\u5b9a \uff08${countdown}s)")
                            disciplineDialog?.setTitleText(
                                (if (trialType == "2") "\u4fe1\u8bbf" else "\u5ead\u524d") + "\u7eaa\u5f8b"
                            )
                            disciplineDialog?.setContentText(
                                "\u5373\u5c06\u5f00\u59cb\u5ba3\u8bfb" +
                                    (if (trialType != "2") "\u6cd5\u5ead" else "\u4fe1\u8bbf") + "\u7eaa\u5f8b"
                            )
                            disciplineDialog?.setConfirmClickListener { readDiscipline() }
                            disciplineDialog?.setCancelable(false)
                            disciplineDialog?.hideCancelButton()
                            disciplineDialog?.show()
                            disciplineHandler.sendEmptyMessageDelayed(1, 1000L)
                        }
                    }
                }
            }
        }

        override fun onChannelCloseTrial(data: XMSBaseData<GMSCloseTrial>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelCloseTrial $meetingTypeName ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.msg)
                // The close screen is started before this activity finishes, so the user lands on
                // it rather than on the previous screen.
                val closeIntent = Intent(this@VideoMeetingActivity, CloseTrialShowActivity::class.java)
                closeIntent.putExtra("closeEntity", data?.data)
                startActivity(closeIntent)
                bringToFront()
                LocalBroadcastManager.getInstance(this@VideoMeetingActivity).sendBroadcast(Intent("exitMeeting"))
                if (rtcType == 0) {
                    rtcChannel?.leaveChannel()
                }
                finish()
            }
        }

        override fun onChannelVerifyIdentity(data: XMSBaseData<GMSVerifyIdentity>?) {
            DebugLog.debug("\u5b9e\u4eba\u8ba4\u8bc1 -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelVerifyIdentity \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val identity = data.data
                    // Identity verification applies only to the local user. A second request while
                    // the dialog is showing is ignored.
                    if (identity != null && identity.userId == userId) {
                        if (verifyDialog?.isShowing != true) {
                            verifyDialog =
                                SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            verifyDialog?.setTitleText(
                                CloudUtil.getRoleName(data.roleCode) + "\u5bf9\u4f60\u53d1\u8d77\u8eab\u4efd\u9a8c\u8bc1"
                            )
                            verifyDialog?.setConfirmClickListener {
                                verifyDialog?.dismiss()
                                exitType = 1
                                if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                                    bringToFront()
                                }
                                exitMeeting()
                            }
                            verifyDialog?.hideCancelButton()
                            verifyDialog?.setCancelable(false)
                            verifyDialog?.show()
                        }
                    }
                }
            }
        }

        override fun onCourtCloseVideoAudio(data: XMSBaseData<CourtCloseVideoAudioEntity>?) {
            runOnUiThread {
                if (data != null) {
                    val entity = data.data
                    if (entity != null) {
                        val sn = entity.sn
                        // Type "1" is court audio and type "2" is court video. close true maps to
                        // flag 0, and false or null maps to 1.
                        if (sn == bigScreenSn) {
                            if (entity.type == "1") {
                                bigCourtAudio = if (entity.close != true) 1 else 0
                                refreshBigScreenAudio()
                            } else if (entity.type == "2") {
                                setBigVideoVisible(entity.close != true)
                                bigCourtVideo = if (entity.close != true) 1 else 0
                                showBigScreenState(2)
                            }
                        } else {
                            val view = meetingHelper.findViewBySn(sn, binding.videoShowGroup)
                            if (view != null) {
                                if (entity.type == "1") {
                                    view.userInfo?.courtAudio = if (entity.close == true) 0 else 1
                                    view.refreshAudio()
                                } else if (entity.type == "2") {
                                    view.userInfo?.courtVideo = if (entity.close == true) 0 else 1
                                    view.refreshVideo(streamNameMap[sn], rtcEngine, rtcChannel)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onChannelUploadData(data: XMSBaseData<GMSUploadData>?) {
            DebugLog.debug("\u4e0a\u4f20\u6750\u6599 -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelUploadData \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val upload = data.data
                    // The upload permission is broadcast locally, so other open screens can update
                    // without querying this one.
                    if (upload != null && upload.userId == userId) {
                        canUpload = upload.canUpload
                        val manager = LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                        val uploadIntent = Intent("canUpload")
                        uploadIntent.putExtra("canUpload", canUpload)
                        manager.sendBroadcast(uploadIntent)
                        CloudUtil.showToast(
                            if (upload.canUpload == true) {
                                "\u60a8\u5df2\u88ab\u5141\u8bb8\u4e0a\u4f20\u6750\u6599"
                            } else {
                                "\u60a8\u5df2\u88ab\u7981\u6b62\u4e0a\u4f20\u6750\u6599"
                            }
                        )
                    }
                }
            }
        }

        override fun onChannelResumeTrial(data: XMSBaseData<JoinTrialEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelResumeTrial \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.msg)
                // Resuming is ignored during binding. Otherwise the state returns to Normal, the
                // rest countdown is cancelled, and the mic buttons are reset to open before the
                // trial is rebuilt.
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                meetingState = MeetingState.Normal
                restJob?.cancel()
                binding.micLl.visible()
                binding.micLlWitness.visible()
                binding.micIv.setImageResource(R.drawable.icon_mic_open)
                binding.micIvWitness.setImageResource(R.drawable.icon_mic_open)
                initTrial(data?.data, false)
            }
        }

        override fun onChannelDoSelfVideo(data: XMSBaseData<GMSVideo>?) {
            DebugLog.debug("\u5f00\u89c6\u9891/\u95ed\u89c6\u9891 -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelDoSelfVideo $meetingTypeName ~~~ $data")
            // Camera events are ignored outside Normal state.
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val video = data.data
                    if (video != null) {
                        val closed = video.closed
                        if (closed != null) {
                            if (closed) {
                                if (video.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                    bigVideo = 0
                                    // The big screen keeps its isolated display while isolated.
                                    // The closed-video state is shown only when not isolated.
                                    if (bigIsolate != 0) {
                                        setBigVideoVisible(false)
                                        showBigScreenState(2)
                                    }
                                } else {
                                    // For the local user, both local capture and publishing are
                                    // turned off, and localVideoClosed records it. The tile is
                                    // updated in either case.
                                    if (video.userId == userId) {
                                        localVideoClosed = true
                                        rtcEngine?.enableLocalVideo(false)
                                        rtcEngine?.muteLocalVideoStream(true)
                                        CloudUtil.showToast("\u60a8\u7684\u6444\u50cf\u5934\u5df2\u88ab\u5173\u95ed")
                                    }
                                    val view = meetingHelper.findViewBySn(video.sn, binding.videoShowGroup)
                                    val streamName = streamNameMap[video.sn] ?: ""
                                    view?.setVideoClosed(streamName, rtcEngine, rtcChannel, true)
                                }
                            } else if (video.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                bigVideo = 1
                                if (bigIsolate != 0) {
                                    setBigVideoVisible(true)
                                    refreshBigScreen()
                                }
                            } else {
                                if (video.userId == userId) {
                                    localVideoClosed = false
                                    rtcEngine?.enableLocalVideo(true)
                                    rtcEngine?.muteLocalVideoStream(false)
                                    CloudUtil.showToast("\u60a8\u7684\u6444\u50cf\u5934\u5df2\u88ab\u5f00\u542f")
                                }
                                val view = meetingHelper.findViewBySn(video.sn, binding.videoShowGroup)
                                val streamName = streamNameMap[video.sn] ?: ""
                                view?.setVideoClosed(streamName, rtcEngine, rtcChannel, false)
                            }
                        }
                    }
                }
            }
        }

        override fun onTrialRecordStart(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.data
                if (info != null) {
                    if (info.targetId == signSaveRequest?.trialId) {
                        runOnUiThread { showRecordTip(data.roleCode, true) }
                    }
                }
            }
        }

        override fun onChannelYwMessage(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelYwMessage $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.data
                    if (info != null && info.targetId == userId) {
                        showYwMessage(data.msg ?: "")
                    }
                }
            }
        }

        override fun onChannelTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelTerminalOffline $meetingTypeName ~~~ $data")
            DebugLog.debug("\u7ec8\u7aef\u8bbe\u5907\u4e0b\u7ebf -- ")
            runOnUiThread {
                if (data != null) {
                    val change = data.data
                    if (change != null && change.roleCode != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        if (meetingState == MeetingState.Normal) {
                            if (sn == bigScreenSn) {
                                // When the big screen's terminal leaves, the big screen is cleared
                                // and any tile whose sn starts with the same "uid-" prefix is
                                // removed too.
                                bigScreenSn?.split("-")
                                bigScreenSn = ""
                                showBigScreenState(0)
                                setBigVideoVisible(false)
                                val prefix = "${sn?.split("-")?.get(0)}-"
                                val view = meetingHelper.findViewByPrefix(prefix, binding.videoShowGroup)
                                binding.videoShowGroup.removeView(view)
                            } else {
                                val view = meetingHelper.findViewBySn(sn, binding.videoShowGroup)
                                if (view != null) {
                                    binding.videoShowGroup.removeView(view)
                                    sn?.split("-")
                                }
                            }
                        } else if (sn == boundTerminalSn) {
                            val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            dialog.setTitleText("\u5df2\u65ad\u5f00\u8fde\u63a5")
                            dialog.setContentText("\u7ec8\u7aef\u8bbe\u5907\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                            dialog.setConfirmClickListener {
                                dialog.dismiss()
                                if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                                    bringToFront()
                                }
                                exitType = 2
                                LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                                    .sendBroadcast(Intent("exitMeeting"))
                                if (rtcType == 0) {
                                    rtcChannel?.leaveChannel()
                                }
                                finish()
                            }
                            dialog.setCancelable(false)
                            dialog.hideCancelButton()
                            dialog.show()
                        }
                    }
                }
            }
        }

        override fun onChannelExpired(data: XMSBaseData<EmptyEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelExpired $meetingTypeName ~~~ $data")
            runOnUiThread {
                binding.judgeVideoContainer.removeAllViews()
                if (rtcType == 0) {
                    rtcChannel?.unPublish(3)
                    rtcChannel?.muteAllRemoteAudioStream(true)
                }
                binding.videoShowGroup.removeAllViews()
                meetingState = MeetingState.Destroyed
                val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                // Unlike the court-place change, this path leaves through exitMeeting instead of
                // broadcasting and finishing here.
                dialog.setTitleText(data?.msg!!)
                dialog.setConfirmClickListener {
                    dialog.dismiss()
                    if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                        bringToFront()
                    }
                    exitType = 3
                    exitMeeting()
                }
                dialog.setCancelable(false)
                dialog.hideCancelButton()
                dialog.show()
            }
        }

        override fun onChannelClientOnline(data: XMSBaseData<GMSDeviceChange>?) {
            DebugLog.debug("\u5ba2\u6237\u7aef\u4e0a\u7ebf -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelClientOnline $meetingTypeName ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val change = data.data
                    // Role 800114 and the local sn are skipped.
                    if (change != null && change.roleCode != "800114" && change.sn != localSn) {
                        // A returning court user takes over the big screen with its flags
                        // restored. A missing flag defaults to 1.
                        if (courtUserIds.contains(change.userId)) {
                            bigVideo = change.video ?: 1
                            bigIsolate = change.isolate ?: 1
                            bigAudio = change.audio ?: 1
                            bigScreenSn = change.sn
                            showBigScreenState(4)
                        } else {
                            val uid = change.sn?.split("-")?.get(0)
                            if (rtcType == 0) {
                                rtcChannel?.muteRemoteAudioStream(uid, change.audio != 1)
                            }
                            addRemoteView(
                                change.sn, change.userId, change.roleCode, change.userName, change.audio,
                                change.video, change.isolate, change.deviceType
                            )
                        }
                    }
                }
            }
        }

        override fun onChannelRestTrial(data: XMSBaseData<GMSRestTrial>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelRestTrial \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.msg)
                // Rest is ignored during binding.
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                meetingState = MeetingState.RestTrial
                // The duration arrives in milliseconds and the countdown takes seconds. "600000"
                // gives 600 s, and text that cannot be parsed gives 0.
                val duration = data?.data?.duration?.let {
                    try {
                        it.toLong()
                    } catch (e: NumberFormatException) {
                        0L
                    }
                }
                startRestCountdown(duration!! / 1000L)
            }
        }

        override fun onConfirmation(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1aconfirmation $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.data
                    if (info != null && info.targetId == userId) {
                        // sendState is kept on the companion object, so the confirm state it
                        // records is shared beyond this instance.
                        sendState = SendState.SendEdit
                        binding.confirmTipView.visibility = View.VISIBLE
                        showConfirmTip(data.roleCode, true)
                    }
                }
            }
        }

        override fun onChannelSpectatorsCount(data: XMSBaseData<GmsCountEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelSpectatorsCount $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val entity = data.data
                    if (entity != null) {
                        val count = entity.count
                        // A blank count leaves the previous text in place.
                        if (count != null && !count.isBlank()) {
                            binding.spectatorsCountTv.text = "$count\u4eba\u6b63\u5728\u65c1\u542c"
                        }
                    }
                }
            }
        }

        override fun onConfirmationSign(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1aconfirmationSign $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.data
                    if (info != null && info.targetId == userId) {
                        sendState = SendState.SendSign
                        binding.confirmTipView.visibility = View.VISIBLE
                        showConfirmTip(data.roleCode, false)
                    }
                }
            }
        }

        override fun onPointIsolate(data: XMSBaseData<JoinTrialEntity>?) {
            DebugLog.debug("\u89e3\u9664\u9694\u79bb -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1apointIsolate \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val entity = data.data
                    if (entity != null) {
                        val isolate = entity.isolate
                        // Only an isolate value of false lifts isolation. Binding and rest keep
                        // their state, so the trial is not rebuilt during them.
                        if (isolate != null && !isolate) {
                            CloudUtil.showToast("\u60a8\u5df2\u88ab\u89e3\u9664\u9694\u79bb")
                            if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.RestTrial) {
                                meetingState = MeetingState.Normal
                                binding.micLl.visible()
                                binding.micLlWitness.visible()
                                binding.micIv.setImageResource(R.drawable.icon_mic_open)
                                binding.micIvWitness.setImageResource(R.drawable.icon_mic_open)
                                initTrial(entity, false)
                            }
                        }
                    }
                }
            }
        }

        override fun onChannelDoSelfMicrophone(data: XMSBaseData<GMSMicrophone>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelDoSelfMicrophone $meetingTypeName ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val microphone = data.data
                    if (microphone != null) {
                        val closed = microphone.closed
                        if (closed != null) {
                            if (closed) {
                                // For the big screen, remote audio is muted and the big-screen
                                // icon shows mute. When the big screen is the local user, the
                                // local mute flags and the mic button are set too.
                                if (microphone.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                    if (isBigScreenLocal && localSn == microphone.sn) {
                                        micClosedByCourt = true
                                        localMuted = true
                                        setMicForbidden(true)
                                        CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5173\u95ed")
                                        binding.micIv.setImageResource(R.drawable.icon_mic_close)
                                    }
                                    bigAudio = 0
                                    binding.judgeMeetingVoiceIv.setImageResource(R.drawable.ico_voice_mute)
                                    val uid = bigScreenSn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        rtcChannel?.muteRemoteAudioStream(uid, true)
                                    }
                                } else {
                                    // For the local user, the court-closed flag is set along with
                                    // localMuted. This is what arms the speaking-while-muted
                                    // sampling in onAudioVolumeIndication.
                                    if (microphone.userId == userId) {
                                        micClosedByCourt = true
                                        localMuted = true
                                        setMicForbidden(true)
                                        rtcEngine?.muteLocalAudioStream(true)
                                        CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5173\u95ed")
                                        binding.micIv.setImageResource(R.drawable.icon_mic_close)
                                        binding.micIvWitness.setImageResource(R.drawable.icon_mic_close)
                                    } else {
                                        val uid = microphone.sn?.split("-")?.get(0)
                                        if (rtcType == 0) {
                                            rtcChannel?.muteRemoteAudioStream(uid, true)
                                        }
                                    }
                                    val view = meetingHelper.findViewBySn(microphone.sn, binding.videoShowGroup)
                                    // Tile volume -1 and 1 are the values passed to a tile when
                                    // its mic is closed or opened.
                                    view?.updateVolume(-1)
                                }
                            } else if (microphone.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                if (isBigScreenLocal && localSn == microphone.sn) {
                                    micClosedByCourt = false
                                    localMuted = false
                                    binding.micIv.setImageResource(R.drawable.icon_mic_open)
                                    CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5f00\u542f")
                                }
                                bigAudio = 1
                                val uid = bigScreenSn?.split("-")?.get(0)
                                if (rtcType == 0) {
                                    rtcChannel?.muteRemoteAudioStream(uid, false)
                                }
                            } else {
                                if (microphone.userId == userId) {
                                    micClosedByCourt = false
                                    localMuted = false
                                    rtcEngine?.muteLocalAudioStream(false)
                                    binding.micIv.setImageResource(R.drawable.icon_mic_open)
                                    binding.micIvWitness.setImageResource(R.drawable.icon_mic_open)
                                    CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5f00\u542f")
                                } else {
                                    val uid = microphone.sn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        rtcChannel?.muteRemoteAudioStream(uid, false)
                                    }
                                }
                                val view = meetingHelper.findViewBySn(microphone.sn, binding.videoShowGroup)
                                view?.updateVolume(1)
                            }
                        }
                    }
                }
            }
        }

        override fun onChannelWitnessSign(data: XMSBaseData<GMSWitnessSign>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelSign $meetingTypeName ~~~ $data")
            DebugLog.debug("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.data
                    if (sign != null && sign.trialId != null) {
                        val ids = sign.witnessIds
                        // Witness sign applies only when this participant's id is in witnessIds.
                        val isWitness = ids != null && ids.contains(signSaveRequest?.participantId)
                        if (isWitness) {
                            val signValue = sign.sign
                            if (signValue != null) {
                                if (roleCode != "800114") {
                                    SpUtils.put("CanWitnessSign", signValue)
                                    // The dialog is suppressed while a record screen is in front.
                                    // The stored flag is still updated so that screen can read it.
                                    if (ActivityTracker.instance.currentActivity !is MeetingRecordNewActivity
                                        && ActivityTracker.instance.currentActivity !is MeetingRecordSignActivity
                                    ) {
                                        showWitnessSignDialog(
                                            data.roleCode, signValue,
                                            signSaveRequest?.roleCode == "800108",
                                            sign.roleCode == "802605"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPointKickOut(data: XMSBaseData<GMSKickOut>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1apointKickOut \uff0c $meetingTypeName ~~~ $data")
            // A kick-out carrying this device's own id is ignored. Otherwise the state becomes
            // Destroyed at once, before the dialog is posted.
            if (data?.data?.deviceId == SpUtils.getString("DeviceIdNew", "")) {
                return
            }
            meetingState = MeetingState.Destroyed
            DebugLog.debug("\u88ab\u6324\u4e0b\u7ebf --")
            runOnUiThread {
                showKickedOutDialog(
                    "\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u60a8\u5df2\u88ab\u9000\u51fa"
                )
            }
        }

        // This follows the same rules as onPlaceTerminalUnbind, except that the marquee removal
        // here does not check for an empty label.
        override fun onChannelTerminalUnbinding(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelTerminalUnbinding $meetingTypeName ~~~ $data")
            DebugLog.debug("\u7ec8\u7aef\u89e3\u7ed1 -- ")
            runOnUiThread {
                if (data != null) {
                    val change = data.data
                    if (change != null && change.roleCode != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        // In Normal state, court roles adjust the marquee and the big screen, and
                        // other roles lose their tile.
                        if (meetingState == MeetingState.Normal) {
                            if (courtRoleCodes.contains(change.roleCode)) {
                                if (!TextUtils.isEmpty(bigScreenSn)) {
                                    val item = if (change.roleCode == "802002") {
                                        LabelPair("\u63a5\u8bbf\u4eba", "")
                                    } else {
                                        LabelPair(CloudUtil.getRoleName(change.roleCode), change.userName.toString())
                                    }
                                    courtUserIds.remove(change.userId)
                                    if (marqueeItems.contains(item)) {
                                        marqueeItems.remove(item)
                                    }
                                    if (marqueeItems.isEmpty() && courtUserIds.isEmpty()) {
                                        marqueeItems.add(
                                            LabelPair(
                                                when (trialType) {
                                                    "2" -> "\u63a5\u8bbf\u4eba:"
                                                    "3" -> "\u4ef2\u88c1\u5458:"
                                                    else -> "\u5ba1\u5224\u957f:"
                                                },
                                                judgeName.toString()
                                            )
                                        )
                                        binding.marqueeView.startWithList(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                        bigScreenSn = ""
                                        showBigScreenState(0)
                                        setBigVideoVisible(false)
                                    } else {
                                        binding.marqueeView.startWithList(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                    }
                                } else {
                                    removeRemoteView(sn, change.userId, change.roleCode, change.userName, change.deviceType)
                                }
                            } else {
                                removeRemoteView(sn, change.userId, change.roleCode, change.userName, change.deviceType)
                            }
                        } else if (change.userId == userId) {
                            val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            dialog.setTitleText("\u5df2\u65ad\u5f00\u8fde\u63a5")
                            dialog.setContentText("\u7ec8\u7aef\u8bbe\u5907\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                            dialog.setConfirmClickListener {
                                dialog.dismiss()
                                exitType = 3
                                bringToFront()
                                LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                                    .sendBroadcast(Intent("exitMeeting"))
                                if (rtcType == 0) {
                                    rtcChannel?.leaveChannel()
                                }
                                finish()
                            }
                            dialog.setCancelable(false)
                            dialog.hideCancelButton()
                            dialog.show()
                        }
                    }
                }
            }
        }

        override fun onTerminalDisconnected(data: XMSBaseData<JoinTrialEntity>?) {
            DebugLog.debug("\u7ec8\u7aef\u8bbe\u5907\u5df2\u4e0b\u7ebf -- ")
        }

        override fun onChannelEvent(data: XMSBaseData<EmptyEntity>?) {}

        override fun onPointEvent() {}

        override fun onBehaviorException(data: XMSBaseData<BehaviorExceptionEntity>?) {}

        override fun onMoveToWaitRoom(data: XMSBaseData<MoveToWaitRoomEntity>?) {}

        override fun onWitnessSignChange(data: XMSBaseData<GMSWitnessSignChange>?) {}

        override fun onChannelVideo(data: XMSBaseData<GMSVideo>?) {}

        override fun onKickOut(data: XMSBaseData<GMSKickOut>?) {}

        override fun onRecordPermissionChange(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onBehaviorExceptionRemoved(data: XMSBaseData<BehaviorExceptionEntity>?) {}

        override fun onChannelMicrophone(data: XMSBaseData<GMSMicrophone>?) {}

        override fun onWitnessRecordChange(data: XMSBaseData<WitnessRecordChangeEntity>?) {}

        override fun onRecordPermissionRevoke(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onPointLogin() {}

        override fun onChatMessageWithdraw(data: XMSBaseData<ChatGmsEntity>?) {}

        override fun onConnected() {}

        override fun onBehaviorWarning(data: XMSBaseData<BehaviorExceptionEntity>?) {}
    }
}
