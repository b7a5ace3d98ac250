/*
 * Runs the online trial screen: it creates the RTC engine and channel, joins the trial's GMS
 * channel, and turns court messages and RTC events into changes to a big-screen frame, participant
 * tiles, a marquee and local media. applyTrialInfo derives sign, rest, upload, isolate and bound
 * state from each JoinTrialEntity, and applyJoinTrial builds the views for the resulting
 * meetingState. meetingState gates most handlers, which act only in Normal. rtcListener,
 * messageListener and gmsStatusListener switch to the UI thread for view work. initData registers
 * the listeners and joins RTC before GMS; onDestroy removes the listeners and releases both
 * channels.
 */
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
import com.talberio.utils.AMapLocationUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import app.binding.VideoDetailBinding
import entity.LabelPair
import meeting.MeetingState
import app.util2.registerActivityResult
import app.util2.enable
import kotlinx.coroutines.Job
import tracker.ActivityTracker
import listener.LifecycleListener
import app.gms2.MessageListener
import app.gms2.AmsListener
import logging.Logger
import app.repository.MainRepository
import app.viewmodel.LawDetailViewModel
import app.viewmodel.VideoMeetingViewModel
import com.talberio.model.ExitTrialRequest
import com.talberio.view.widget.VideoShowGroup as MeetingWidget
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.util2.IntentHelper.startActivityWithExtras
import app.meeting.control.DataStoreUtils
import com.talberio.model.TrailRecordRequest
import app.meeting.control.AvStatusHandler
import app.meeting.control.MeetingProgressController
import app.meeting.control.RtcChannelFactory
import entity.UserInfo
import app.util2.debounceClick
import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import app.meeting.control.GuideManager
import app.util2.disable
import com.talberio.model.DisciplinePlayRequest
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import storage.FileStorage
import android.util.TypedValue
import android.view.Gravity
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import kotlinx.coroutines.flow.flowOn
import android.app.Activity
import cn.priratra.rtc.IRtcEngineEventHandler
import com.talberio.model.LocationRequest
import com.talberio.model.QueryTrialRequest
import com.talberio.model.SpectatorsCountEntity
import app.util2.bindUiThreadCallback
import app.gms2.GmsManager
import app.gms2.JoinCallback
import app.meeting.control.LiveDataObserver.observe
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import app.util2.IntentHelper
import com.talberio.model.CloseMicroPhoneRequest

/**
 * 线上会议
 */
class VideoMeetingActivity : VideoMeetingBaseActivity<VideoDetailBinding>(R.layout.activity_video_meeting),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {
    /**
     * sendState is shared across the process. applyTrialInfo sets it from the matched user's
     * confirmationEdit, and the confirmation messages set it to SendEdit or SendSign. The
     * floating-view click opens the edit page for UnSend or SendEdit and the preview page for any
     * other state. meetingWidget is lateinit, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        //入庭发送状态
        var sendState: SendState = SendState.UnSend
    
        lateinit var meetingWidget: MeetingWidget
    
        @JvmName("putSendState") // its property's getter/setter holds the plain JVM name
        fun setSendState(state: SendState) {
            sendState = state
        }
    
    }
    /**
     * Whether the local user may sign. It becomes true when a sign message arrives with isSign
     * true, or when the trial info's isSigned is 801002. Each change is also saved under CanSign.
     */
    private var canSign: Boolean = false
    /**
     * sn of the tile that was double-clicked to open full screen. The full-screen result handler
     * uses it to pick the stream to reset and the tile or big screen to rebind.
     */
    private var clickedSn: String? = null
    /**
     * Set when the court closes the local microphone through onVoice, and cleared when the court
     * reopens it. Together with localMuted it turns on the speaking-while-muted sampling in
     * onVolumeChanged.
     */
    private var micClosedByCourt: Boolean = false
    /**
     * Countdown job started by checkVolumeDownTime after the muted-speech toast. Each new toast
     * cancels the previous job before starting another.
     */
    private var micTipJob: Job? = null
    /**
     * Handle returned by joinChannel in initData; onDestroy leaves it and then releases it.
     */
    private var gmsChannel: GMSChannel? = null
    /**
     * Pre-trial discipline dialog; disciplineHandler counts its button down while isShowing is
     * true.
     */
    private var disciplineDialog: SweetDialog? = null
    /**
     * The local microphone state as the court last set it. Both mic buttons ask the server for the
     * opposite value.
     */
    private var localMuted: Boolean = false
    /**
     * When true, the local speaker's volume report (empty userId) drives the big-screen voice
     * icon. Local network quality then goes to prevIv instead of the first tile.
     */
    private var isBigScreenLocal: Boolean = false
    private var localVideoClosed: Boolean = false
    private var verifyDialog: SweetDialog? = null
    /**
     * Set whenever the full-screen page returns, whatever its result code.
     */
    private var returnedFromResult: Boolean = false
    private var kickOutDialog: SweetDialog? = null
    private var isJoined: Boolean = false
    private var exitDialog: SweetDialog? = null
    /**
     * Chooses what the exitLiveData observer does once the exit request completes. 1 broadcasts
     * face and finishes. 3 releases the RTC engine, broadcasts exitMeeting and finishes. Any other
     * value broadcasts exitMeeting and returns to CaseTrialActivity.
     */
    private var exitType: Int = 0
    private var isResting: Boolean = false
    private var restDialog: SweetDialog? = null
    private var unbindDialog: SweetDialog? = null
    private var isIsolated: Boolean = false
    private var expiredDialog: SweetDialog? = null
    private var disconnectedTipJob: Job? = null
    private var isExiting: Boolean = false
    private var reconnectingTipJob: Job? = null
    /**
     * sn of the local tile, taken in applyJoinTrial from the entry whose sn equals meetingTitle.
     * The volume pass treats the tile with this sn as the local one.
     */
    private var localSn: String? = null
    /**
     * Name of the local user as the court's messages carry it. Handlers compare userName fields
     * against it to tell messages about the local user from messages about others.
     */
    private var userId: String? = null
    private var isBound: Boolean = false
    private var joinTrialEntity: JoinTrialEntity? = null
    private var trialStartTime: String? = null
    /**
     * Read from CloudUtil on every access, unlike signRequest, which keeps the first non-null
     * value.
     */
    private val signSaveRequest: SignSaveRequest? get() = CloudUtil.getSignSaveRequest()
    /**
     * typeGroup of the trial. 2 and 3 switch role labels, and only 1 lets onPrepare show the
     * discipline dialog.
     */
    private val trialType: String? get() = signSaveRequest?.typeGroup
    /**
     * Created in initData through RtcChannelFactory. It is null before that, so every use goes
     * through ?.
     */
    var rtcEngine: RtcEngine? = null
    private var restSeconds: Long = 0L
    /**
     * Created on first need by obtainRtcChannel and reused afterwards. The listeners call it with
     * ?., so before creation their channel calls do nothing.
     */
    var rtcChannel: IRtcChannel? = null
    /**
     * Seconds left until the trial resumes. showRestState sets it to the given seconds minus 2; a
     * positive value shows currentTimeTv and starts the countdown.
     */
    private var joinTime: Long = 0L
    private var localVideoCanvas: VideoCanvas? = null
    private var restJob: Job? = null
    lateinit var repository: MainRepository
    /**
     * Write position in volumeSamples for the muted-speech check. 0 waits for a loud sample, 1 to
     * 5 collect samples, and 6 triggers the average.
     */
    private var volumeIndex: Int = 0
    private var isRecording: Boolean = false
    private var isSigning: Boolean = false

    /**
     * -1 until joinMeetingChannel gets join result 0, then 0. Listener code issues remote mute,
     * unpublish and leave calls on rtcChannel only while it is 0.
     */
    private var rtcType: Int? = -1
    /**
     * Used for tile lookups and for the signal and voice icons. It is a separate AvStatusHandler
     * from the one getVideoManager returns; initData registers rtcListener on that other one,
     * which also makes the event handlers.
     */
    private val meetingHelper by lazy { AvStatusHandler() }
    /**
     * Intent extra, 0 when absent. It is sent as validResult when the screen rejoins after a GMS
     * reconnect.
     */
    private val faceStatus: Int by lazy { intent.getIntExtra("faceStatus", 0) }
    private var isFrontCamera: Boolean = true

    // 当前的会议界面状态
    private var meetingState: MeetingState = MeetingState.Normal
    /**
     * sn of the court user shown in playerFrame, empty when there is none. Handlers compare it
     * both with a bare uid and with uid-streamName, and take its part before the first dash as the
     * RTC uid.
     */
    private var bigScreenSn: String? = ""
    /**
     * The five big-screen flags are 1 for on and 0 for off. The big-screen video is drawn only
     * while bigVideo and bigIsolate are both 1. onUserUpdated also needs bigCourtVideo 1 before
     * showing its no-video placeholder. The big voice icon follows volume only while bigAudio and
     * bigCourtAudio are 1.
     */
    private var bigVideo: Int = 1
    private var bigIsolate: Int = 1
    private var bigAudio: Int = 1
    private var bigCourtAudio: Int = 1
    private var bigCourtVideo: Int = 1
    /**
     * Stream names keyed by sn. Keys are either a bare uid or uid-streamName, matching how tiles
     * are keyed; a missing entry is read as an empty stream name.
     */
    val streamNameMap by lazy { HashMap<String?, String>() }
    /**
     * Upload permission. onSubmit sets it from isAllow, and applyTrialInfo from uploadStatus 1.
     * The Flutter file page is told noUploadPermission only when this is exactly false, so null
     * counts as allowed there.
     */
    private var canUpload: Boolean? = false
    /**
     * Role types treated as court users. Their devices fill the big screen and the marquee instead
     * of getting a tile.
     */
    private val courtRoleCodes by lazy { ArrayList<String>() }
    /**
     * User names of court users added to the marquee. When both this list and marqueeItems are
     * empty after an unbind, the big screen is cleared.
     */
    private val courtUserIds by lazy { ArrayList<String>() }
    /**
     * Marquee labels. Each setItems call receives a new list copied from this one.
     */
    private val marqueeItems by lazy { ArrayList<LabelPair<String, String>>() }
    /**
     * serviceHandler starts this as a foreground service. onDestroy stops it through intentLazy,
     * which returns the same Intent.
     */
    private val passServiceIntent: Intent by lazy {
        Intent(
            this, PassService::class.java
        )
    }
    /**
     * sn of the terminal the local user bound, with sixth already rewritten to fifth. If it goes
     * offline outside Normal, the disconnected dialog is shown.
     */
    private var boundTerminalSn: String? = ""
    private var disciplineContent: String? = ""
    private var defaultStatus: Int = 7
    /**
     * The first CONNECTED state only clears this flag. Each later one is treated as a reconnect
     * and triggers a rejoin request.
     */
    private var isFirstConnect: Boolean = true
    /**
     * A label used only inside log lines; initData sets it from trialType.
     */
    private var meetingTypeName: String = "\u5ead\u5ba1"
    private val pendingSns by lazy { ArrayList<String>() }
    private val removedSns by lazy { ArrayList<String>() }

    /**
     * Bounds are set to the intrinsic size because setCompoundDrawables uses the drawable's own
     * bounds, and a drawable with empty bounds draws nothing.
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

    /**
     * Registered with an empty callback, so results for it are ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerActivityResult { }

    /**
     * Receives the result of VideoFullActivity, which onDoubleClick launches after setting
     * clickedSn.
     */
    private val videoDetailLauncher: ActivityResultLauncher<Intent> = registerActivityResult { result ->
        returnedFromResult = true
        val resultCode = result.resultCode
        // Both RESULT_OK and RESULT_CANCELED set the clicked user's remote stream back to type 1.
        // Only the OK path also rebinds the tile or the big screen.
        if (resultCode == RESULT_OK) {
            Logger.record(
                "\u5ead\u5ba1\u8be6\u60c5\uff1a onActivityResult RESULT_OK $meetingTypeName ~~~ \u91cd\u65b0\u8bbe\u7f6e\u4e3a\u5c0f\u6d41 "
            )
            // Only the local tile's page reports camera changes. frontCamera is read from the
            // result when clickCamera is true, so a camera flip done in full screen carries back
            // here.
            if (clickedSn == localSn) {
                val clickCamera = result.data?.getBooleanExtra("clickCamera", false) ?: false
                if (clickCamera) {
                    isFrontCamera = result.data?.getBooleanExtra("frontCamera", true) ?: true
                }
                Logger.info("clickCamera = $clickCamera, isFrontCamera = $isFrontCamera")
            }
            // An sn such as u1-main gives the uid u1. The stream name comes from streamNameMap,
            // empty when missing. Type 1 is the same value applyJoinTrial sets as the default
            // remote stream type.
            val uid = clickedSn?.split("-")?.get(0)
            val streamName = streamNameMap[clickedSn] ?: ""
            rtcChannel?.setRemoteVideoStreamType(uid, streamName, 1)
            // renderVideo(true) always creates a new render view instead of reusing the view held
            // by localCanvas.
            if (clickedSn == bigScreenSn) {
                if (bigVideo == 1 && bigIsolate == 1) {
                    renderVideo(true)
                }
            } else {
                // Tiles are found by sn; if the tile is gone, nothing is rebound.
                val view = meetingHelper.findItemBySn(clickedSn, binding.showGroup)
                if (view != null) {
                    val userInfo = view.userInfo
                    if (userInfo != null) {
                        if (clickedSn != localSn) {
                            // When the detail screen reports canReceive false, the tile's camera
                            // is toggled (toggleCamera). Otherwise it is rebound only while that
                            // user's video and isolate flags are both 1.
                            if (result.data?.getBooleanExtra("canReceive", false) == false) {
                                view.toggleCamera(streamName, clickedSn, rtcEngine, rtcChannel)
                            } else if (userInfo.videoStatus == 1 && userInfo.isolate == 1) {
                                view.setupVideoView(streamName, clickedSn, rtcEngine, rtcChannel, true)
                            }
                        } else if (userInfo.videoStatus == 1 && userInfo.isolate == 1) {
                            view.setupVideoView(streamName, clickedSn, rtcEngine, rtcChannel, true)
                        }
                    }
                }
            }
        } else if (result.resultCode == 0) {
            Logger.record(
                "\u5ead\u5ba1\u8be6\u60c5\uff1a onActivityResult  RESULT_CANCELED $meetingTypeName ~~~ \u91cd\u65b0\u8bbe\u7f6e\u4e3a\u5c0f\u6d41  "
            )
            // With a null clickedSn, the uid passed is an empty string.
            val parts = clickedSn?.split("-")
            val streamName = streamNameMap[clickedSn] ?: ""
            rtcChannel?.setRemoteVideoStreamType(parts?.get(0) ?: "", streamName, 1)
        }
    }

    /**
     * A plain Handler on the current looper with no handleMessage override. initData posts message
     * 1 to it after four seconds, and onDestroy removes pending messages.
     */
    private val timeHandler by lazy {
        object : Handler(Looper.myLooper() ?: Looper.getMainLooper()) {}
    }

    /**
     * meetingViewModel, viewModel and lazyRecordState all use viewModels() for
     * VideoMeetingViewModel with the default key, so they resolve to one instance. The same holds
     * for the two LawDetailViewModel delegates.
     */
    private val meetingViewModel: VideoMeetingViewModel by viewModels()
    private val lawDetailViewModel: LawDetailViewModel by viewModels()

    /**
     * Shared discipline confirm dialog; initDisciplineDialog configures it through
     * confirmDialogLazy.
     */
    private val confirmDialog: SweetDialog by lazy { SweetDialog(this) }

    /**
     * RTC events forwarded by AvStatusHandler. Handlers that touch views wrap that work in
     * runOnUiThread. The joinedUsers bookkeeping and the channel release run on the calling
     * thread.
     */
    private val rtcListener = object : AvStatusHandler.MeetingEventListener {
        // Records the uid. For a user who is neither on the big screen nor in any tile, it also
        // mutes their audio while the channel is joined, so only shown users are heard.
        override fun onUserJoined3(uid: String?) {
            if (!joinedUsers.contains(uid)) {
                joinedUsers.add(uid)
            }
            // The big-screen user is compared by the uid part of bigScreenSn.
            if (uid == bigScreenSn?.split("-")?.get(0)) {
                return
            }
            var shown = false
            for (view in binding.showGroup.children) {
                if (view !is VideoShowView) {
                    continue
                }
                // Tiles match on the uid part of their sn, so tiles keyed u1 and u1-main both
                // count as showing u1.
                if (view.getUserInfoSn()?.split("-")?.get(0) == uid) {
                    shown = true
                    break
                }
            }
            // 未显示画面的用户不接收音频
            if (!shown && rtcType == 0) {
                rtcChannel?.muteRemoteAudioStream(uid, true)
            }
        }

        // Error state 2 shows the weak-network hint; onStateChanged with state 2 hides it again.
        override fun onErrorCode(state: Int) {
            if (state == 2) {
                runOnUiThread { updateRtcConnection(false) }
            }
        }

        // Upload quality 4 to 6 forces the hint visible. The signal icon goes to prevIv when the
        // big screen is local; otherwise it goes to the first tile, which is where applyJoinTrial
        // places the local tile.
        override fun onLocalNetworkQuality(txQuality: Int, rxQuality: Int) {
            runOnUiThread {
                if (txQuality in 4..6 && binding.controlLayout.visibility != View.VISIBLE) {
                    binding.controlLayout.visibility = View.VISIBLE
                }
                if (isBigScreenLocal) {
                    meetingHelper.setNetworkSignalIcon(binding.prevIv, txQuality)
                } else {
                    val child = binding.showGroup.getChildAt(0)
                    if (child is VideoShowView) {
                        child.updateSignalIcon(txQuality)
                    }
                }
            }
        }

        // Each report gets two passes: first the big-screen voice icon, then every tile. An entry
        // with an empty userId is the local speaker; other entries are matched by uid.
        override fun onVolumeChanged(infos: Array<AudioVolumeInfo>?) {
            runOnUiThread {
                if (bigAudio == 1 && bigCourtAudio == 1) {
                    val bigUid = bigScreenSn?.split("-")?.get(0)
                    var volume = 0
                    var found = false
                    if (infos != null) {
                        for (info in infos) {
                            // The local entry counts for the big screen only when the big screen
                            // shows the local user.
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
                    // If no entry in this report matches, the silent level-0 icon is drawn.
                    if (found) {
                        meetingHelper.setVoiceLevelIcon(binding.playIv, volume)
                    } else {
                        binding.playIv.setImageResource(R.drawable.ico_voice_0)
                    }
                }
                // A tile with no matching entry in this report falls back to volume 0, provided
                // its audio and microphone are both on.
                binding.showGroup.forEach { child ->
                    if (child is VideoShowView) {
                        var found = false
                        if (infos != null) {
                            for (info in infos) {
                                if (TextUtils.isEmpty(info.userId)) {
                                    // Only the tile whose sn is localSn takes the local (empty
                                    // userId) entry.
                                    if (child.getUserInfoSn() == localSn) {
                                        // 被禁麦时仍在说话，取6次采样平均值提示
                                        if (micClosedByCourt && localMuted) {
                                            // A six-sample window runs while the court has muted
                                            // the user. A sample above 35 at index 0 starts it,
                                            // and the next five samples are stored whatever their
                                            // level. At index 6 the average decides. Example: 40,
                                            // 30, 50, 36, 38 and 40 sum to 234, an average of 39,
                                            // which is above 35, so the toast shows and a new
                                            // micTipJob starts. The sample that arrives at index 6
                                            // is not stored, and the window restarts at 0.
                                            if (volumeIndex >= 6) {
                                                var sum = 0
                                                for (sample in volumeSamples) {
                                                    sum += sample
                                                }
                                                if (sum / 6.0f > 35.0f) {
                                                    CloudUtil.showToast(R.string.mic_closed)
                                                    micTipJob?.cancel()
                                                    micTipJob = checkVolumeDownTime()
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
                                        // Local icons move only while the tile's audioStatus and
                                        // micState are both 1. updateMicIcons mirrors the level
                                        // onto the bottom-bar mic buttons.
                                        if (child.userInfo?.audioStatus == 1 && child.userInfo?.micState == 1) {
                                            child.updateVolumeIcon(info.volume)
                                            updateMicIcons(info.volume)
                                        }
                                        found = true
                                    }
                                }
                                // Remote tiles match by uid. The empty-userId check keeps the
                                // local entry from matching a tile here.
                                val uid = child.getUserInfoSn()?.split("-")?.get(0)
                                if (!TextUtils.isEmpty(info.userId) && uid == info.userId) {
                                    if (child.userInfo?.audioStatus == 1 && child.userInfo?.micState == 1) {
                                        child.updateVolumeIcon(info.volume)
                                    }
                                    found = true
                                }
                            }
                        }
                        // Tiles whose audio or microphone is off keep their current icon.
                        if (!found) {
                            if (child.userInfo?.audioStatus == 1 && child.userInfo?.micState == 1) {
                                child.updateVolumeIcon(0)
                            }
                        }
                    }
                }
            }
        }

        // Resets the status of the first tile, which is where applyJoinTrial puts the local user.
        override fun onConnected() {
            val child = binding.showGroup.getChildAt(0)
            if (child is VideoShowView) {
                child.resetUserStatus()
            }
        }

        // Only joinedUsers is updated; no audio is muted here.
        override fun onUserJoined2(uid: String?) {
            if (!joinedUsers.contains(uid)) {
                joinedUsers.add(uid)
            }
        }

        // The channel is released only when it was joined (rtcType 0).
        override fun onDisconnected() {
            if (rtcType == 0) {
                rtcChannel?.release()
                Logger.record("IRtcChannelEventHandler LeaveChannel channelId = ${rtcChannel?.channelId}")
            }
        }

        override fun onStateChanged(state: Int) {
            if (state == 2) {
                runOnUiThread { updateRtcConnection(true) }
            }
        }

        // Remote quality updates prevIv when it belongs to the big-screen user, and updates every
        // tile with the same uid.
        override fun onNetworkQuality3(uid: String?, txQuality: Int, rxQuality: Int) {
            runOnUiThread {
                if (uid == bigScreenSn?.split("-")?.get(0)) {
                    meetingHelper.setNetworkSignalIcon(binding.prevIv, txQuality)
                }
                binding.showGroup.forEach { child ->
                    if (child is VideoShowView) {
                        if (child.getUserInfoSn()?.split("-")?.get(0) == uid) {
                            child.updateSignalIcon(txQuality)
                        }
                    }
                }
            }
        }

        // Handles the first remote frame. Example with uid u1 and streamName s: if bigScreenSn is
        // u1 or u1-s, the name is stored under bigScreenSn and the big screen is redrawn when
        // bigIsolate and bigVideo are 1. Otherwise, when streamNameMap has no u1-s entry, u1 maps
        // to s and the tile key stays u1. When it has one, the key becomes u1-s. The tile with the
        // resulting key is reset and bound.
        override fun onMessageReceived(uid: String?, streamName: String?) {
            Logger.info("first remote View ----------uid = $uid, streamName = $streamName")
            runOnUiThread {
                var sn = uid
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
                    val view = meetingHelper.findItemBySn(sn, binding.showGroup)
                    view?.resetUserStatus()
                    view?.setupVideoView(streamName, sn, rtcEngine, rtcChannel)
                } else {
                    bigScreenSn?.let { streamNameMap[it] = streamName ?: "" }
                    if (bigIsolate == 1 && bigVideo == 1) {
                        setBigVideoVisible(true)
                        renderVideo()
                    }
                }
            }
        }

        // Drops the uid from joinedUsers; tiles are not touched here.
        override fun onUserLeft(uid: String?) {
            if (joinedUsers.contains(uid)) {
                joinedUsers.remove(uid)
            }
        }

        // States 2 and 7 pass status 7 to the tile, or redraw the big screen. State 1 passes 3 to
        // a tile whose cameraState is 1, or shows placeholder 3 on the big screen. Other states
        // change nothing. A tile missing under the bare uid is looked up as uid-streamName, and
        // that key is passed on.
        override fun onUserUpdated(uid: String?, streamName: String?, state: Int) {
            runOnUiThread {
                var sn = uid
                if (state != 1) {
                    if (state == 2 || state == 7) {
                        if (sn != bigScreenSn && bigScreenSn != "$sn-$streamName") {
                            var view = meetingHelper.findItemBySn(sn, binding.showGroup)
                            if (view == null) {
                                view = meetingHelper.findItemBySn("$sn-$streamName", binding.showGroup)
                                sn = "$sn-$streamName"
                            }
                            view?.onUserStatusChanged(7, streamName ?: "", sn, rtcEngine, rtcChannel)
                        } else if (bigVideo == 1 && bigIsolate == 1) {
                            // setBigScreenTip redraws the video, and updateBigScreenStatus(7)
                            // marks it as shown.
                            setBigScreenTip(7)
                            updateBigScreenStatus(7)
                        }
                    }
                } else if (sn != bigScreenSn && bigScreenSn != "$sn-$streamName") {
                    var view = meetingHelper.findItemBySn(sn, binding.showGroup)
                    if (view == null) {
                        view = meetingHelper.findItemBySn("$sn-$streamName", binding.showGroup)
                        sn = "$sn-$streamName"
                    }
                    if (view != null && view.userInfo?.cameraState == 1) {
                        view.onUserStatusChanged(3, streamName ?: "", sn, rtcEngine, rtcChannel)
                    }
                } else if (bigVideo == 1 && bigIsolate == 1 && bigCourtVideo == 1) {
                    showPlaceholder(3)
                    updateBigScreenStatus(3)
                }
            }
        }

        // Audio route changes need no action on this screen.
        override fun onAudioRouteChanged(state: Int) {}
    }

    /**
     * Any message starts PassService in the foreground; initData sends message 0 once.
     */
    private val serviceHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ContextCompat.startForegroundService(this@VideoMeetingActivity, passServiceIntent)
        }
    }

    /**
     * Holds six samples for the muted-speech average in onVolumeChanged, indexed by volumeIndex.
     */
    private var volumeSamples = IntArray(6)
    private val tipDialog: SweetDialog by lazy { SweetDialog(this) }
    private var isFirstResume: Boolean = true
    /**
     * uids that RTC reported as joined and not yet left; a null uid can be stored as well.
     */
    private val joinedUsers = ArrayList<String?>()

    // 纪律弹框倒计时秒数
    private var countdown: Int = 5
    /**
     * While disciplineDialog shows, message 1 repeats each second, lowering countdown and
     * rewriting the button text. At 0 the pending message is removed, countdown returns to 5, and
     * submitDisciplineRequest runs, which dismisses the dialog. Example: shown at 5, the count
     * reaches 0 on the fifth tick, after five seconds. If the dialog was closed in the meantime,
     * the next tick resets the count to 5 and stops.
     */
    private val disciplineHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (disciplineDialog?.isShowing == true) {
                sendEmptyMessageDelayed(1, 1000L)
                countdown -= 1
                disciplineDialog?.setButtonText("\u786e\u5b9a \uff08${countdown}s)")
            } else {
                countdown = 5
                removeMessages(1)
            }
            if (countdown <= 0) {
                countdown = 5
                removeMessages(1)
                submitDisciplineRequest()
            }
        }
    }

    /**
     * Handles GMS connection states. DISCONNECTED starts the disconnected poll on the UI thread,
     * and RECONNECTING starts the reconnect poll on the calling thread; each cancels the other's
     * job. CONNECTED cancels both polls.
     */
    private val gmsStatusListener = object : AmsListener {
        override fun onConnectionStateChanged(status: Int) {
            if (status == Connect.CONNECTION_STATE_DISCONNECTED) {
                Logger.info("gmsStatus disconnct")
                Logger.record(
                    "\u5ead\u5ba1\u8be6\u60c5\uff1a GMS\u65ad\u5f00\u8fde\u63a5 -> CONNECTION_STATE_DISCONNECTED\uff0c $meetingTypeName"
                )
                runOnUiThread {
                    disconnectedTipJob?.cancel()
                    reconnectingTipJob?.cancel()
                    disconnectedTipJob = retryGmsDisConnect()
                }
            } else if (status == Connect.CONNECTION_STATE_RECONNECTING) {
                Logger.info("gmsStatus connecting")
                Logger.record(
                    "\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u91cd\u8fde\u4e2d -> CONNECTION_STATE_RECONNECTING  $meetingTypeName"
                )
                reconnectingTipJob?.cancel()
                disconnectedTipJob?.cancel()
                reconnectingTipJob = retryGmsConnect()
            } else if (status == Connect.CONNECTION_STATE_CONNECTED) {
                Logger.info("gmsStatus connected")
                Logger.record(
                    "\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u91cd\u8fde\u6210\u529f -> CONNECTION_STATE_CONNECTED $meetingTypeName"
                )
                reconnectingTipJob?.cancel()
                disconnectedTipJob?.cancel()
                // 重连成功后重新入庭
                if (!isFirstConnect) {
                    // A rejoin needs trialCode, userName, trialId and trialRole to all be set. The
                    // response arrives through the joinTrialData observer, which applies the trial
                    // info again.
                    if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                        && !TextUtils.isEmpty(signSaveRequest?.userName)
                        && !TextUtils.isEmpty(signSaveRequest?.trialId)
                        && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                    ) {
                        val request = JoinTrialRequest(
                            signSaveRequest?.trialCode,
                            signSaveRequest?.trialId,
                            DataStoreUtils.readStringData("DeviceIdNew", ""),
                            trialRole = signSaveRequest?.trialRole,
                            userName = signSaveRequest?.userName,
                            validResult = faceStatus
                        )
                        runOnUiThread { lawDetailViewModel.requestJoinTrial(request) }
                    }
                }
                isFirstConnect = false
            }
        }
    }

    /**
     * Court messages from GmsManager. The listener is registered in initData and removed in
     * showLeaveDialog and onDestroy. Handlers log, often check meetingState, and then do view work
     * on the UI thread.
     */
    private val messageListener = object : MessageListener {
        // Messages sent from this device (same stored DeviceIdNew) raise no toast.
        override fun onChat(data: XMSBaseData<ChatGmsEntity>?) {
            runOnUiThread {
                if (data?.deviceId != DataStoreUtils.readStringData("DeviceIdNew", "")) {
                    CloudUtil.showToast("\u6709 1 \u6761\u65b0\u6d88\u606f")
                }
            }
        }

        // Role 800114 ignores sign changes. Other roles store canSign under CanSign, and a revoke
        // also stores false under trialCode_trialId. The dialog is skipped while a record page is
        // current, and for role 800108.
        override fun onSign(data: XMSBaseData<GMSRecordSign>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelSign $meetingTypeName ~~~ $data")
            Logger.debug("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.extra
                    if (sign != null) {
                        val signValue = sign.isSign
                        if (signValue != null) {
                            if (signSaveRequest?.trialRole != "800114") {
                                canSign = signValue
                                DataStoreUtils.saveSyncData("CanSign", canSign)
                                if (!signValue) {
                                    DataStoreUtils.saveSyncData(
                                        "${signSaveRequest?.trialCode}_${signSaveRequest?.trialId}",
                                        false
                                    )
                                }
                                if (ActivityTracker.instance.currentActivity !is MeetingRecordNewActivity
                                    && ActivityTracker.instance.currentActivity !is MeetingRecordSignActivity
                                ) {
                                    if (signSaveRequest?.trialRole != "800108") {
                                        showSignDialog(data.opRoleType.orEmpty(), signValue)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onLogout() {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1apointLogout \uff0c $meetingTypeName ~~~ ")
        }

        // Handles isolation changes. Isolating the big-screen user hides the video behind
        // placeholder 1. Isolating the local user shows the isolate view unless the user is bound
        // or resting. Isolating anyone else changes their tile through setMicState. Lifting
        // isolation redraws the big screen, or shows placeholder 2 while its video is off, and
        // resets other users' tiles. Release of the local user arrives through onPointAvoid
        // instead.
        override fun onAvoid(data: XMSBaseData<GMSIsolate>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelIsolate $meetingTypeName ~~~ $data")
            Logger.debug("\u56de\u907f -- ")
            // Bound-terminal mode ignores isolation messages entirely.
            if (meetingState == MeetingState.BindTerminal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val isolate = data.extra
                    if (isolate != null) {
                        val isolated = isolate.isAvoid
                        if (isolated != null) {
                            if (isolated) {
                                if (isolate.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                    bigIsolate = 0
                                    showPlaceholder(1)
                                    setBigVideoVisible(false)
                                } else if (isolate.userName == userId) {
                                    CloudUtil.showToast("\u60a8\u5df2\u88ab\u9694\u79bb")
                                    if (meetingState != MeetingState.BindTerminal
                                        && meetingState != MeetingState.RestTrial
                                    ) {
                                        meetingState = MeetingState.SelfIsolate
                                        showIsolateView()
                                    }
                                } else {
                                    val view = meetingHelper.findItemBySn(isolate.sn, binding.showGroup)
                                    val streamName = streamNameMap[isolate.sn] ?: ""
                                    view?.setMicState(streamName, rtcEngine, rtcChannel, true)
                                }
                            } else if (isolate.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                bigIsolate = 1
                                if (bigVideo == 0) {
                                    showPlaceholder(2)
                                } else {
                                    setBigVideoVisible(true)
                                    renderVideo()
                                }
                            } else if (isolate.userName != userId) {
                                val view = meetingHelper.findItemBySn(isolate.sn, binding.showGroup)
                                val streamName = streamNameMap[isolate.sn] ?: ""
                                view?.setMicState(streamName, rtcEngine, rtcChannel, false)
                            }
                        }
                    }
                }
            }
        }

        // The court place changed. playerFrame and the tiles are cleared, publishing stops while
        // joined, meetingState becomes Destroyed, and a modal dialog titled with data.message is
        // shown. The message must be non-null because of the !!.
        override fun onUpdateCourtPlace(data: XMSBaseData<EmptyEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelUpdateCourtPlace $meetingTypeName ~~~ $data")
            runOnUiThread {
                binding.playerFrame.removeAllViews()
                if (rtcType == 0) {
                    rtcChannel?.unPublish(3)
                    rtcChannel?.muteAllRemoteAudioStream(true)
                }
                binding.showGroup.removeAllViews()
                meetingState = MeetingState.Destroyed
                val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                dialog.setTitle(data?.message!!)
                dialog.setButtonClickListener {
                    dialog.dismiss()
                    // Pages opened above this one are closed only when another page is current.
                    if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                        finishActivitiesAbove()
                    }
                    // exitType 3 is set here, but no exit request is sent; the broadcast, leave
                    // and finish happen directly.
                    exitType = 3
                    LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                        .sendBroadcast(Intent("exitMeeting"))
                    if (rtcType == 0) {
                        rtcChannel?.leaveChannel()
                    }
                    finish()
                }
                dialog.setCancelable(false)
                dialog.hideBottomText()
                dialog.show()
            }
        }

        // Trial opened. openTime becomes now, so updateElapsedTime restarts the clock from 0.
        // meetingState returns to Normal unless the user is bound or isolated.
        override fun onOpen(data: XMSBaseData<EmptyEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelStartTrial \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                openTime = System.currentTimeMillis().toString()
                updateElapsedTime()
                LocalBroadcastManager.getInstance(this@VideoMeetingActivity).sendBroadcast(Intent("startTrial"))
                CloudUtil.showToast(data?.message)
                if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.SelfIsolate) {
                    meetingState = MeetingState.Normal
                }
            }
        }

        // A terminal came online. An sn containing sixth is rewritten, for example d1-sixth
        // becomes d1-fifth. There are three cases. The local user's terminal switches the screen
        // to bound mode. A court role joins the marquee, gets a tile, or takes the empty big
        // screen. Anyone else gets a tile whose audio follows audioStatus.
        override fun onTerminalOnline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelTerminalOnline $meetingTypeName ~~~ $data")
            Logger.debug("\u7ec8\u7aef\u8bbe\u5907\u4e0a\u7ebf -- ")
            // Outside Normal, the message is dropped.
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val change = data.extra
                    if (change != null && change.roleType != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        if (change.userName == userId) {
                            boundTerminalSn = sn
                            val dialog = SweetDialog(this@VideoMeetingActivity)
                            dialog.setTitle("\u7ed1\u5b9a\u6210\u529f")
                            dialog.setTopText("\u7ec8\u7aef\u8bbe\u5907\u7ed1\u5b9a\u6210\u529f")
                            dialog.setButtonClickListener { dialog.dismiss() }
                            dialog.hideBottomText()
                            dialog.show()
                            showBindedState()
                        } else if (courtRoleCodes.contains(change.roleType)) {
                            if (!TextUtils.isEmpty(bigScreenSn)) {
                                if (bigScreenSn == sn) {
                                    courtUserIds.add(change.userName!!)
                                    marqueeItems.add(
                                        LabelPair(CloudUtil.getNameByCodeOrEmpty(change.roleType), change.userName.toString())
                                    )
                                    binding.marqueeView.setItems(
                                        0,
                                        ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                    )
                                } else {
                                    val uid = sn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        // Audio is unmuted only when audioStatus is exactly 1;
                                        // null mutes it.
                                        rtcChannel?.muteRemoteAudioStream(uid, change.audioStatus != 1)
                                    }
                                    val parts = sn?.split("-")
                                    if (parts != null) {
                                        if (parts.size > 1) {
                                            streamNameMap[sn] = parts[1]
                                        } else {
                                            streamNameMap[sn] = ""
                                        }
                                    }
                                    addUserDevice(
                                        change.userName, sn, change.roleType, change.userName, change.audioStatus,
                                        change.videoStatus, change.deviceType, null
                                    )
                                }
                            } else {
                                // With no big screen yet, this terminal takes it and shows
                                // placeholder 4 until onMessageReceived sees its video.
                                bigScreenSn = sn
                                showPlaceholder(4)
                            }
                        } else {
                            val uid = sn?.split("-")?.get(0)
                            if (rtcType == 0) {
                                rtcChannel?.muteRemoteAudioStream(uid, change.audioStatus != 1)
                            }
                            addUserDevice(
                                change.userName, sn, change.roleType, change.userName, change.audioStatus,
                                change.videoStatus, change.deviceType, null
                            )
                        }
                    }
                }
            }
        }

        // A guarantee confirm request for this trial; needFill false makes the dialog open the
        // preview page.
        override fun onGuaranteeSign(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.extra
                if (info != null) {
                    if (info.trialId == signSaveRequest?.trialId) {
                        runOnUiThread { showGuaranteeDialog(data.opRoleType.orEmpty(), false) }
                    }
                }
            }
        }

        // A remote client went offline. For the big-screen user, audio is muted and the screen is
        // cleared to placeholder 0. For any other user, the tile is removed and muted. The local
        // sn is ignored.
        override fun onClientOffline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelClientOffline $meetingTypeName ~~~ $data")
            Logger.debug("\u5ba2\u6237\u7aef\u4e0b\u7ebf -- ")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val change = data.extra
                    if (change != null && change.roleType != "800114") {
                        val sn = change.sn
                        if (sn != localSn) {
                            if (sn == bigScreenSn) {
                                val uid = bigScreenSn?.split("-")?.get(0)
                                if (rtcType == 0) {
                                    rtcChannel?.muteRemoteAudioStream(uid, true)
                                }
                                bigScreenSn = ""
                                setBigVideoVisible(false)
                                showPlaceholder(0)
                            } else {
                                // Tiles are keyed by sn, as at entry and on joining. The canvas view is
                                // detached first so the removed tile holds no render target.
                                val view = meetingHelper.findItemBySn(change.sn, binding.showGroup)
                                if (view != null) {
                                    view.videoCanvas?.view = null
                                    binding.showGroup.removeView(view)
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

        // Unbind of a place terminal. In Normal, court roles update the marquee, clearing the big
        // screen when no court user is left, and other roles lose their device through
        // removeUserDevice. Outside Normal, only the local user's unbind matters: a modal dialog
        // finishes this screen with exitType 3.
        override fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1aplaceTerminalUnbind $meetingTypeName ~~~ $data")
            Logger.debug("placeTerminalUnbind -- ")
            runOnUiThread {
                if (data != null) {
                    val change = data.extra
                    if (change != null && change.roleType != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        if (meetingState == MeetingState.Normal) {
                            if (courtRoleCodes.contains(change.roleType)) {
                                if (!TextUtils.isEmpty(bigScreenSn)) {
                                    // Role 802002 uses a fixed label with an empty value, so it
                                    // matches only an entry built the same way. contains relies on
                                    // LabelPair's equals.
                                    val item = if (change.roleType == "802002") {
                                        LabelPair("\u63a5\u8bbf\u4eba", "")
                                    } else {
                                        LabelPair(CloudUtil.getNameByCodeOrEmpty(change.roleType), change.userName.toString())
                                    }
                                    courtUserIds.remove(change.userName)
                                    // An entry with an empty label is never looked up.
                                    if (item.first.isNotEmpty() && marqueeItems.contains(item)) {
                                        marqueeItems.remove(item)
                                    }
                                    // When no court user is left, the marquee falls back to one
                                    // entry whose label depends on trialType ("2", "3" or anything
                                    // else). It names the court user in userId, and the big screen is cleared.
                                    if (marqueeItems.isEmpty() && courtUserIds.isEmpty()) {
                                        marqueeItems.add(
                                            LabelPair(
                                                when (trialType) {
                                                    "2" -> "\u63a5\u8bbf\u4eba:"
                                                    "3" -> "\u4ef2\u88c1\u5458:"
                                                    else -> "\u5ba1\u5224\u957f:"
                                                },
                                                userId.toString()
                                            )
                                        )
                                        binding.marqueeView.setItems(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                        bigScreenSn = ""
                                        showPlaceholder(0)
                                        setBigVideoVisible(false)
                                    } else {
                                        binding.marqueeView.setItems(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                    }
                                } else {
                                    removeUserDevice(change.userName, sn, change.roleType, change.userName, null)
                                }
                            } else {
                                removeUserDevice(change.userName, sn, change.roleType, change.userName, null)
                            }
                        } else if (change.userName == userId) {
                            val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            dialog.setTitle("\u5df2\u65ad\u5f00\u8fde\u63a5")
                            dialog.setTopText("\u7ec8\u7aef\u8bbe\u5907\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                            dialog.setButtonClickListener {
                                dialog.dismiss()
                                exitType = 3
                                finishActivitiesAbove()
                                LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                                    .sendBroadcast(Intent("exitMeeting"))
                                if (rtcType == 0) {
                                    rtcChannel?.leaveChannel()
                                }
                                finish()
                            }
                            dialog.setCancelable(false)
                            dialog.hideBottomText()
                            dialog.show()
                        }
                    }
                }
            }
        }

        // Pre-trial discipline, only for trialType 1. Nothing shows while cardView is visible
        // (submitDisciplineRequest makes it visible), while the dialog is already up, or when the
        // message is empty. Showing the dialog restarts the one-second countdown.
        override fun onPrepare(data: XMSBaseData<EmptyEntity>?) {
            Logger.debug("\u64ad\u653e\u5ead\u524d\u7eaa\u5f8b -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelPlayTrialDiscipline \uff0c $meetingTypeName ~~~ $data")
            if (trialType != "1") {
                return
            }
            runOnUiThread {
                if (binding.cardView.visibility != View.VISIBLE) {
                    if (disciplineDialog?.isShowing != true) {
                        disciplineContent = data?.message
                        if (!TextUtils.isEmpty(disciplineContent)) {
                            disciplineHandler.removeMessages(1)
                            disciplineDialog =
                                SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            disciplineDialog?.setButtonText("\u786e\u5b9a \uff08${countdown}s)")
                            disciplineDialog?.setTitle(
                                (if (trialType == "2") "\u4fe1\u8bbf" else "\u5ead\u524d") + "\u7eaa\u5f8b"
                            )
                            disciplineDialog?.setTopText(
                                "\u5373\u5c06\u5f00\u59cb\u5ba3\u8bfb" +
                                    (if (trialType != "2") "\u6cd5\u5ead" else "\u4fe1\u8bbf") + "\u7eaa\u5f8b"
                            )
                            disciplineDialog?.setButtonClickListener { submitDisciplineRequest() }
                            disciplineDialog?.setCancelable(false)
                            disciplineDialog?.hideBottomText()
                            disciplineDialog?.show()
                            disciplineHandler.sendEmptyMessageDelayed(1, 1000L)
                        }
                    }
                }
            }
        }

        // Trial closed. The summary page opens with the close entity, the pages above this one
        // close, and exitMeeting is broadcast. The channel is left when joined, and this screen
        // finishes.
        override fun onClose(data: XMSBaseData<GMSCloseTrial>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelCloseTrial $meetingTypeName ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.message)
                val closeIntent = Intent(this@VideoMeetingActivity, CloseTrialShowActivity::class.java)
                closeIntent.putExtra("closeEntity", data?.extra)
                startActivity(closeIntent)
                finishActivitiesAbove()
                LocalBroadcastManager.getInstance(this@VideoMeetingActivity).sendBroadcast(Intent("exitMeeting"))
                if (rtcType == 0) {
                    rtcChannel?.leaveChannel()
                }
                finish()
            }
        }

        // An identity check for the local user; a second request while the dialog shows is
        // ignored. Confirming sets exitType 1 and sends the exit request, whose result broadcasts
        // face.
        override fun onVerify(data: XMSBaseData<GMSVerifyIdentity>?) {
            Logger.debug("\u5b9e\u4eba\u8ba4\u8bc1 -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelVerifyIdentity \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val identity = data.extra
                    if (identity != null && identity.userName == userId) {
                        if (verifyDialog?.isShowing != true) {
                            verifyDialog =
                                SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            verifyDialog?.setTitle(
                                CloudUtil.getNameByCodeOrEmpty(data.opRoleType) + "\u5bf9\u4f60\u53d1\u8d77\u8eab\u4efd\u9a8c\u8bc1"
                            )
                            verifyDialog?.setButtonClickListener {
                                verifyDialog?.dismiss()
                                exitType = 1
                                if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                                    finishActivitiesAbove()
                                }
                                exitTrial()
                            }
                            verifyDialog?.hideBottomText()
                            verifyDialog?.setCancelable(false)
                            verifyDialog?.show()
                        }
                    }
                }
            }
        }

        // controlType 1 is audio and 2 is video. isClosed true gives 0; false or null gives 1. For
        // the big screen the flags change and the view is updated. For other users the tile's
        // micState or cameraState changes and the tile refreshes.
        override fun onControlAudioAndVideo(data: XMSBaseData<CourtCloseVideoAudioEntity>?) {
            runOnUiThread {
                if (data != null) {
                    val entity = data.extra
                    if (entity != null) {
                        val sn = entity.sn
                        if (sn == bigScreenSn) {
                            if (entity.controlType == "1") {
                                bigCourtAudio = if (entity.isClosed != true) 1 else 0
                                updateAudioState()
                            } else if (entity.controlType == "2") {
                                setBigVideoVisible(entity.isClosed != true)
                                bigCourtVideo = if (entity.isClosed != true) 1 else 0
                                if (entity.isClosed == true) {
                                    showPlaceholder(2)
                                } else if (bigVideo == 1 && bigIsolate == 1) {
                                    renderVideo()
                                }
                            }
                        } else {
                            val view = meetingHelper.findItemBySn(sn, binding.showGroup)
                            if (view != null) {
                                if (entity.controlType == "1") {
                                    view.userInfo?.micState = if (entity.isClosed == true) 0 else 1
                                    view.showMuteIcon()
                                } else if (entity.controlType == "2") {
                                    view.userInfo?.cameraState = if (entity.isClosed == true) 0 else 1
                                    view.refreshStatus(streamNameMap[sn], rtcEngine, rtcChannel)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The local user's upload permission is stored, broadcast as canUpload with the value as
        // an extra, and shown in a toast.
        override fun onSubmit(data: XMSBaseData<GMSUploadData>?) {
            Logger.debug("\u4e0a\u4f20\u6750\u6599 -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelUploadData \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val upload = data.extra
                    if (upload != null && upload.userName == userId) {
                        canUpload = upload.isAllow
                        val manager = LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                        val uploadIntent = Intent("canUpload")
                        uploadIntent.putExtra("canUpload", canUpload)
                        manager.sendBroadcast(uploadIntent)
                        CloudUtil.showToast(
                            if (upload.isAllow == true) {
                                "\u60a8\u5df2\u88ab\u5141\u8bb8\u4e0a\u4f20\u6750\u6599"
                            } else {
                                "\u60a8\u5df2\u88ab\u7981\u6b62\u4e0a\u4f20\u6750\u6599"
                            }
                        )
                    }
                }
            }
        }

        // Trial resumed. Unless the user is bound, the state returns to Normal, the rest job is
        // cancelled, the controls are re-enabled, and the entity is applied again, which rebuilds
        // the tiles.
        override fun onReopen(data: XMSBaseData<JoinTrialEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelResumeTrial \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.message)
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                meetingState = MeetingState.Normal
                restJob?.cancel()
                binding.likeLayout.enable()
                binding.menuLayout.enable()
                binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                binding.shareIv.setImageResource(R.drawable.icon_mic_open)
                applyTrialInfo(data?.extra, false)
            }
        }

        // Camera on or off, handled only in Normal. The big screen's flag hides or redraws its
        // video when the user is not isolated. For the local user, local video is disabled or
        // enabled and a toast is shown. The matching tile, when found, gets setCameraState.
        override fun onVideo(data: XMSBaseData<GMSVideo>?) {
            Logger.debug("\u5f00\u89c6\u9891/\u95ed\u89c6\u9891 -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelDoSelfVideo $meetingTypeName ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val video = data.extra
                    if (video != null) {
                        val closed = video.isClosed
                        if (closed != null) {
                            if (closed) {
                                if (video.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                    bigVideo = 0
                                    if (bigIsolate != 0) {
                                        setBigVideoVisible(false)
                                        showPlaceholder(2)
                                    }
                                } else {
                                    if (video.userName == userId) {
                                        localVideoClosed = true
                                        rtcEngine?.enableLocalVideo(false)
                                        rtcEngine?.muteLocalVideoStream(true)
                                        CloudUtil.showToast("\u60a8\u7684\u6444\u50cf\u5934\u5df2\u88ab\u5173\u95ed")
                                    }
                                    val view = meetingHelper.findItemBySn(video.sn, binding.showGroup)
                                    val streamName = streamNameMap[video.sn] ?: ""
                                    view?.setCameraState(streamName, rtcEngine, rtcChannel, true)
                                }
                            } else if (video.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                bigVideo = 1
                                if (bigIsolate != 0) {
                                    setBigVideoVisible(true)
                                    renderVideo()
                                }
                            } else {
                                if (video.userName == userId) {
                                    localVideoClosed = false
                                    rtcEngine?.enableLocalVideo(true)
                                    rtcEngine?.muteLocalVideoStream(false)
                                    CloudUtil.showToast("\u60a8\u7684\u6444\u50cf\u5934\u5df2\u88ab\u5f00\u542f")
                                }
                                val view = meetingHelper.findItemBySn(video.sn, binding.showGroup)
                                val streamName = streamNameMap[video.sn] ?: ""
                                view?.setCameraState(streamName, rtcEngine, rtcChannel, false)
                            }
                        }
                    }
                }
            }
        }

        override fun onGuarantee(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.extra
                if (info != null) {
                    if (info.trialId == signSaveRequest?.trialId) {
                        runOnUiThread { showGuaranteeDialog(data.opRoleType.orEmpty(), true) }
                    }
                }
            }
        }

        // An operations notice for this trial, shown as a system tip. While a tip is already open,
        // the new one is not shown.
        override fun onYwMessage(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelYwMessage $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.extra
                    if (info != null && info.trialId == signSaveRequest?.trialId) {
                        showSystemTip(data.message ?: "")
                    }
                }
            }
        }

        // A terminal went offline. In Normal, the big-screen terminal clears the big screen and
        // also removes the tile whose sn contains its uid followed by a dash; any other terminal
        // loses its tile. Outside Normal, the bound terminal going offline shows a dialog that
        // leaves with exitType 2.
        override fun onTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelTerminalOffline $meetingTypeName ~~~ $data")
            Logger.debug("\u7ec8\u7aef\u8bbe\u5907\u4e0b\u7ebf -- ")
            runOnUiThread {
                if (data != null) {
                    val change = data.extra
                    if (change != null && change.roleType != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        if (meetingState == MeetingState.Normal) {
                            if (sn == bigScreenSn) {
                                bigScreenSn?.split("-")
                                bigScreenSn = ""
                                showPlaceholder(0)
                                setBigVideoVisible(false)
                                // For the sn d1-fifth, the prefix is d1-.
                                val prefix = "${sn?.split("-")?.get(0)}-"
                                val view = meetingHelper.findItemContaining(prefix, binding.showGroup)
                                binding.showGroup.removeView(view)
                            } else {
                                val view = meetingHelper.findItemBySn(sn, binding.showGroup)
                                if (view != null) {
                                    binding.showGroup.removeView(view)
                                    sn?.split("-")
                                }
                            }
                        } else if (sn == boundTerminalSn) {
                            val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            dialog.setTitle("\u5df2\u65ad\u5f00\u8fde\u63a5")
                            dialog.setTopText("\u7ec8\u7aef\u8bbe\u5907\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                            dialog.setButtonClickListener {
                                dialog.dismiss()
                                if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                                    finishActivitiesAbove()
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
                            dialog.hideBottomText()
                            dialog.show()
                        }
                    }
                }
            }
        }

        // Trial expired. The teardown is the same as for a court place change, but confirming
        // sends the exit request with exitType 3, so the exit observer finishes the screen.
        override fun onExpired(data: XMSBaseData<EmptyEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelExpired $meetingTypeName ~~~ $data")
            runOnUiThread {
                binding.playerFrame.removeAllViews()
                if (rtcType == 0) {
                    rtcChannel?.unPublish(3)
                    rtcChannel?.muteAllRemoteAudioStream(true)
                }
                binding.showGroup.removeAllViews()
                meetingState = MeetingState.Destroyed
                val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                dialog.setTitle(data?.message!!)
                dialog.setButtonClickListener {
                    dialog.dismiss()
                    if (ActivityTracker.instance.currentActivity !is VideoMeetingActivity) {
                        finishActivitiesAbove()
                    }
                    exitType = 3
                    exitTrial()
                }
                dialog.setCancelable(false)
                dialog.hideBottomText()
                dialog.show()
            }
        }

        // A remote client came online; the local sn is skipped. A court user takes over the big
        // screen with its video, avoid and audio flags (null read as 1) and placeholder 4. Anyone
        // else gets a tile keyed by sn, with audio muted unless audioStatus is 1.
        override fun onClientOnline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.debug("\u5ba2\u6237\u7aef\u4e0a\u7ebf -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelClientOnline $meetingTypeName ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val change = data.extra
                    if (change != null && change.roleType != "800114" && change.sn != localSn) {
                        if (courtUserIds.contains(change.userName)) {
                            bigVideo = change.videoStatus ?: 1
                            bigIsolate = change.avoidStatus ?: 1
                            bigAudio = change.audioStatus ?: 1
                            bigScreenSn = change.sn
                            showPlaceholder(4)
                        } else {
                            val uid = change.sn?.split("-")?.get(0)
                            if (rtcType == 0) {
                                rtcChannel?.muteRemoteAudioStream(uid, change.audioStatus != 1)
                            }
                            addUserDevice(
                                change.sn, change.sn, change.roleType, change.userName, change.audioStatus,
                                change.videoStatus, change.deviceType, null
                            )
                        }
                    }
                }
            }
        }

        // Trial rest. duration is milliseconds as text; a non-number becomes 0, and null leaves
        // joinTime unchanged. Example: 600000 gives 600 seconds, and showRestState then sets
        // joinTime to 598.
        override fun onPause(data: XMSBaseData<GMSRestTrial>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelRestTrial \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.message)
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                meetingState = MeetingState.RestTrial
                val duration = data?.extra?.duration?.let {
                    try {
                        it.toLong()
                    } catch (e: NumberFormatException) {
                        0L
                    }
                }
                showRestState(duration?.div(1000L))
            }
        }

        // An address confirmation to fill in: sendState becomes SendEdit, and the address dialog
        // opens the edit page.
        override fun onConfirmation(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1aconfirmation $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.extra
                    if (info != null && info.trialId == signSaveRequest?.trialId) {
                        sendState = SendState.SendEdit
                        binding.cardView.visibility = View.VISIBLE
                        showSendAddressDialog(data.opRoleType.orEmpty(), true)
                    }
                }
            }
        }

        // Updates the spectator count label; a null or blank count is skipped.
        override fun onSpectatorsCount(data: XMSBaseData<GmsCountEntity>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelSpectatorsCount $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val entity = data.extra
                    if (entity != null) {
                        val count = entity.count
                        if (count != null && !count.isBlank()) {
                            binding.tagTv.text = "$count\u4eba\u6b63\u5728\u65c1\u542c"
                        }
                    }
                }
            }
        }

        // An address confirmation to sign: sendState becomes SendSign, and the dialog opens the
        // preview page with fromSign.
        override fun onConfirmationSign(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1aconfirmationSign $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.extra
                    if (info != null && info.trialId == signSaveRequest?.trialId) {
                        sendState = SendState.SendSign
                        binding.cardView.visibility = View.VISIBLE
                        showSendAddressDialog(data.opRoleType.orEmpty(), false)
                    }
                }
            }
        }

        // Only release from isolation (isAvoid false) is handled. Unless the user is bound or
        // resting, the state returns to Normal, the controls are re-enabled, and the entity is
        // applied again.
        override fun onPointAvoid(data: XMSBaseData<JoinTrialEntity>?) {
            Logger.debug("\u89e3\u9664\u9694\u79bb -- ")
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1apointIsolate \uff0c $meetingTypeName ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val entity = data.extra
                    if (entity != null) {
                        val isolate = entity.isAvoid
                        if (isolate != null && !isolate) {
                            CloudUtil.showToast("\u60a8\u5df2\u88ab\u89e3\u9664\u9694\u79bb")
                            if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.RestTrial) {
                                meetingState = MeetingState.Normal
                                binding.likeLayout.enable()
                                binding.menuLayout.enable()
                                binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                                binding.shareIv.setImageResource(R.drawable.icon_mic_open)
                                applyTrialInfo(entity, false)
                            }
                        }
                    }
                }
            }
        }

        // Microphone on or off, handled only in Normal. For the big-screen user, the audio flag
        // and remote mute change, and when the big screen is local the court mute flags change
        // too. Otherwise the local user's stream is muted or unmuted, and other users are muted or
        // unmuted by uid. The matching tile's volume icon is set to -1 when closed and 1 when
        // opened.
        override fun onVoice(data: XMSBaseData<GMSMicrophone>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelDoSelfMicrophone $meetingTypeName ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                if (data != null) {
                    val microphone = data.extra
                    if (microphone != null) {
                        val closed = microphone.isClosed
                        if (closed != null) {
                            if (closed) {
                                if (microphone.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                    if (isBigScreenLocal && localSn == microphone.sn) {
                                        micClosedByCourt = true
                                        localMuted = true
                                        // setMicForbidden also mutes the local stream and stops
                                        // updateMicIcons from changing the buttons.
                                        setMicForbidden(true)
                                        CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5173\u95ed")
                                        binding.rightIv.setImageResource(R.drawable.icon_mic_close)
                                    }
                                    bigAudio = 0
                                    binding.playIv.setImageResource(R.drawable.ico_voice_mute)
                                    val uid = bigScreenSn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        rtcChannel?.muteRemoteAudioStream(uid, true)
                                    }
                                } else {
                                    if (microphone.userName == userId) {
                                        micClosedByCourt = true
                                        localMuted = true
                                        setMicForbidden(true)
                                        rtcEngine?.muteLocalAudioStream(true)
                                        CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5173\u95ed")
                                        binding.rightIv.setImageResource(R.drawable.icon_mic_close)
                                        binding.shareIv.setImageResource(R.drawable.icon_mic_close)
                                    } else {
                                        val uid = microphone.sn?.split("-")?.get(0)
                                        if (rtcType == 0) {
                                            rtcChannel?.muteRemoteAudioStream(uid, true)
                                        }
                                    }
                                    val view = meetingHelper.findItemBySn(microphone.sn, binding.showGroup)
                                    view?.updateVolumeIcon(-1)
                                }
                            } else if (microphone.sn == bigScreenSn && meetingState == MeetingState.Normal) {
                                if (isBigScreenLocal && localSn == microphone.sn) {
                                    micClosedByCourt = false
                                    localMuted = false
                                    binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                                    CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5f00\u542f")
                                }
                                bigAudio = 1
                                val uid = bigScreenSn?.split("-")?.get(0)
                                if (rtcType == 0) {
                                    rtcChannel?.muteRemoteAudioStream(uid, false)
                                }
                            } else {
                                if (microphone.userName == userId) {
                                    micClosedByCourt = false
                                    localMuted = false
                                    rtcEngine?.muteLocalAudioStream(false)
                                    binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                                    binding.shareIv.setImageResource(R.drawable.icon_mic_open)
                                    CloudUtil.showToast("\u60a8\u7684\u9ea6\u514b\u98ce\u5df2\u88ab\u5f00\u542f")
                                } else {
                                    val uid = microphone.sn?.split("-")?.get(0)
                                    if (rtcType == 0) {
                                        rtcChannel?.muteRemoteAudioStream(uid, false)
                                    }
                                }
                                val view = meetingHelper.findItemBySn(microphone.sn, binding.showGroup)
                                view?.updateVolumeIcon(1)
                            }
                        }
                    }
                }
            }
        }

        // A witness sign request or revoke. It applies only when the local trialParticipantId is
        // among participantIds and the role is not 800114. The value is stored as CanWitnessSign.
        // The dialog is skipped while a record page is current; it uses role 800108 for the
        // pre-witness text and writType 802605 for the online text.
        override fun onWritSign(data: XMSBaseData<GMSWitnessSign>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelSign $meetingTypeName ~~~ $data")
            Logger.debug("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.extra
                    if (sign != null && sign.trialParticipantRecordId != null) {
                        val ids = sign.participantIds
                        val isWitness = ids != null && ids.contains(signSaveRequest?.trialParticipantId)
                        if (isWitness) {
                            val signValue = sign.isSign
                            if (signValue != null) {
                                if (signSaveRequest?.trialRole != "800114") {
                                    DataStoreUtils.saveSyncData("CanWitnessSign", signValue)
                                    if (ActivityTracker.instance.currentActivity !is MeetingRecordNewActivity
                                        && ActivityTracker.instance.currentActivity !is MeetingRecordSignActivity
                                    ) {
                                        showSignDialog(
                                            data.opRoleType.orEmpty(), signValue,
                                            signSaveRequest?.trialRole == "800108",
                                            sign.writType == "802605"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Messages from this device are ignored. Otherwise the state becomes Destroyed
        // immediately, before the leave dialog is built on the UI thread.
        override fun onKickOff(data: XMSBaseData<GMSKickOut>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1apointKickOut \uff0c $meetingTypeName ~~~ $data")
            if (data?.deviceId == DataStoreUtils.readStringData("DeviceIdNew", "")) {
                return
            }
            meetingState = MeetingState.Destroyed
            Logger.debug("\u88ab\u6324\u4e0b\u7ebf --")
            runOnUiThread {
                showLeaveDialog(
                    "\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u60a8\u5df2\u88ab\u9000\u51fa"
                )
            }
        }

        // Same handling as onPlaceTerminalUnbind, except that the marquee entry is removed even
        // when its label is empty.
        override fun onTerminalUnbinding(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.record("\u5ead\u5ba1\u8be6\u60c5\uff1achannelTerminalUnbinding $meetingTypeName ~~~ $data")
            Logger.debug("\u7ec8\u7aef\u89e3\u7ed1 -- ")
            runOnUiThread {
                if (data != null) {
                    val change = data.extra
                    if (change != null && change.roleType != "800114") {
                        val sn = if (change.sn?.contains("sixth") == true) {
                            change.sn.replace("sixth", "fifth")
                        } else {
                            change.sn
                        }
                        if (meetingState == MeetingState.Normal) {
                            if (courtRoleCodes.contains(change.roleType)) {
                                if (!TextUtils.isEmpty(bigScreenSn)) {
                                    val item = if (change.roleType == "802002") {
                                        LabelPair("\u63a5\u8bbf\u4eba", "")
                                    } else {
                                        LabelPair(CloudUtil.getNameByCodeOrEmpty(change.roleType), change.userName.toString())
                                    }
                                    courtUserIds.remove(change.userName)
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
                                                userId.toString()
                                            )
                                        )
                                        binding.marqueeView.setItems(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                        bigScreenSn = ""
                                        showPlaceholder(0)
                                        setBigVideoVisible(false)
                                    } else {
                                        binding.marqueeView.setItems(
                                            0,
                                            ArrayList<LabelPair<String, String>>().apply { addAll(marqueeItems) }
                                        )
                                    }
                                } else {
                                    removeUserDevice(change.userName, sn, change.roleType, change.userName, null)
                                }
                            } else {
                                removeUserDevice(change.userName, sn, change.roleType, change.userName, null)
                            }
                        } else if (change.userName == userId) {
                            val dialog = SweetDialog(ActivityTracker.instance.currentActivity ?: this@VideoMeetingActivity)
                            dialog.setTitle("\u5df2\u65ad\u5f00\u8fde\u63a5")
                            dialog.setTopText("\u7ec8\u7aef\u8bbe\u5907\u5df2\u65ad\u5f00\u8fde\u63a5\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                            dialog.setButtonClickListener {
                                dialog.dismiss()
                                exitType = 3
                                finishActivitiesAbove()
                                LocalBroadcastManager.getInstance(this@VideoMeetingActivity)
                                    .sendBroadcast(Intent("exitMeeting"))
                                if (rtcType == 0) {
                                    rtcChannel?.leaveChannel()
                                }
                                finish()
                            }
                            dialog.setCancelable(false)
                            dialog.hideBottomText()
                            dialog.show()
                        }
                    }
                }
            }
        }

        // Only logged.
        override fun onPointTerminalOffline(data: XMSBaseData<JoinTrialEntity>?) {
            Logger.debug("\u7ec8\u7aef\u8bbe\u5907\u5df2\u4e0b\u7ebf -- ")
        }

        // The callbacks from here on need no handling on this screen.
        override fun onCompleteConfirmation(data: XMSBaseData<EmptyEntity>?) {}

        override fun onNoteUpdate() {}

        override fun onPhone(data: XMSBaseData<BehaviorExceptionEntity>?) {}

        override fun onMoveToWaitingRoom(data: XMSBaseData<MoveToWaitRoomEntity>?) {}

        override fun onWritSignUpdate(data: XMSBaseData<GMSWitnessSignChange>?) {}

        override fun onAllVideo(data: XMSBaseData<GMSVideo>?) {}

        override fun onCompensateOffline(data: XMSBaseData<GMSKickOut>?) {}

        override fun onWritEditPermission(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onSmoke(data: XMSBaseData<BehaviorExceptionEntity>?) {}

        override fun onAllVoice(data: XMSBaseData<GMSMicrophone>?) {}

        override fun onWritUpdate(data: XMSBaseData<WitnessRecordChangeEntity>?) {}

        override fun onWritDel(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onAdmittedToTheTrial() {}

        override fun onQuickChat(data: XMSBaseData<ChatGmsEntity>?) {}

        override fun onNoteSignUpdate() {}

        override fun onNoParty(data: XMSBaseData<BehaviorExceptionEntity>?) {}
    }



    private var isLeaving = false
    private var disconnectJob: Job? = null
    private var dialogShowing = false
    private var addressDialogShowing = false
    private var guaranteeDialogShowing = false
    private var guaranteeDialog: SweetDialog? = null
    private var noticeDialog: SweetDialog? = null
    private var addressDialog: SweetDialog? = null
    private var callState = 0
    private var exitDialog2: SweetDialog? = null
    private var exitDialog3: SweetDialog? = null
    var isSharing = false
    private var joinFailDialog: SweetDialog? = null
    private var recordFilePath: String? = null
    private var isHost = false
    private var signUserName: String? = null

    // Loaded from CloudUtil on first access and kept once it is available.
    private var signRequest: SignSaveRequest? = null
        get() {
            if (field == null) {
                field = CloudUtil.getSignSaveRequest()
            }
            return field
        }
    var localCanvas: VideoCanvas? = null
    private var timerJob: Job? = null
    private var selectedIndex: Int? = -1
    /**
     * Reads repository at first access; if repository is not yet assigned, that read throws.
     */
    private val mainRepositoryLazy = lazy { repository }
    /**
     * Captures displayMode once, at the first access of layoutMode.
     */
    private val layoutModeLazy: Lazy<Int> = lazy { displayMode }
    private var roomId: String? = null
    private var startX = 0
    private var startY = 0
    private var lastX = 0
    private var lastY = 0
    private var moveCount = 0
    /**
     * The stored DeviceIdNew, read once. applyJoinTrial treats the entry whose sn equals it as the
     * local participant, and the lifecycle callbacks look up the local tile by it.
     */
    private val meetingTitleLazy: Lazy<String> = lazy { DataStoreUtils.readStringData("DeviceIdNew", "") }
    private var isVideoEnabled: Boolean? = null
    private val keyValueListLazy: Lazy<ArrayList<LabelPair<String, String>>> = lazy { ArrayList() }
    private val attendeesLazy: Lazy<ArrayList<String>> = lazy { ArrayList() }
    private val userNamesLazy: Lazy<ArrayList<String>> = lazy { ArrayList() }
    private var currentUserId: String? = null
    /**
     * Each of these three needs its nullable drawable to be non-null when first read.
     */
    private val selectedDrawableLazy: Lazy<Drawable> = lazy { bindTerminalDrawable!! }
    private val normalDrawableLazy: Lazy<Drawable> = lazy { restDrawable!! }
    private val disabledDrawableLazy: Lazy<Drawable> = lazy { isolateDrawable!! }
    /**
     * The same launcher object as videoDetailLauncher.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> = videoDetailLauncher
    /**
     * TimerHandler on the main looper. updateElapsedTime clears it and posts message 1 one second
     * ahead.
     */
    private val timerHandlerLazy: Lazy<TimerHandler> = lazy { TimerHandler(this, Looper.getMainLooper()) }
    private val confirmDialogLazy: Lazy<SweetDialog> = lazy { confirmDialog }
    /**
     * Trial codes of the participants picked during applyJoinTrial; cleared at the start of each
     * Normal pass.
     */
    val pendingUrls: ArrayList<String> = ArrayList()
    private var reconnectCount = 0

    private val layoutMode: Int
        get() = layoutModeLazy.value

    private val userNames: ArrayList<String>
        get() = userNamesLazy.value

    val keyValueList: ArrayList<LabelPair<String, String>>
        get() = keyValueListLazy.value

    private val attendees: ArrayList<String>
        get() = attendeesLazy.value

    private val timerHandler: TimerHandler
        get() = timerHandlerLazy.value

    private val selectedDrawable: Drawable
        get() = selectedDrawableLazy.value

    private val normalDrawable: Drawable
        get() = normalDrawableLazy.value

    private val disabledDrawable: Drawable
        get() = disabledDrawableLazy.value

    private val meetingTitle: String
        get() = meetingTitleLazy.value

    // Button handler of the guarantee dialog: opens the edit or the preview page.
    private fun onGuaranteeDialogConfirm(isEdit: Boolean) {
        // If the wanted page is already on top, nothing opens. The other guarantee page is
        // finished first, so the two don't stack.
        guaranteeDialogShowing = false
        guaranteeDialog?.dismiss()
        guaranteeDialog = null
        val topActivity = ActivityTracker.instance.topActivity()
        if (isEdit) {
            if (topActivity is GuaranteeActivity) {
                return
            }
            if (topActivity is GuaranteePreviewActivity) {
                topActivity.finish()
            }
            startActivityWithExtras(this, GuaranteeActivity::class.java)
        } else {
            if (topActivity is GuaranteePreviewActivity) {
                return
            }
            if (topActivity is GuaranteeActivity) {
                topActivity.finish()
            }
            startActivityWithExtras(this, GuaranteePreviewActivity::class.java)
        }
    }

    private fun onGuaranteeDialogShow() {
        guaranteeDialogShowing = true
    }

    /**
     * Runs however the dialog closes, so the next guarantee request can build a new dialog.
     */
    private fun onGuaranteeDialogDismiss() {
        guaranteeDialogShowing = false
        guaranteeDialog = null
    }

    // Button handler of the exit dialog: leaves the meeting and notifies local receivers.
    private fun onExitDialogConfirm() {
        exitDialog2?.dismiss()
        exitDialog2 = null
        finishActivitiesAbove()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        finish()
    }

    private fun showSendAddressDialog(witnessName: String, isPreWitnessSign: Boolean) {
        // At most one address dialog exists at a time. The flag covers the time it is shown, and
        // the field covers the time between creation and showing.
        if (addressDialogShowing || addressDialog != null) {
            return
        }
        addressDialog = SweetDialog(
            ActivityTracker.instance.currentActivity() ?: this
        )
        addressDialog?.setTopText("送达地址确认书")
        // witnessName is a role code, which is turned into its display name.
        val nameFull = CloudUtil.getNameByCodeOrEmpty(witnessName)
        val action = if (isPreWitnessSign) "填写" else "确认签名"
        addressDialog?.setBottomText("${nameFull}向您发起了送达地址确认书的$action")
        addressDialog?.setButtonClickListener { v ->
            addressDialogShowing = false
            addressDialog?.dismiss()
            addressDialog = null
            if (isPreWitnessSign) {
                startActivityWithExtras(
                    this@VideoMeetingActivity, SendAddressActivity::class.java
                )
            } else {
                startActivityWithExtras(
                    this@VideoMeetingActivity,
                    PreviewSendAddressActivity::class.java,
                    "fromSign" to true
                )
            }
        }
        // The confirm listener only dismisses; the dismiss listener then clears both guards.
        addressDialog?.setConfirmListener(object : SweetDialog.ConfirmListener {
            override fun onClick() {
                addressDialog?.dismiss()
            }
        })
        addressDialog?.setOnShowListener {
            addressDialogShowing = true
        }
        addressDialog?.setOnDismissListener {
            addressDialogShowing = false
            addressDialog = null
        }
        addressDialog?.show()
    }

    private fun showSignDialog(
        witnessName: String,
        isWitnessSign: Boolean,
        isPreWitnessSign: Boolean = false,
        isOnline: Boolean = false
    ) {
        // A sign dialog that is already showing is dismissed and replaced by the new one.
        if (dialogShowing) {
            exitDialog?.dismiss()
        }
        exitDialog = SweetDialog(
            ActivityTracker.instance.currentActivity() ?: this
        )
        // The request text picks the role by trialType and the document label by the two flags.
        // Example: trialType 3 with both flags false names the arbitrator role and the record
        // label. A revoke (isWitnessSign false) names the sender's role instead and has no bottom
        // text.
        val topMsg = if (isWitnessSign) {
            val role = when (trialType) {
                "2" -> "接访人"
                "3" -> "仲裁员"
                else -> "审判长"
            }
            val dialogType = if (isPreWitnessSign) {
                if (isOnline) "文书" else "庭审证词"
            } else {
                if (isOnline) "文书" else "笔录"
            }
            "${role}已发起${dialogType}确认签字"
        } else {
            "${CloudUtil.getNameByCodeOrEmpty(witnessName)}已撤销本次签名"
        }
        exitDialog?.setTopText(topMsg)
        exitDialog?.setButtonClickListener { v ->
            exitDialog?.dismiss()
            exitDialog = null
            // Only a sign request opens the record list, and not when a record page is already
            // current. fromWitness tells the list whether this was the pre-witness case.
            if (isWitnessSign) {
                if (ActivityTracker.instance.currentActivity() !is RecordListNewActivity
                    && ActivityTracker.instance.currentActivity() !is MeetingRecordNewActivity
                    && ActivityTracker.instance.currentActivity() !is MeetingRecordSignActivity
                ) {
                    startActivityWithExtras(
                        this@VideoMeetingActivity,
                        RecordListNewActivity::class.java,
                        "fromWitness" to isPreWitnessSign
                    )
                }
            }
        }
        if (!isWitnessSign) {
            exitDialog?.hideBottomText()
        }
        exitDialog?.setConfirmListener(object : SweetDialog.ConfirmListener {
            override fun onClick() {
                exitDialog?.dismiss()
            }
        })
        exitDialog?.setOnShowListener {
            dialogShowing = true
        }
        exitDialog?.setOnDismissListener {
            dialogShowing = false
            exitDialog = null
        }
        exitDialog?.show()
    }

    private fun showAbnormalDialog(video: Boolean) {
        // One dialog at a time, and none on a finishing or destroyed screen.
        if (tipDialog.isShowing || isFinishing || isDestroyed) {
            return
        }
        val topText = if (video) {
            "本地视频异常，请重新加入庭审"
        } else {
            "本地音频异常，请重新加入庭审"
        }
        tipDialog.setTopText(topText)
        tipDialog.setButtonClickListener { v ->
            tipDialog.dismiss()
            callState = 0
            // Pages above are closed unless the current page is this screen or one of the two
            // detail pages. The exit request is sent only when this screen is current.
            if (ActivityTracker.instance.currentActivity() !is VideoMeetingActivity
                && ActivityTracker.instance.currentActivity() !is LawCaseDetailActivity
                && ActivityTracker.instance.currentActivity() !is LawTrialDetailActivity
            ) {
                finishActivitiesAbove()
            }
            if (ActivityTracker.instance.currentActivity() is VideoMeetingActivity) {
                exitTrial()
            }
        }
        tipDialog.hideBottomText()
        tipDialog.setCancelable(false)
        tipDialog.show()
    }

    fun showSystemTip(msg: String) {
        // Only one notice at a time. The field is cleared only by the button, through
        // dismissNoticeDialog.
        if (noticeDialog != null) {
            return
        }
        noticeDialog = SweetDialog(
            ActivityTracker.instance.currentActivity() ?: this
        )
        noticeDialog?.setTitle("系统提示")
        noticeDialog?.setTopText(msg)
        noticeDialog?.setCanceledOnTouchOutside(false)
        noticeDialog?.hideBottomText()
        noticeDialog?.setButtonClickListener { view ->
            dismissNoticeDialog(view)
        }
        noticeDialog?.show()
    }

    private fun exitTrial() {
        // trialCode, trialId, trialRole and userName must all be non-empty, otherwise nothing is
        // sent. The result arrives through exitLiveData, where exitType chooses how the screen
        // closes.
        if (TextUtils.isEmpty(signRequest?.trialCode)) return
        if (TextUtils.isEmpty(signRequest?.trialId)) return
        if (TextUtils.isEmpty(signRequest?.trialRole)) return
        if (TextUtils.isEmpty(signRequest?.userName)) return
        getTrailService().requestExit(
            ExitTrialRequest(
                signRequest?.trialCode,
                signRequest?.trialId,
                DataStoreUtils.readValue("DeviceIdNew", ""),
                "3",
                signRequest?.trialRole,
                signRequest?.userName
            )
        )
    }

    /**
     * Sends the same request straight through the repository in GlobalScope, so it outlives the
     * screen. The success and failure callbacks are empty, and errors are caught and dropped. Used
     * when the join fails and the screen is about to close.
     */
    fun exitTrialGlobal() {
        if (TextUtils.isEmpty(signRequest?.trialCode)) return
        if (TextUtils.isEmpty(signRequest?.trialId)) return
        if (TextUtils.isEmpty(signRequest?.trialRole)) return
        if (TextUtils.isEmpty(signRequest?.userName)) return

        GlobalScope.launch {
            mainRepository.exitTrial(
                ExitTrialRequest(
                    signRequest?.trialCode,
                    signRequest?.trialId,
                    DataStoreUtils.readValue("DeviceIdNew", ""),
                    "3",
                    signRequest?.trialRole,
                    signRequest?.userName
                ),
                { },
                { }
            ).catch { }.collect { }
        }
    }



    private val lazyValue: Lazy<HashMap<String, String>> = lazy {
        HashMap<String, String>()
    }
    private val lazyHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    private val progressDialog: Lazy<SweetDialog> = lazy { SweetDialog(this) }

    private val videoManager: Lazy<AvStatusHandler> = lazy { AvStatusHandler() }

    private var openTime: String? = null
    var micVolume: Int = 0
    var elapsedSeconds: Long = 0L
    private var bindStatus: Int? = -1

    private var isMarked: Boolean = false
    private var localStream: Job? = null
    private var connectJob: Job? = null
    private var micVolumes: IntArray? = null
    private var serialNumber: String? = null
    private var stopped: Boolean = false
    private var canExit: Boolean = false
    private var sharing: Boolean = false
    private var micMuted: Boolean = false
    private var sending: Boolean = false
    private var joined: Boolean = false

    private var channelJoined: Boolean = false

    private var connectionState: Int = 0

    private var caseName: String? = null

    private val intentLazy: Lazy<Intent> = lazy { passServiceIntent }

    private var displayMode: Int = 0

    private val lazyRecordState: Lazy<VideoMeetingViewModel> = viewModels()
    private val lazyMeetingState: Lazy<LawDetailViewModel> = viewModels()

    private fun describe(): String {
        // Log text with the trial id and the stored device id.
        val trialId = getTrialId() + " , sn = " + meetingTitle
        return "trialId() = " + trialId
    }

    private fun initDisciplineDialog() {
        // The discipline confirm button sends the after-court notice before dismissing the dialog.
        confirmDialogLazy.value.apply {
            this.setTitle(getString(com.exqoo.court.R.string.court_discipline))
            this.setTopText(getString(com.exqoo.court.R.string.tip_court_discipline))
            this.hideBottomText()
            setButtonClickListener {
                sendCompleteMsg()
                confirmDialogLazy.value.dismiss()
            }
        }

        binding.seekBar.isEnabled = false
        // Playback progress drives the seek bar and a remaining-time label. Example: with a total
        // of 90000 ms and progress 30000, the label shows 60 seconds left. onReset shows --:--.
        MeetingProgressController.addCallback(object : MeetingProgressController.MeetingProgressCallback {
            override fun onStart() {
                binding.cardView.visibility = View.GONE
                binding.seekBar.progress = 0
                binding.progressBar.visibility = View.VISIBLE
                binding.authorTv.visibility = View.GONE
                if (!confirmDialogLazy.value.isShowing) {
                    confirmDialogLazy.value.show()
                }
            }

            override fun onProgress(i: Int) {
                binding.seekBar.progress = i
                binding.authorTv.text = CloudUtil.formatDuration((MeetingProgressController.getTotalDuration() - i).toLong() / 1000, false)
            }

            override fun onTotal(i: Int) {
                binding.seekBar.max = i
                binding.progressBar.visibility = View.GONE
                binding.authorTv.visibility = View.VISIBLE
                binding.authorTv.text = CloudUtil.formatDuration(i / 1000L, false)
            }

            override fun onReset() {
                binding.progressBar.visibility = View.GONE
                binding.authorTv.visibility = View.VISIBLE
                binding.authorTv.text = "--:--"
            }
        })
    }

    private fun applyTrialInfo(ent: JoinTrialEntity?, forceRefresh: Boolean) {
        // A null entity changes nothing. Otherwise the derived state (sign right, rest, upload,
        // isolate or bound mode, send state) is set first, and then applyJoinTrial builds the
        // screen for the resulting meetingState.
        if (ent != null) {
            val trialStatus = ent.trialStatus
            val alternateProperty = ent.isSigned
            if (null != alternateProperty) {
                // isSigned 801002 grants signing; any other non-null value withdraws it.
                canSign = alternateProperty == "801002"
                DataStoreUtils.saveSyncData("CanSign", canSign)
            }

            // Only a rest status moves the state here. Otherwise the previous meetingState carries
            // over unless the matched entry changes it.
            if ("800403" == trialStatus) {
                meetingState = MeetingState.RestTrial
            }
            val startTime = ent.startTime
            // A start time resets openTime and restarts the elapsed clock.
            if (startTime != null && !TextUtils.isEmpty(startTime)) {
                openTime = startTime
                updateElapsedTime()
            }

            // The local participant's entry is the one whose trialCode equals the stored
            // trialCode.
            val findEntry3 = ent.list?.find {
                it.trialCode == getRequestCode()
            }

            if (findEntry3 != null) {
                canUpload = findEntry3.uploadStatus == 1
                // deviceType 2 means bound-terminal mode, whatever the avoid flag says.
                // Otherwise an avoided (isolated) entry becomes SelfIsolate.
                if (findEntry3.deviceType != 2) {
                    if (findEntry3.avoidStatus == 0 && "800403" != trialStatus) {
                        meetingState = MeetingState.SelfIsolate
                    }
                } else {
                    // isMarked is true only when mark is exactly 0.
                    isMarked = findEntry3.mark == 0
                    meetingState = MeetingState.BindTerminal
                    serialNumber = findEntry3.sn
                }
            }

            val findEntry4 = ent.users?.find {
                it.trialCode == getRequestCode()
            }
            if (findEntry4 != null) {
                // confirmationEdit 1 to 4 map to SendEdit, SendSign, SendComplete and
                // SendSavedUnComplete. Any other value, null included, gives UnSend.
                val state = when (findEntry4.confirmationEdit) {
                    1 -> SendState.SendEdit
                    2 -> SendState.SendSign
                    3 -> SendState.SendComplete
                    4 -> SendState.SendSavedUnComplete
                    else -> SendState.UnSend
                }
                sendState = state
                if (state != SendState.UnSend) {
                    binding.leftIv.visibility = View.VISIBLE
                }
            }
            applyJoinTrial(ent, forceRefresh)
        }
    }

    private fun obtainRtcChannel(): IRtcChannel? {
        // Created once with the trial id and an event handler from the video manager; later calls
        // return the cached channel.
        if (rtcChannel == null) {
            val eventHandler = getVideoManager().createRtcEventHandler()
            rtcChannel = RtcChannelFactory.createChannel(getTrialId(), eventHandler)
        }
        return rtcChannel
    }

    private fun getUserNames(): HashMap<String, String> {
        // Maps sn to display name. applyJoinTrial fills it from the part of the sn after the first
        // dash.
        return lazyValue.value
    }

    fun getTrialId(): String? {
        return signSaveRequest?.trialId
    }

    private fun updateSignInfo() {
        // caseName goes to the file pages; the case code is shown in likeTv.
        caseName = signSaveRequest?.caseName
        binding.likeTv.text = signSaveRequest?.caseCode
    }

    // Once the message channel is being joined: the case labels and the trial record (spectator count).
    private fun initChannelEvents() {
        updateSignInfo()
        sendTrialRecord()
    }

    private fun getIntent2(): Intent {
        return intentLazy.value
    }

    private fun sendTrialRecord() {

        // Sent only with a trial id; the count arrives through countSpectatorsLiveData.
        if (!TextUtils.isEmpty(signSaveRequest?.trialId)) {
            getTrailService().requestCountSpectators(TrailRecordRequest(signSaveRequest?.trialId))
        }
    }

    private fun updateElapsedTime() {
        // openTime holds epoch milliseconds as text. Example: a trial opened 125000 ms ago gives
        // 125 seconds. Earlier ticks are cleared before the new one is posted, so repeated calls
        // leave a single pending tick. A non-number openTime is ignored.
        if (!TextUtils.isEmpty(openTime)) {
            try {
                elapsedSeconds = (System.currentTimeMillis() - openTime!!.toLong()) / 1000
                timerHandler.removeCallbacksAndMessages(null)
                timerHandler.sendEmptyMessageDelayed(1, 1000L)
            } catch (_: NumberFormatException) {

            }
        }
    }

    private fun updateMicIcons(volume: Int) {
        // Volume maps to six levels in steps of 17: 1 to 16 is level 1, 17 to 33 is level 2, and
        // so on up to 85 to 100 for level 6. 0, negative values and values above 100 show the
        // plain open icon. Nothing changes while micMuted is true.
        if (!micMuted) {
            if (1 <= volume && volume < 17) {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_1)
            }else if (17 <= volume && volume < 34) {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_2)
            }else if (34 <= volume && volume < 51) {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_3)
            }else if (51 <= volume && volume < 68) {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_4)
            }else if (68 <= volume && volume < 85) {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_5)
            }else if (85 <= volume && volume < 101) {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_6)
            }else {
                binding.rightIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_open)
            }


            if (1 <= volume && volume < 17) {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_1)
            }else if (17 <= volume && volume < 34) {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_2)
            }else if (34 <= volume && volume < 51) {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_3)
            }else if (51 <= volume && volume < 68) {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_4)
            }else if (68 <= volume && volume < 85) {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_5)
            }else if (85 <= volume && volume < 101) {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_6)
            }else {
                binding.shareIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_open)
            }
        }
    }

    private fun addUserDevice(
        userId: String?,
        sn: String?,
        userName: String?,
        identity: String?,
        audioStatus: Int?,
        videoStatus: Int?,
        deviceType: Int?,
        namePrefix: String?
    ) {
        // Tiles are found by key: the sn lookup finds a tile keyed by the device's sn, and the
        // user lookup finds one keyed by the user id.
        val snView = getVideoManager().findItemBySn(sn, binding.showGroup)
        val userView = getVideoManager().findItemBySn(userId, binding.showGroup)
        // There are four cases. With no view for the sn or the user, a new view is added. With
        // only a user view, the device is added to it. With only an sn view, that view is rebound
        // to this user. With both, the sn view is merged into the user view unless it is the user
        // view itself, which already shows this device (a party's tile is keyed by its sn).
        if (snView == null) {
            if (userView == null) {
                val snList = ArrayList<String>()
                snList.add(sn ?: "")
                val labels = ArrayList<LabelPair<String, String>>()
                labels.add(
                    LabelPair(
                        (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.getNameByCodeOrEmpty(namePrefix) else "") + CloudUtil.getNameByCodeOrEmpty(userName),
                        identity.orEmpty()
                    )
                )
                val userInfo = UserInfo(userId, snList, labels, audioStatus ?: 1, videoStatus ?: 1, deviceType ?: 1)
                // mainWidthPx takes the sharing flag.
                val showView = VideoShowView(this, mainWidthPx = sharing)
                val name = getUserNames()[userId] ?: ""
                showView.bindUserInfo(userInfo, obtainRtcChannel(), rtcEngine, name)
                showView.setSwitchCameraListener(ItemActionCallback(showView, name, userInfo, this))
                // New tiles are appended after the existing ones, so the local tile stays first.
                binding.showGroup.addView(showView)
                // The double click is bound only when a view is added, not when an existing view
                // gains a device.
                bindDoubleClickListener()
            } else {
                // 1 when the user id starts with this device's id, otherwise 2
                val parts = userId?.split("-")
                userView.addMarqueeItem(
                    if (parts?.get(0) != DataStoreUtils.readValue("DeviceIdNew", "")) 2 else 1,
                    sn,
                    (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.getNameByCodeOrEmpty(namePrefix) else "") + CloudUtil.getNameByCodeOrEmpty(userName),
                    identity
                )
            }
        } else {
            if (userView == null) {
                // When only an sn tile exists, it is rebound to this user through onUserChanged.
                snView.onUserChanged(userId, getUserNames()[userId] ?: "", rtcEngine, obtainRtcChannel())
            } else {
                // Both lookups compare the tile's key, so a tile of this user whose key is the sn
                // is the one view found twice, and it already shows this device.
                if (snView === userView) return
                // The separate sn tile is dropped, and its device becomes a marquee item on the
                // user tile.
                binding.showGroup.removeView(snView)
                val parts = userId?.split("-")
                userView.addMarqueeItem(
                    if (parts?.get(0) != DataStoreUtils.readValue("DeviceIdNew", "")) 2 else 1,
                    sn,
                    (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.getNameByCodeOrEmpty(namePrefix) else "") + CloudUtil.getNameByCodeOrEmpty(userName),
                    identity
                )
            }
        }
    }

    private fun getProgressDialog(): SweetDialog {
        return progressDialog.value
    }

    private fun removeUserDevice(userId: String?, sn: String?, userName: String?, identity: String?, namePrefix: String?) {
        // Nothing happens if no tile is keyed by the user id or its snList is null.
        val userView = getVideoManager().findItemBySn(userId, binding.showGroup)
        if (userView != null) {
            val parts = userId?.split("-")
            val deviceId = parts?.get(0)
            val deviceKind = if (deviceId == DataStoreUtils.readValue("DeviceIdNew", "")) 1 else 2
            val userInfo = userView.userInfo
            if (userInfo != null) {
                val snList = userInfo.snList
                if (snList != null) {
                    // A tile showing several devices loses only this one; removing the last device
                    // removes the whole tile.
                    if (snList.size > 1) {
                        userView.removeMarqueeItem(
                            deviceKind,
                            sn,
                            (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.getNameByCodeOrEmpty(namePrefix) else "") + CloudUtil.getNameByCodeOrEmpty(userName),
                            identity
                        )
                    } else {
                        binding.showGroup.removeView(userView)
                    }
                }
            }
        }
    }

    private fun stopRecording() {
        // Stops the progress controller's recording for recordFilePath.
        MeetingProgressController.stopRecord(recordFilePath)
    }

    private fun getVideoManager() = videoManager.value

    private fun getTrailService(): VideoMeetingViewModel {
        // The same VideoMeetingViewModel instance as viewModel.
        return lazyRecordState.value
    }

    @JvmName("lawDetailViewModelOf") // its property's getter/setter holds the plain JVM name
    private fun getLawDetailViewModel(): LawDetailViewModel {
        return lazyMeetingState.value
    }

    private fun onExitClick2(v: View) {
        // Ignored unless canExit is true, and only the role-3 path in applyJoinTrial sets canExit.
        if (!canExit) return
        debounceClick {
            // Bound mode transfers the terminal sn, isolation just finishes the screen, and other
            // states send update with the inverse of isMarked.
            when (meetingState) {
                MeetingState.BindTerminal -> {
                    getLawDetailViewModel().transferSn(serialNumber)
                }

                MeetingState.SelfIsolate -> {
                    finish()
                }

                else -> {
                    getLawDetailViewModel().update(!isMarked)
                }
            }
        }
    }

    private fun dismissNoticeDialog(view: View) {
        noticeDialog?.dismiss()
        noticeDialog = null
    }

    private fun onMessageChannelJoinFailed() {
        showSystemTip("消息频道加入失败，请重新加入")
    }




    private var countdownJob: Job? = null
    private var retryJob: Job? = null
    private var disconnectRetryJob: Job? = null
    var currentStreamName: String? = null

    private var frontCamera: Boolean = false
    var currentPage = 0
    private var isAttendanceScreen = 0
    private var screenMode = 0

    /**
     * Reads the lateinit repository; using it before assignment throws.
     */
    val mainRepository: MainRepository get() = repository
    private var joined2: Boolean = false
    private var meetingJoined: Boolean = false
    private var justLogout = false
    private var gmsConnected: Boolean? = null

    /**
     * Fixed at first access, so later changes to the saved request are not seen.
     */
    val userRole: String by lazy { signSaveRequest?.trialRole.orEmpty() }
    var channelName: String? = null

    // Stops the screen's countdowns, retries and tips, and the trial timer's ticks.
    private fun stopMeetingJobs() {
        listOf(micTipJob, disconnectedTipJob, reconnectingTipJob, restJob, disconnectJob, timerJob, localStream,
            connectJob, countdownJob, retryJob, disconnectRetryJob).forEach { it?.cancel() }
        timerHandler.removeCallbacksAndMessages(null)
    }

    // Without a channel to join, the RTC channel and engine are released as on a failed join.
    private fun releaseMeeting() {
        // The channel is left first, then the factory's channels are cleared and reset, and then
        // the engine is released.
        obtainRtcChannel()?.leaveChannel()
        RtcChannelFactory.clearChannels()
        RtcChannelFactory.reset()
        RtcEngine.release(true)
    }

    // Back to the home screen already in the stack, closing the pages above it.
    private fun backToHome() {
        // CLEAR_TOP with SINGLE_TOP reuses the existing CaseTrialActivity and finishes everything
        // above it.
        startActivity(Intent(this, CaseTrialActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    // The weak-network hint shows while the RTC connection is lost and goes when it is back.
    private fun updateRtcConnection(connected: Boolean) {
        binding.controlLayout.visibility = if (connected) View.GONE else View.VISIBLE
    }

    // GMS polls: a link still failing to come back shows the weak-network hint; one still up hides it.
    private fun gmsConnectionState(state: Int, code: Int) {
        Logger.log("gms connection state $state $code")
        // Any state other than SIGNAL_CONNECT_FAIL counts as connected and hides the hint.
        updateRtcConnection(state != VideoMeetingBaseActivity.SIGNAL_CONNECT_FAIL)
    }

    private fun gmsRTCJoined() = updateRtcConnection(true)

    // Whether the big screen shows the remote video (7) or its status placeholder (3), as the AMS twin's isVideoShown.
    private var isVideoShown = false

    private fun updateBigScreenStatus(status: Int) {
        // Only status 7 counts as shown.
        isVideoShown = status == 7
    }

    // The big screen's video is back (7): it is drawn again, as the AMS twin's setJudgeRemoteView(false).
    private fun setBigScreenTip(status: Int) = renderVideo()

    // Confirming the leave dialog closes the pages above, tells the trial screens and finishes.
    private fun onLeaveConfirm(view: View) {
        exitDialog?.dismiss()
        finishActivitiesAbove()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        finish()
    }

    // The court closes (or gives back) the local microphone: the local stream follows it.
    private fun setMicForbidden(forbidden: Boolean) {
        micMuted = forbidden
        rtcEngine?.muteLocalAudioStream(forbidden)
    }

    private fun joinMeetingChannel() {
        // Only the first call joins. The result is cached in bindStatus, and later calls reuse it;
        // 0 means joined.
        if (bindStatus == -1) {
            bindStatus =
                obtainRtcChannel()
                    ?.joinChannel(DataStoreUtils.readValue("DeviceIdNew", ""))
        }
        Logger.log("joinPass code = $bindStatus")
        // A non-zero code sends the exit through the repository, shows the code in a system tip,
        // and tears down the RTC side. The code stays cached, so every later call takes this path
        // again.
        if (bindStatus != 0) {
            exitTrialGlobal()
            runOnUiThread {
                showSystemTip("网络异常($bindStatus),请切换网络重试")
            }
            obtainRtcChannel()?.leaveChannel()
            RtcChannelFactory.clearChannels()
            RtcChannelFactory.reset()
            RtcEngine.release(true)
            return
        }
        // Setting rtcType and channelType to 0 enables the channel calls guarded elsewhere.
        rtcType = 0
        channelType = 0
        FileStorage.writeLog("庭审详情：Pass加入频道 ${describe()}")
    }

    private fun updateMicIcon() {
        // The voice icon shows level 0 only when both fields are 1; otherwise it shows muted.
        if (currentPage == 1 && isAttendanceScreen == 1) {
            binding.playIv.setImageResource(R.drawable.ico_voice_0)
        } else {
            binding.playIv.setImageResource(R.drawable.ico_voice_mute)
        }
    }

    /**
     * Shows the rest view. The local camera and mic are turned off, and when joined, publishing
     * stops and remote audio is muted. l1 is the seconds until resumption: 600 gives joinTime 598
     * and starts downTime, which counts joinTime down to 0 at one step per second. Null keeps the
     * earlier joinTime. With no time left, the text says to wait, worded by userRole.
     */
    @SuppressLint("SetTextI18n")
    private fun showRestState(l1: Long?) {
        disable(binding.likeLayout)
        disable(binding.menuLayout)
        binding.rightIv.setImageResource(R.drawable.icon_mic_close)
        binding.shareIv.setImageResource(R.drawable.icon_mic_close)
        rtcEngine?.enableLocalVideo(false)
        micMuted = true
        rtcEngine?.muteLocalAudioStream(micMuted)
        rtcEngine?.muteLocalVideoStream(true)
        if (bindStatus == 0) {
            obtainRtcChannel()?.unPublish(3)
            obtainRtcChannel()?.muteAllRemoteAudioStream(true)
        }
        binding.playerFrame.removeAllViews()
        if (l1 != null) {
            joinTime = l1 - 2
        }
        binding.playerFrame.removeAllViews()
        binding.infoLayout.visibility = View.VISIBLE

        val tv = when {
            (joinTime > 0) -> "${if (userRole != "2") "休庭中" else "休息中"}…\n" +
                    " 距离再次${if (userRole == "2") "开始" else "开庭"}还有"

            else -> "${if (userRole != "2") "休庭中" else "休息中"}\n" +
                    " 等待${
                        when (userRole) {
                            "2" -> "接访人开始"
                            "1" -> "审判长开庭"
                            else -> "仲裁员开庭"
                        }
                    }"
        }
        binding.currentTimeTv.visibility = if (joinTime > 0) View.VISIBLE else View.GONE
        if (joinTime > 0) {
            countdownJob?.cancel()
            countdownJob = downTime()
        }
        binding.nameTv.setCompoundDrawables(null, restDrawable, null, null)
        binding.nameTv.text = tv
    }

    // The big screen's video shows or hides in place; the placeholders are put there by showPlaceholder.
    private fun setBigVideoVisible(visible: Boolean) {
        // Only SurfaceView children change; a placeholder TextView is left as it is.
        binding.playerFrame.forEach { if (it is SurfaceView) it.visibility = if (visible) View.VISIBLE else View.INVISIBLE }
    }

    private fun showIsolateView() {
        // The isolate view shuts down local media and publishing the same way as the rest view,
        // with the isolate icon and text and no countdown.
        disable(binding.likeLayout)
        disable(binding.menuLayout)
        binding.rightIv.setImageResource(R.drawable.icon_mic_close)
        binding.shareIv.setImageResource(R.drawable.icon_mic_close)
        rtcEngine?.enableLocalVideo(false)
        micMuted = true
        rtcEngine?.muteLocalAudioStream(micMuted)
        rtcEngine?.muteLocalVideoStream(true)
        if (bindStatus == 0) {
            obtainRtcChannel()?.unPublish(3)
            obtainRtcChannel()?.muteAllRemoteAudioStream(true)
        }
        binding.playerFrame.removeAllViews()
        binding.infoLayout.visibility = View.VISIBLE
        binding.nameTv.setCompoundDrawables(null, isolateDrawable, null, null)
        binding.nameTv.setText(R.string.meeting_isolate)
        binding.currentTimeTv.visibility = View.GONE
        binding.playerFrame.removeAllViews()
    }

    private fun retryGmsDisConnect(): Job {
        // Polls every 5 seconds, up to 101 times, in the ViewModel's scope. While still connected
        // the hint is hidden. The first failed check records gmsConnected as false and stops the
        // poll, leaving the hint as it was.
        return getTrailService().viewModelScope.launch {
            (0..100).asFlow()
                .onEach { delay(5000) }
                .collect {
                    val connected = GmsManager.getInstance().isConnected()
                    Logger.log("gms test dis-connect: retry $connected")
                    if (!connected) {
                        gmsConnected = false
                        cancel()
                    } else {
                        gmsConnectionState(VideoMeetingBaseActivity.SIGNAL_DISCONNECT_FAIL, 0)
                    }
                }
        }
    }

    private fun retryGmsConnect(): Job {
        // The reverse poll. Each failed check shows the weak-network hint; the first success
        // records gmsConnected as true, hides the hint and stops. 101 checks at 5 s give about 505
        // s at most.
        return getTrailService().viewModelScope.launch {
            (0..100).asFlow()
                .onEach { delay(5000) }
                .collect {
                    val connected = GmsManager.getInstance().isConnected()
                    Logger.log("gms test connect: retry $connected")
                    if (connected) {
                        gmsConnected = true
                        gmsRTCJoined()
                        cancel()
                    } else {
                        gmsConnectionState(VideoMeetingBaseActivity.SIGNAL_CONNECT_FAIL, 0)
                    }
                }
        }
    }

    private fun getRequestTitle(): String? = signSaveRequest?.trialRole

    fun getRequestCode(): String? = signSaveRequest?.trialCode


    private fun sendCompleteMsg() {
        // Needs all four fields. The request is sent in GlobalScope with empty callbacks, so its
        // result is ignored.
        if (TextUtils.isEmpty(signSaveRequest?.trialCode)) return
        if (TextUtils.isEmpty(signSaveRequest?.trialId)) return
        if (TextUtils.isEmpty(signSaveRequest?.trialRole)) return
        if (TextUtils.isEmpty(signSaveRequest?.userName)) return
        GlobalScope.launch {
            mainRepository.afterCourt(
                DisciplinePlayRequest(
                    signSaveRequest?.trialId,
                    signSaveRequest?.userName,
                    signSaveRequest?.trialCode,
                    signSaveRequest?.trialRole,
                ),
                {},
                {},
            )
        }
    }

    private fun showGuide(forceShow: Boolean = false) {
        // Skipped once MeetGuided is true. guaranteeDialogShowing is also set here, which keeps a
        // second guide from starting while the flag stays true.
        val m = DataStoreUtils.readValue("MeetGuided", false)
        if ((m == null || !m) && !guaranteeDialogShowing) {
            guaranteeDialogShowing = true
            binding.rootLayout.postDelayed({
                GuideManager.showGuideSteps(
                    this,
                    binding.likeLayout,
                    binding.coverFrame,
                    binding.playerFrame,
                    binding.durationTv,
                    binding.shareTv,
                    binding.commentTv,
                    userRole,
                    forceShow,
                    EmptyCompleteListener()
                )
            }, 150)
        }
    }



    /**
     * True only when the local user is the role-3 main participant; renderVideo then shows the
     * local camera instead of the remote user.
     */
    private var cameraEnabled = false

    /**
     * sn of the main participant chosen in applyJoinTrial. From that participant's entry,
     * currentPage holds audioStatus, micVolume holds videoStatus, localVideoHeight holds
     * localAudio, audioReady holds localVideo and localVideoWidth holds avoidStatus, each set to 1
     * when null.
     */
    var meetingId: String? = null

    var localVideoHeight = 0

    var audioReady = 0

    var localVideoWidth = 0

    /**
     * The same handler as timerHandler; onDestroy removes its message 1 through this name.
     */
    private val callbackHolder: Handler get() = timerHandler

    private val eventHandler: IRtcEngineEventHandler by lazy { getVideoManager().createEventHandler() }

    /**
     * Draws the main participant into playerFrame. With mainTab true a new view is always created;
     * otherwise the view held by localCanvas is reused. The canvas uses mode 2 and the uid part of
     * meetingId. With cameraEnabled the local camera is drawn; otherwise the remote user is bound
     * and heard only when currentPage is 1. The view is placed above other surfaces only after the
     * guide has been seen.
     */
    private fun renderVideo(mainTab: Boolean = false) {
        val showView: SurfaceView?
        if (mainTab) {
            showView = RtcEngine.createRenderView(this)
        } else {
            // 复用已有画面，没有时新建
            showView = localCanvas?.view ?: RtcEngine.createRenderView(this)
        }
        localCanvas = VideoCanvas(showView, 2, 0)
        val strings = meetingId?.split("-")
        val remoteUserId = strings?.get(0)
        val remoteUserName = getUserNames()[meetingId] ?: ""
        localCanvas?.userId = remoteUserId
        if (cameraEnabled) {
            rtcEngine?.setupLocalVideo(localCanvas)
        } else {
            obtainRtcChannel()?.muteRemoteAudioStream(remoteUserId, (currentPage != 1))
            obtainRtcChannel()?.setupRemoteVideo(remoteUserId, remoteUserName, localCanvas)
        }
        // A reused SurfaceView may still have a parent, and addView throws for a child that
        // already has one, so it is detached first.
        val parent = showView?.parent as? ViewGroup
        parent?.removeAllViews()
        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(showView)
        val meetGuided = DataStoreUtils.readValue("MeetGuided", false)
        if (meetGuided == true) {
            showView?.setZOrderOnTop(true)
            showView?.setZOrderMediaOverlay(true)
            binding.prevIv.visibility = View.VISIBLE
        }
    }

    private fun showExitConfirm() {
        // Confirming sends the exit request; what happens next depends on exitType.
        val confirmDialog = SweetDialog(this)
        confirmDialog.setTitle("是否确定退出")
        confirmDialog.setButtonClickListener { view ->
            confirmDialog.dismiss()
            callState = 0
            exitTrial()
        }
        confirmDialog.show()
    }

    private fun changeDisplayMode(newMode: Int) {
        // Does the same drawing as renderVideo without the camera branch, and only when the mode
        // differs. The remote binding runs only when joined, and any exception from it is printed
        // and skipped.
        if (displayMode == newMode) return
        val showView: SurfaceView?
        showView = localCanvas?.view ?: RtcEngine.createRenderView(this)
        localCanvas = VideoCanvas(showView, 2, 0)
        val strings = meetingId?.split("-")
        val remoteUserId = strings?.get(0)
        localCanvas?.userId = remoteUserId
        val remoteUserName = getUserNames()[meetingId] ?: ""
        try {
            if (bindStatus == 0) {
                obtainRtcChannel()?.muteRemoteAudioStream(remoteUserId, (currentPage != 1))
                obtainRtcChannel()?.setupRemoteVideo(remoteUserId, remoteUserName, localCanvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(showView)
        showView?.setZOrderOnTop(true)
        showView?.setZOrderMediaOverlay(true)
        binding.prevIv.visibility = View.VISIBLE
    }

    /**
     * 音频状态变更时的处理情况
     */
    private fun updateAudioState(bindDevice: Boolean = false) {
        // The checks run in order. No meetingId gives placeholder 0. Avoid status 0 gives 1. Video
        // or local video 0 gives 2. bindDevice without canExit gives 4. Otherwise the video is
        // drawn. The main participant is heard only when audioStatus and localAudio are both 1.
        // Example: video 1 with local video 0 shows placeholder 2.
        if (currentPage != 1 || localVideoHeight != 1) {
            binding.playIv.setImageResource(R.drawable.ico_voice_mute)
        }
        if (meetingId.isNullOrEmpty()) {
            showPlaceholder(0)
        } else {
            val strings = meetingId?.split("-")
            val remoteUserId = strings?.get(0)
            if (currentPage == 1 && localVideoHeight == 1) {
                obtainRtcChannel()?.muteRemoteAudioStream(remoteUserId, false)
            } else {
                obtainRtcChannel()?.muteRemoteAudioStream(remoteUserId, true)
            }
            if (localVideoWidth == 0) {
                showPlaceholder(1)
            } else if (micVolume == 0 || audioReady == 0) {
                showPlaceholder(2)
            } else {
                if (bindDevice && !canExit) {
                    showPlaceholder(4)
                } else {
                    renderVideo()
                }
            }
        }
    }

    private fun submitDisciplineRequest() {
        // The request goes out only with all four fields. Either way the dialog is dismissed, the
        // card is shown and recording stops. The visible card keeps onPrepare from showing the
        // dialog again.
        if (!signSaveRequest?.trialId.isNullOrEmpty() && !signSaveRequest?.userName.isNullOrEmpty() && !signSaveRequest?.trialCode.isNullOrEmpty() && !signSaveRequest?.trialRole.isNullOrEmpty()) {
            getTrailService().requestBeforeCourt(
                DisciplinePlayRequest(
                    signSaveRequest?.trialId,
                    signSaveRequest?.userName,
                    signSaveRequest?.trialCode,
                    signSaveRequest?.trialRole
                )
            )
        }
        disciplineDialog?.dismiss()
        binding.cardView.visibility = View.VISIBLE
        stopRecording()
    }

    /**
     * 显示占位符
     */
    private fun showPlaceholder(type: Int) {
        // Replaces everything in playerFrame with a full-size centred label. Type 0 names the
        // expected remote role from userRole (2, 3 or other) and resets and hides the signal icon.
        // Types 1 to 4 are fixed labels, and any other type is blank.
        val placeholder = TextView(this)
        placeholder.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        placeholder.gravity = Gravity.CENTER
        placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
        placeholder.setBackgroundResource(R.drawable.judge_wait_in)
        placeholder.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        placeholder.text = when (type) {
            0 -> {
                val userRole = userRole
                val remoteName = if(userRole=="2")"接访人" else if(userRole=="3")"仲裁员" else "法官"
                binding.prevIv.setImageResource(R.drawable.ico_signal_0_0)
                binding.prevIv.visibility = View.INVISIBLE
                "等待${remoteName}接入中"
            }

            1 -> "隔离中"
            2 -> "视频被关闭"
            3 -> "无视频画面"
            4 -> "连接中"
            else -> ""
        }
        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(placeholder)
    }

    /**
     * 绑定成功状态处理
     */
    private fun showBindedState() {
        // Shows the bound-terminal view. Local media is turned off, publishing stops when joined,
        // the tiles are cleared, and the state becomes BindTerminal. The text depends on isMarked
        // and on whether userRole is 2.
        disable(binding.likeLayout)
        disable(binding.menuLayout)
        binding.rightIv.setImageResource(R.drawable.icon_mic_close)
        binding.shareIv.setImageResource(R.drawable.icon_mic_close)
        micMuted = true
        rtcEngine?.enableLocalVideo(false)
        rtcEngine?.muteLocalAudioStream(true)
        rtcEngine?.muteLocalVideoStream(true)
        if(bindStatus == 0) {
            obtainRtcChannel()?.unPublish(3)
            obtainRtcChannel()?.muteAllRemoteAudioStream(true)
        }
        binding.playerFrame.removeAllViews()
        binding.infoLayout.visibility = View.VISIBLE
        binding.nameTv.setCompoundDrawables(null, bindTerminalDrawable, null, null)
        if (isMarked) {
            binding.nameTv.setText(R.string.meeting_already_marked) //已标注
        } else {
            if(userRole=="2"){
                binding.nameTv.setText(R.string.meeting_already_binded_xinfang) //已接入
            }else{
                binding.nameTv.setText(R.string.meeting_already_binded) //已接入
            }
        }
        binding.showGroup.removeAllViews()
        meetingState = MeetingState.BindTerminal
    }



    private var isMicClosed = false
    var disconnected = false

    private fun applyJoinTrial(entity: JoinTrialEntity, micMuted: Boolean) {
        // Builds the screen for meetingState. The micMuted parameter carries the forceRefresh flag
        // from applyTrialInfo and shadows the field of the same name.
        when (meetingState) {
            MeetingState.SelfIsolate -> showIsolateView()
            MeetingState.Normal -> {
                // 1. 基础配置与资源清理
                joinMeetingChannel()
                obtainRtcChannel()?.setRemoteDefaultVideoStreamType(1)
                pendingUrls.clear()
                binding.infoLayout.visibility = View.GONE

                // 临时存储参会用户
                val tempUserList = ArrayList<UserInfo>()

                // 2. 预处理：将账号中的 sixth 替换为 fifth
                keyValueList.clear()
                // Rewrites sn values in place, so later passes and handlers see fifth instead of
                // sixth.
                entity.list?.forEach { userState ->
                    userState.sn?.takeIf { it.contains("sixth") }?.let { roleId ->
                        userState.sn = roleId.replace("sixth", "fifth")
                    }
                }

                // 3. 核心解析逻辑
                var isMember = false // 是否找到本端用户

                // 处理 terminalId 不为空的用户
                entity.list?.forEach { state ->
                    if (!state.mainRole.isNullOrEmpty()) {
                        state.sn?.split("-")?.let { parts ->
                            if (parts.size > 1) getUserNames()[state.sn ?: ""] = parts[1]
                            else getUserNames()[state.sn ?: ""] = getUserNames()[state.sn] ?: ""
                        }

                        // Pass 1: every entry with a mainRole becomes the main participant in
                        // turn, so the last one wins. Its label joins the marquee only for roles
                        // in attendees.
                        meetingId = state.sn
                        pendingUrls.add(state.trialCode!!)
                        currentPage = state.audioStatus ?: 1
                        micVolume = state.videoStatus ?: 1
                        localVideoHeight = state.localAudio ?: 1
                        audioReady = state.localVideo ?: 1
                        localVideoWidth = state.avoidStatus ?: 1

                        if (attendees.contains(state.roleType)) {
                            userId = state.userName
                            keyValueList.add(LabelPair(CloudUtil.getNameByCodeOrEmpty(state.roleType), state.userName.orEmpty()))
                        }
                    }
                }

                // 未找到签名记录时，按本端账号查找角色类型为 3 的用户
                if (keyValueList.isEmpty()) {
                    // Pass 2 runs only when pass 1 found nothing. The local user's own entry with
                    // role 3, if 3 is in attendees, becomes the main participant, which enables
                    // the local camera on the big screen and the exit click.
                    entity.list?.let { states ->
                        for (state in states) {
                            if (attendees.contains(state.roleType) && state.sn == meetingTitle) {
                                if (state.roleType == "3") {
                                    isMember = true
                                    cameraEnabled = true
                                    canExit = true

                                    state.sn?.split("-")?.let { parts ->
                                        if (parts.size > 1) getUserNames()[state.sn ?: ""] = parts[1]
                                        else getUserNames()[state.sn ?: ""] = getUserNames()[state.sn] ?: ""
                                    }

                                    isMicClosed = state.audioStatus != 1
                                    binding.rightIv.setImageResource(if (isMicClosed) R.drawable.icon_mic_close else R.drawable.icon_mic_open)
                                    meetingId = state.sn
                                    pendingUrls.add(state.trialCode!!)
                                    currentPage = state.audioStatus ?: 1
                                    micVolume = state.videoStatus ?: 1
                                    localVideoHeight = state.localAudio ?: 1
                                    audioReady = state.localVideo ?: 1
                                    localVideoWidth = state.avoidStatus ?: 1

                                    userId = state.userName
                                    keyValueList.add(LabelPair(CloudUtil.getNameByCodeOrEmpty(state.roleType), state.userName.orEmpty()))
                                    break
                                }
                            }
                        }
                    }
                }

                // 仍未找到时，处理 terminalId 为空的用户
                if (keyValueList.isEmpty()) {
                    // Pass 3 runs only if nothing has been found yet. Attendee entries without a
                    // mainRole become the main participant, and again the last one wins.
                    entity.list?.forEach { state ->
                        if (attendees.contains(state.roleType)) {
                            if (state.mainRole.isNullOrEmpty()) {
                                state.sn?.split("-")?.let { parts ->
                                    if (parts.size > 1) getUserNames()[state.sn ?: ""] = parts[1]
                                    else getUserNames()[state.sn ?: ""] = getUserNames()[state.sn] ?: ""
                                }
                                meetingId = state.sn
                                pendingUrls.add(state.trialCode!!)
                                currentPage = state.audioStatus ?: 1
                                micVolume = state.videoStatus ?: 1
                                localVideoHeight = state.localAudio ?: 1
                                audioReady = state.localVideo ?: 1
                                localVideoWidth = state.avoidStatus ?: 1

                                if (attendees.contains(state.roleType)) {
                                    userId = state.userName
                                    keyValueList.add(LabelPair(CloudUtil.getNameByCodeOrEmpty(state.roleType), state.userName.orEmpty()))
                                }
                            }
                        }
                    }
                }

                // 更新本端音视频状态并整理参会用户列表
                entity.list?.forEach { state ->
                    if (state.trialCode == getRequestCode()) {
                        // For the local trial code, joined and joined2 become true when video or
                        // audio is off; the lifecycle callbacks then leave that media off.
                        joined = state.videoStatus != 1;
                        joined2 = state.audioStatus != 1
                    }

                    if (state.mainRole.isNullOrEmpty()) {
                        var found = false
                        // Entries that share a tile's userId merge into it. Each one adds another
                        // label and its trialCode, and its statuses overwrite the tile's.
                        tempUserList.forEach { masterUser ->
                            if (!masterUser.userId.isNullOrEmpty() && masterUser.userId == state.sn) {
                                found = true
                                masterUser.labels?.add(LabelPair((if (!state.presetCourtRole.isNullOrEmpty()) CloudUtil.getNameByCodeOrEmpty(state.presetCourtRole) else "") + CloudUtil.getNameByCodeOrEmpty(state.roleType), state.userName.orEmpty()))
                                masterUser.snList?.add(state.trialCode ?: "")
                                masterUser.videoStatus = state.videoStatus; masterUser.audioStatus = state.audioStatus
                                masterUser.cameraState = state.localVideo; masterUser.micState = state.localAudio
                                masterUser.isolate = state.avoidStatus
                            }
                        }
                        // A new tile is made for each remaining entry with a non-empty sn that
                        // differs from the main participant's.
                        if (!found && !state.sn.isNullOrEmpty() && state.sn != meetingId) {
                            state.sn?.split("-")?.let { parts ->
                                if (parts.size > 1) getUserNames()[state.sn ?: ""] = parts[1]
                                else getUserNames()[state.sn ?: ""] = getUserNames()[state.sn] ?: ""
                            }

                            val combinedName = (if (!state.presetCourtRole.isNullOrEmpty()) CloudUtil.getNameByCodeOrEmpty(state.presetCourtRole) else "") + CloudUtil.getNameByCodeOrEmpty(state.roleType)
                            val displayList = mutableListOf(LabelPair(combinedName, state.userName.orEmpty()))

                            val userInfo = UserInfo(
                                state.sn,
                                arrayListOf(state.trialCode ?: ""),
                                ArrayList(displayList),
                                state.audioStatus, state.videoStatus,
                                state.videoStatus, null,
                                if (micMuted) -1 else 1, false, false,
                                state.localAudio,
                                state.localVideo
                            ).apply { isolate = state.avoidStatus }

                            // 本端用户置顶
                            if (userInfo.userId == meetingTitle) {
                                // The local entry becomes the first tile, marked local with
                                // micState 1, but only when cameraEnabled is false and the role is
                                // not 800114; otherwise it gets no tile. Either way it sets
                                // isMember, userId and localSn.
                                if (!cameraEnabled && getRequestTitle() != "800114") {
                                    userInfo.micState = 1; userInfo.isLocal = true
                                    tempUserList.add(0, userInfo)
                                }
                                isMember = true
                                userId = state.userName // the name the court's notices give the local user
                                localSn = state.sn
                            } else {
                                tempUserList.add(userInfo)
                            }
                        }
                    }
                }

                // 最终会议有效性校验
                if (!isMember && getRequestTitle() != "800114") {
                    // Without the local entry, and for a role other than 800114, the exit is sent,
                    // a tip is shown and no tiles are built.
                    exitTrialGlobal()
                    runOnUiThread { showSystemTip("网络异常，请重新加入") }
                    return
                }

                // 5. 视图渲染与跑马灯更新
                val toShowList = ArrayList<LabelPair<String, String>>().apply { addAll(keyValueList) }
                rtcEngine?.enableDualStreamMode(true)
                binding.marqueeView.setItems(0, toShowList)
                // Remote audio is unmuted in bulk first; each remote tile then re-mutes by its own
                // audioStatus below.
                obtainRtcChannel()?.muteAllRemoteAudioStream(false)
                // The forceRefresh flag goes to updateAudioState as bindDevice.
                updateAudioState(micMuted)
                binding.showGroup.removeAllViews()

                // Tiles are rebuilt from scratch after removeAllViews.
                tempUserList.forEach { userInfo ->
                    val videoShowView = VideoShowView(this@VideoMeetingActivity)
                    val displayName = getUserNames()[userInfo.userId] ?: ""
                    videoShowView.bindUserInfo(
                        info = userInfo,
                        channel = obtainRtcChannel(),
                        mRtcEngine = rtcEngine,
                        channelId = displayName
                    )
                    // 渲染控制逻辑
                    if (userInfo.userId == meetingTitle) {
                        // 非 800114 时按本端状态配置本地音视频
                        if (getRequestTitle() != "800114") {
                            // The local camera and microphone follow the entry's statuses, with
                            // the mic buttons and isMicClosed kept in line.
                            rtcEngine?.enableLocalVideo(userInfo.videoStatus == 1)
                            rtcEngine?.muteLocalVideoStream(userInfo.videoStatus != 1)
                            rtcEngine?.muteLocalAudioStream(userInfo.audioStatus != 1)
                            if (userInfo.audioStatus != 1) {
                                binding.rightIv.setImageResource(R.drawable.icon_mic_close)
                                isMicClosed = true
                                binding.shareIv.setImageResource(R.drawable.icon_mic_close)
                                CloudUtil.showToast("您的麦克风已被关闭")
                            } else {
                                binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                                isMicClosed = false
                                binding.shareIv.setImageResource(R.drawable.icon_mic_open)
                            }
                        }

                        videoShowView.setSwitchCameraListener(object : VideoShowView.SwitchCameraListener {
                            override fun onSwitchCameraClick() {
                                val result = rtcEngine?.switchCamera()
                                // Only a zero result toggles isFrontCamera and reconfigures the
                                // encoder, so the flag follows the camera that was actually
                                // switched.
                                if (result == 0) {
                                    // 1. 切换本地摄像头状态
                                    isFrontCamera = !isFrontCamera

                                    // 2. 重新配置编码器
                                    getVideoManager().configureVideoEncoder(
                                        isFrontCamera,
                                        rtcEngine
                                    )
                                }
                            }

                            override fun onOpenCloseCameraClick() {
                            }

                        })

                        // 本地回显配置
                        binding.showGroup.addView(videoShowView, 0)
                    } else {
                        // 远端对象配置
                        val targetCode = userInfo.userId?.split("-")?.get(0)
                        // Remote audio is muted unless audioStatus is 1.
                        obtainRtcChannel()?.muteRemoteAudioStream(targetCode, userInfo.audioStatus != 1)
                        videoShowView.setSwitchCameraListener(ItemActionCallback(videoShowView, displayName, userInfo, this@VideoMeetingActivity))
                        binding.showGroup.addView(videoShowView)
                    }
                }
                // 6. 发言广播与数据同步
                bindDoubleClickListener()
                // Double click is bound after all tiles exist. Publishing and the guide are
                // skipped for role 800114, and the guide is forced for role 800108.
                if (getRequestTitle() != "800114") obtainRtcChannel()?.publish(3)
                if (getRequestTitle() != "800114") showGuide(getRequestTitle() == "800108")
            }

            MeetingState.RestTrial -> {
                // arecessTime is epoch milliseconds as text and must parse as a number. Example: a
                // time 90000 ms ahead gives 90 seconds, and a past time gives 0. showRestState
                // then takes off 2 more, leaving 88.
                entity.arecessTime?.takeIf { it.isNotEmpty() }?.let { startTimeStr ->
                    joinTime = System.currentTimeMillis().let { nowMs ->
                        if (startTimeStr.toLong() < nowMs) 0L else (startTimeStr.toLong() - nowMs) / 1000
                    }
                }
                showRestState(joinTime)
            }

            MeetingState.BindTerminal -> {
                // The loop has no effect; the bound view is shown afterwards.
                entity.list?.forEach { _ -> }
                showBindedState()
            }

            else -> {}
        }
    }

    // 30 秒倒计时检查音量下调状态
    private fun checkVolumeDownTime(): Job {
        // Resets disconnected, then runs CheckVolumeDownLoop over 30 down to 0 on the IO
        // dispatcher, collected by VolumeDownCollector. The job is cancelled when a new
        // muted-speech toast replaces it.
        disconnected = false
        return getTrailService().viewModelScope.launch {
            (30 downTo 0).asFlow()
                .onEach(CheckVolumeDownLoop()::invokeWith)
                .flowOn(kotlinx.coroutines.Dispatchers.IO)
                .collect(VolumeDownCollector(this@VideoMeetingActivity))
        }
    }




    /**
     * 0 once joined; showLeaveDialog and the exit observer leave the channel only then.
     */
    private var channelType: Int? = -1

    /**
     * Passed as the camera-facing flag to configureVideoEncoder in initData.
     */
    private var enableSpeaker = false

    /**
     * When true, guarantee requests show no dialog.
     */
    private var skipGuarantee = false

    /**
     * 定时任务
     */
    private fun downTime(): Job = viewModel.viewModelScope.launch {
        (joinTime downTo 0).asFlow()
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .collect(DownTimeCollector(this, this@VideoMeetingActivity))
    }

    private fun bindDoubleClickListener() {
        // Runs after tiles are added, so every current tile reports double clicks to
        // onDoubleClick.
        val group = binding.showGroup
        for (view in group.children) {
            if (view is VideoShowView) {
                view.setDoubleClickListener(this)
            }
        }
    }

    // 从栈顶依次关闭页面，直到本页面
    private fun finishActivitiesAbove() {
        // Walks the tracked list from the top down and stops at the first VideoMeetingActivity. If
        // none is tracked, every listed activity is finished.
        val list = ActivityTracker.instance.activityList()
        for (index in list.size - 1 downTo 0) {
            val activity = list[index]
            if (activity is VideoMeetingActivity) {
                return
            }
            activity.finish()
        }
    }

    // 保证书弹窗
    private fun showGuaranteeDialog(userId: String, needFill: Boolean) {
        // One guarantee dialog at a time; the dismiss listener clears the field for the next
        // request. userId is a role code, turned into its display name.
        if (!skipGuarantee && guaranteeDialog == null) {
            val dialog = SweetDialog(ActivityTracker.instance.topActivity() ?: this)
            guaranteeDialog = dialog
            dialog.setTitle("\u4fdd\u8bc1\u4e66")
            guaranteeDialog?.setTopText(
                CloudUtil.getNameByCodeOrEmpty(userId) + "\u5411\u60a8\u53d1\u8d77\u4e86\u4fdd\u8bc1\u4e66\u7684" +
                    (if (needFill) "\u586b\u5199" else "\u786e\u8ba4\u7b7e\u540d")
            )
            guaranteeDialog?.setButtonClickListener { view -> onGuaranteeDialogConfirm(needFill) }
            guaranteeDialog?.setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    guaranteeDialog?.dismiss()
                }
            })
            guaranteeDialog?.setOnShowListener { onGuaranteeDialogShow() }
            guaranteeDialog?.setOnDismissListener { onGuaranteeDialogDismiss() }
            guaranteeDialog?.show()
        }
    }

    fun showLeaveDialog(title: String) {
        // Teardown order: views are cleared; when joined, the channel is unpublished, muted and
        // left, with errors printed; the state becomes Destroyed; local media is turned off; then
        // both GMS listeners are removed so no further court messages reach this screen.
        binding.playerFrame.removeAllViews()
        binding.showGroup.removeAllViews()
        try {
            if (channelType == 0) {
                rtcChannel?.unPublish(3)
                rtcChannel?.muteAllRemoteAudioStream(true)
                rtcChannel?.leaveChannel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        meetingState = MeetingState.Destroyed
        rtcEngine?.enableLocalVideo(false)
        isLeaving = true
        rtcEngine?.muteLocalAudioStream(true)
        rtcEngine?.muteLocalVideoStream(true)
        Logger.d(
            "top = " + ActivityTracker.instance.topActivity() +
                " , current = " + ActivityTracker.instance.currentActivity()
        )
        // The dialog belongs to the top page, so it shows over any page opened above this one.
        val host: Activity = ActivityTracker.instance.topActivity() ?: this
        val gms = GmsManager.getInstance()
        gms.removeMessageListener(messageListener)
        gms.removeStateListener(gmsStatusListener)
        // If a sign or leave dialog is already showing, the teardown still stands but no new
        // dialog is built.
        if (exitDialog?.isShowing == true) {
            return
        }
        val dialog = SweetDialog(host)
        exitDialog = dialog
        dialog.setTitle(title)
        exitDialog?.setButtonClickListener { view -> onLeaveConfirm(view) }
        exitDialog?.hideBottomText()
        exitDialog?.setCancelable(false)
        // No dialog is shown on a destroyed host.
        if (!host.isDestroyed) {
            exitDialog?.show()
        }
    }

    /**
     * Startup order: GMS listeners, RTC listener and engine, view setup by trial type and role,
     * sign prompt, trial info, foreground service, RTC join, GMS join, spectator count, location
     * report and the elapsed clock. Without a trial id it stops after starting the service,
     * releases RTC and shows the join-failed tip.
     */
    override fun initData() {
        Logger.d("VideoMeeting-> initData trialInfo = $signRequest")
        meetingTypeName = if (trialType == "2") "\u4fe1\u8bbf" else "\u5ead\u5ba1"
        joinTrialEntity = intent.getParcelableExtra("JoinTrialValue")
        // Marks the trial code as entered in the data store.
        val flagKey = signRequest?.trialCode
        if (flagKey != null) {
            DataStoreUtils.saveSyncData(flagKey, true)
        }
        val gms = GmsManager.getInstance()
        gms.addMessageListener(messageListener)
        gms.addStateListener(gmsStatusListener)
        getVideoManager().setListener(rtcListener)
        val handler: IRtcEngineEventHandler = getVideoManager().createEventHandler()
        rtcEngine = RtcChannelFactory.createRtcEngine(this, handler, true)
        val views = binding
        var titleRes = R.string.testimony
        if (trialType == "2") {
            titleRes = R.string.law_case_xin_fang_data
            views.tagTv.visibility = View.INVISIBLE
        }
        if (trialType == "3") {
            views.tagTv.visibility = View.INVISIBLE
        }
        views.durationTv.setText(titleRes)
        views.titleTv.setOnClickListener(this)
        views.likeLayout.setOnClickListener(this)
        views.dividerView.setOnClickListener(this)
        views.menuLayout.setOnClickListener(this)
        views.nextIv.setOnClickListener(this)
        // Role 800114 hides the bottom bar. Role 800108 shows the comment layout with its own
        // buttons. Other roles get the share, comment and duration buttons.
        if (signSaveRequest?.trialRole == "800114") {
            views.bottomLayout.visibility = View.GONE
            views.tagTv.visibility = View.INVISIBLE
        } else if (signSaveRequest?.trialRole == "800108") {
            views.bottomLayout.visibility = View.GONE
            views.commentLayout.visibility = View.VISIBLE
            views.subtitleTv.setOnClickListener(this)
            views.followTv.setOnClickListener(this)
        } else {
            views.shareTv.setOnClickListener(this)
            views.commentTv.setOnClickListener(this)
            views.durationTv.setOnClickListener(this)
        }
        views.leftIv.setOnClickListener(this)
        // Volume indication, the encoder and the local render mode are set for every role except
        // 800114.
        if (signSaveRequest?.trialRole != "800114") {
            rtcEngine?.enableAudioVolumeIndication(500, 3, true)
            getVideoManager().configureVideoEncoder(enableSpeaker, rtcEngine)
            rtcEngine?.setLocalRenderMode(2, 0)
        }
        val entity = joinTrialEntity
        if (entity != null) {
            val status = entity.trialStatus
            // Status 801002 prompts for signing when no true flag is stored under trialId_userName
            // and the role is neither 800114 nor 800108.
            if (status != null && status == "801002") {
                val request = signRequest
                val signed = DataStoreUtils.readValue(
                    request?.trialId + "_" + signRequest?.userName, false
                )
                // 未记录过时提示签署
                if (signed != true && signSaveRequest?.trialRole != "800114" && signSaveRequest?.trialRole != "800108") {
                    showSignDialog("", true)
                }
            }
        }
        applyTrialInfo(joinTrialEntity, false)
        timeHandler.sendEmptyMessageDelayed(1, 4000L)
        serviceHandler.sendEmptyMessage(0) // PassService holds the trial's audio and video in the foreground
        if (TextUtils.isEmpty(getTrialId())) {
            releaseMeeting()
            runOnUiThread { onMessageChannelJoinFailed() }
            return
        }
        getVideoManager().setListener(rtcListener)
        // RTC is joined before GMS. onSuccess then queries the trial, and the queryTrialLiveData
        // observer checks the answer for the local user.
        joinMeetingChannel()
        gmsChannel = gms.joinChannel(getTrialId(), object : JoinCallback {
            override fun onSuccess() {
                Logger.d("\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u52a0\u5165\u9891\u9053: \u6210\u529f $channelName")
                runOnUiThread {
                    if (!TextUtils.isEmpty(signRequest?.trialId)) {
                        viewModel.requestQueryTrial(QueryTrialRequest(signRequest?.trialId, null))
                    }
                }
            }

            // Failure stops all jobs and shows the leave dialog.
            override fun onFailure() {
                Logger.d("\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u52a0\u5165\u9891\u9053: \u5931\u8d25 $channelName")
                stopMeetingJobs()
                runOnUiThread {
                    showLeaveDialog("\u6d88\u606f\u9891\u9053\u52a0\u5165\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                }
            }
        })
        initChannelEvents()
        val request = signRequest
        // A new location fix is requested, but the report uses the last stored latitude, longitude
        // and city code. Latitude 0.0, a blank city code or any empty trial field skips the
        // report.
        AMapLocationUtil.startLocation(false, this, LocationCallback())
        val latitude = DataStoreUtils.readValue("Location_Latitude", 0.0)
        val longitude = DataStoreUtils.readValue("Location_Longitude", 0.0)
        val cityCode = DataStoreUtils.readValue("Location_City_Code", "")
        if (latitude != 0.0 && !cityCode.isNullOrBlank()
            && !TextUtils.isEmpty(request?.userName)
            && !TextUtils.isEmpty(request?.trialCode)
            && !TextUtils.isEmpty(request?.trialRole)
            && !TextUtils.isEmpty(request?.trialId)
        ) {
            viewModel.requestLocationReport(
                LocationRequest(
                    cityCode, request?.userName, latitude.toString(), longitude.toString(),
                    request?.trialId, request?.trialCode, request?.trialRole
                )
            )
        }
        // Restarts the elapsed clock when openTime is already known.
        updateElapsedTime()
    }

    override fun initObserve() {
        observe(this, viewModel.locationReportLiveData) { }
        observe(this, viewModel.beforeCourtLiveData) { }
        observe(this, viewModel.closeMicroPhoneLiveData) { }
        observe(this, viewModel.countSpectatorsLiveData) { entity: SpectatorsCountEntity? ->
            val count = entity?.spectatorsCount
            if (count != null && !count.isBlank()) {
                binding.tagTv.text = count + "\u4eba\u6b63\u5728\u65c1\u542c"
            }
        }
        // Membership check for the GMS join and later queries. In Normal, if no entry has a
        // non-empty userName equal to userId, any role other than 800114 stops all jobs and shows
        // the leave dialog.
        observe(this, viewModel.queryTrialLiveData) { entity: JoinTrialEntity? ->
            runOnUiThread {
                if (entity != null && meetingState == MeetingState.Normal) {
                    // 成员列表中已没有自己
                    val inMeeting = entity.list?.any {
                        it.userName == userId && !TextUtils.isEmpty(it.userName)
                    } == true
                    if (!inMeeting && signSaveRequest?.trialRole != "800114") {
                        stopMeetingJobs()
                        showLeaveDialog("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                    }
                }
            }
        }
        // Join responses, including the rejoin requests sent after a GMS reconnect, are applied
        // again.
        observe(this, lawDetailViewModel.joinTrialData) { entity: JoinTrialEntity? ->
            runOnUiThread { applyTrialInfo(entity, false) }
        }
        // Exit done. The camera is switched when frontCamera is false, the channel is left when
        // joined, and exitType decides the rest.
        observe(this, viewModel.exitLiveData) { _: EmptyEntity? ->
            if (!frontCamera) {
                rtcEngine?.switchCamera()
            }
            if (channelType == 0) {
                rtcChannel?.leaveChannel()
            }
            when (exitType) {
                1 -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("face"))
                    finish()
                }
                3 -> {
                    releaseMeeting()
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    finish()
                }
                else -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    backToHome()
                }
            }
        }
        // The progress dialog follows the ViewModel's loading state.
        viewModel.loading.bindUiThreadCallback(this) { show: Boolean ->
            if (show) {
                getProgressDialog().show()
            } else {
                getProgressDialog().dismiss()
            }
        }
    }



    private val connectionListener: AmsListener get() = gmsStatusListener

    /**
     * onDestroy reloads main data unless this is 1; an exit through result code 6 sets it to 0.
     */
    private var call_state = 0

    private val viewModel by viewModels<VideoMeetingViewModel>()

    /**
     * On OK, the unread badge shows the count stored under a key taken from a string resource;
     * otherwise the badge hides.
     */
    private val chatLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            binding.collectTv.visibility = View.VISIBLE
            binding.collectTv.text = DataStoreUtils.readValue(getString(R.string.chat_message_unread_little),0).toString()
        } else {
            binding.collectTv.visibility = View.GONE
        }
    }

    override fun onDoubleClick(item: UserInfo?) {
        if (item != null) {
            // Full screen opens only for an item with userState 1, videoStatus 1, userType not
            // 3, remoteStatus not -1, the camera open and cameraState 1. Any other item ignores the double click.
            if (item.userState==1&&item.videoStatus==1&&item.userType != 3 && item.remoteStatus != -1 && item.isCameraOpen) {
                if (item.cameraState == 1) {
                    // The full-screen page gets the item, camera side, trial ids and stream name.
                    // clickedSn and currentStreamName remember the tile for the result, and
                    // GuideManager gets its canvas.
                    val data = Intent()
                    data.putExtra("item", item)
                    data.putExtra("isFrontCamera", frontCamera)
                    data.putExtra("trialId", getTrialId())
                    data.putExtra("trialCode", getRequestCode())
                    val streamName = streamNameMap[item.userId]
                    data.putExtra("streamName", streamName ?: "")
                    data.setClass(this,VideoFullActivity:: class.java)
                    fullVideoReady = false
                    currentStreamName = item.userId
                    clickedSn = item.userId
                    videoDetailLauncher.launch(data)
                    GuideManager.videoCanvas = getVideoManager().findItemBySn(item.userId, binding.showGroup)?.videoCanvas
                }
            }
        }
    }

    override fun onLifeInBackground() {
        // Role 800114 sends no local media, so nothing changes for it. After onStop in Normal,
        // local video is turned off.
        if (getRequestTitle() == "800114") return
        if (stopped && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onLifeInBackground ${describe()} ~~~ 关闭本地音视频 unpublish ")
            rtcEngine?.enableLocalVideo(false)
            rtcEngine?.muteLocalVideoStream(true)
        }
    }

    override fun onLifeInForeground() {
        // After onStop in Normal, local video is turned back on and the local tile rebound, unless
        // the court had it off (joined is true).
        if (getRequestTitle() == "800114") return
        if (stopped && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onLifeInForeground ${describe()} ~~~ publish ")
            if (!joined) {
                FileStorage.instance.writeLog("庭审详情： onLifeInForeground ${describe()} ~~~ 打开我的视频 ， 刷新我的视图 ")
                rtcEngine?.enableLocalVideo(true)
                rtcEngine?.muteLocalVideoStream(false)
                val videoView=getVideoManager().findItemBySn(meetingTitle, binding.showGroup)
                videoView?.setupVideoView("", meetingTitle,rtcEngine,obtainRtcChannel())

            }
            if (!joined2) {
                FileStorage.instance.writeLog("庭审详情： onLifeInForeground ${describe()} ~~~ 打开我的音频 ")
            }
        }
    }

    override fun onBackPressed() {
        // Back asks for exit confirmation instead of closing.
        showExitConfirm()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trial_hangup_iv -> {
                FileStorage.instance.writeLog("VideoMeeting-> trial_hangup_iv")
                showExitConfirm()
            }

            R.id.floating_view -> {
                // UnSend and SendEdit open the edit page; other states open the preview.
                when (sendState) {
                    SendState.UnSend, SendState.SendEdit -> {
                        startActivity(Intent(this, SendAddressActivity::class.java))
                    }
                    else -> {
                        startActivity(Intent(this, PreviewSendAddressActivity::class.java))
                    }
                }
            }

            R.id.chat_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> chat_text")
                var intent = Intent(this, MeetingChatActivity::class.java)
                chatLauncher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this))
            }

            R.id.record_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> record_text")
                IntentHelper.startActivityWithExtras(this, RecordListNewActivity::class.java)
            }

            R.id.file_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> file_text")
                // Role 3 uses the native file list with upload rights. Other roles open the
                // Flutter page with case and trial fields, the refresh token, and PARTYINFO or
                // TRIALCODE depending on whether an account login is stored.
                if (userRole == "3") {
                    IntentHelper.startActivityWithExtras(
                        this,
                        LawFileListActivity::class.java,
                        "slide" to true,
                        "showUploadIcon" to true,
                        "caseName" to caseName,
                        "caseId" to signRequest?.caseId,
                        "canUpload" to canUpload
                    )
                } else {
                    val isPartyUser = DataStoreUtils.readValue("accountHasLogin", false) ?: false
                    val intent = Intent(this, LawDataFlutterActivity::class.java).apply {
                        putExtra("caseId", signRequest?.caseId)
                        putExtra("trialId", signRequest?.trialId)
                        putExtra("mainRole", signRequest?.mainRole)
                        putExtra("userName", signRequest?.userName)
                        putExtra("userRole", signRequest?.trialRole)
                        putExtra("userId", DataStoreUtils.readValue("userId", ""))
                        putExtra("trialCode", signRequest?.trialCode)
                        putExtra("cutOffTime", signRequest?.cutOffTime)
                        putExtra("caseCode", signRequest?.caseCode)
                        putExtra("caseName", caseName)
                        putExtra("isForTrial", true)
                        putExtra("noUploadPermission", canUpload == false)
                        putExtra("openTime", openTime ?: "")
                        putExtra("caseModality", userRole)
                        putExtra("refreshToken", DataStoreUtils.readValue("refresh_token", "") ?: "")
                        putExtra("oauthType", if (isPartyUser) "PARTYINFO" else "TRIALCODE")
                    }
                    startActivity(intent)
                }
            }

            R.id.hint_network_less_close_iv -> {
                binding.controlLayout.visibility = View.GONE
            }

            R.id.trial_witness_text -> {
                FileStorage.instance.writeLog("VideoMeeting-> trial_witness_text")
                IntentHelper.startActivityWithExtras(this, RecordListNewActivity::class.java)
            }

            R.id.guarantee_book_text -> {
                IntentHelper.startActivityWithExtras(this, GuaranteePreviewActivity::class.java)
            }

            R.id.discipline_top_view -> {
                FileStorage.instance.writeLog("VideoMeeting-> discipline_top_view")
                IntentHelper.startActivityForResultWithExtras(
                    this,
                    CourtDisciplineActivity::class.java,
                    5,
                    "inMeeting" to true
                )
            }

            R.id.mic_ll -> {
                FileStorage.instance.writeLog("VideoMeeting-> mic_ll")
                // This requests the opposite of the microphone's state as the court last gave it
                // (localMuted); the court's echo changes it.
                viewModel.requestCloseMicroPhone(
                    CloseMicroPhoneRequest(
                        !localMuted, signRequest?.trialId, signRequest?.trialRole,
                        signRequest?.trialCode, signRequest?.userName, signRequest?.trialRole, signRequest?.trialCode
                    )
                )
            }

            R.id.mic_ll_witness -> {
                FileStorage.instance.writeLog("VideoMeeting-> mic_ll_witness")
                viewModel.requestCloseMicroPhone(
                    CloseMicroPhoneRequest(
                        !localMuted, signRequest?.trialId, signRequest?.trialRole,
                        signRequest?.trialCode, signRequest?.userName, signRequest?.trialRole, signRequest?.trialCode
                    )
                )
            }
        }
    }

    private val eventListener: MessageListener get() = messageListener

    override fun onDestroy() {
        // Teardown covers the progress controller, dialogs, the optional main-data reload, pending
        // ticks, views, GMS listeners, the channel leave and release, the RTC factory, handler
        // messages and the foreground service.
        FileStorage.instance.writeLog("庭审详情：退出页面 onDestroy ${describe()} ~~~ ")
        MeetingProgressController.release()
        joinFailDialog?.dismiss()
        joinFailDialog = null
        showingJoinFail = false
        noticeDialog?.dismiss()
        noticeDialog = null
        // Main data reloads only with a stored token and a call_state other than 1.
        if (!TextUtils.isEmpty(DataStoreUtils.readValue("token", "")) && call_state != 1) {
            CloudUtil.loadMainData(mainRepository)
        }
        callbackHolder.removeMessages(1)
        binding.playerFrame.removeAllViews()
        binding.showGroup.removeAllViews()
        GmsManager.getInstance().removeMessageListener(eventListener)
        GmsManager.getInstance().removeStateListener(connectionListener)
        // Leaving comes before release; errors from release and factory cleanup are printed and
        // ignored.
        gmsChannel?.leave(VoidResultCallback())
        try {
            gmsChannel?.release()
            GuideManager.clearVideoCanvas()
            RtcChannelFactory.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        timeHandler.removeCallbacksAndMessages(null)
        stopService(getIntent2())
        exitDialog?.dismiss()
        super.onDestroy()
    }

    override fun onRestart() {
        super.onRestart()
        if (getRequestTitle() == "800114") return
        // Mirrors onStop. It clears stopped, and when the screen isn't locked and the state is
        // Normal, it turns local video back on unless the court had it off.
        stopped = false
        if (!com.talberio.utils.blankj.ScreenUtils.isScreenLock() && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onRestart ${describe()} ~~~ publish ")

            if (!joined) {
                FileStorage.instance.writeLog("庭审详情： onRestart ${describe()} ~~~ 打开我的视频 ， 刷新我的视图 ")
                rtcEngine?.enableLocalVideo(true)
                rtcEngine?.muteLocalVideoStream(false)
                val videoView=getVideoManager().findItemBySn(meetingTitle, binding.showGroup)
                videoView?.setupVideoView("", meetingTitle,rtcEngine,obtainRtcChannel())
            }
            if (!joined2) {
                FileStorage.instance.writeLog("庭审详情： onRestart ${describe()} ~~~ 打开我的音频 ")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (getRequestTitle() == "800114") return
        // stopped tells the background and foreground callbacks that the page is no longer
        // visible. With an unlocked screen in Normal, local video goes off.
        stopped = true
        if (!com.talberio.utils.blankj.ScreenUtils.isScreenLock() && meetingState == MeetingState.Normal) {
            FileStorage.instance.writeLog("庭审详情： onStop ${describe()} ~~~ 关闭本地音视频 unpublish ")
            rtcEngine?.enableLocalVideo(false)
            rtcEngine?.muteLocalVideoStream(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 6 for request 17 leaves the trial.
        if (resultCode == 6) {
            if (17 == requestCode) {
                call_state = 0
                exitTrial()
            }
        }
    }

    private var showingJoinFail = false

    var fullVideoReady = false

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        FileStorage.instance.writeLog("VideoMeeting-> onRestore")
        // Restores the entity saved under trialValue and refreshes the case labels.
        joinTrialEntity = savedInstanceState.getParcelable("trialValue")
        updateSignInfo()
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        FileStorage.instance.writeLog("VideoMeeting-> onSave")
        // The entity is saved so that onRestoreInstanceState can put it back.
        outState.putParcelable("trialValue", joinTrialEntity)
        super.onSaveInstanceState(outState)
    }

    /**
     * Registered with an empty callback.
     */
    val chatLauncher2: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }


}
