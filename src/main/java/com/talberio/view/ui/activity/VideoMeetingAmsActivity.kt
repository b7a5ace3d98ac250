package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.gms2.AmsListener
import app.gms2.MessageListener
import app.audio.AudioRoute
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.JoinTrialEntity
import com.talberio.model.SignSaveRequest
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.amap.api.location.AMapLocation
import app.meeting.control.AvStatusHandler
import app.binding.VideoDetailBinding
import androidx.databinding.DataBindingUtil
import java.lang.ref.WeakReference
import listener.LifecycleListener
import meeting.MeetingState
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.audio.AudioStreamer
import cn.priratra.rtc.stats.AudioVolumeInfo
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
import com.talberio.model.MoveToWaitRoomEntity
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.WitnessRecordChangeEntity
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.util2.registerActivityResult
import app.util2.enable
import app.meeting.control.DataStoreUtils
import kotlinx.coroutines.Job
import tracker.ActivityTracker
import page.RecordPage
import channel.ChannelController
import adapter.WitnessRecordAdapter
import android.content.Context
import android.media.AudioManager
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.SaveGpsRequest
import com.amap.api.location.AMapLocationClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import logging.Logger
import storage.FileStorage
import android.annotation.SuppressLint
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import storage.DensityUtils
import app.viewmodel.LawDetailViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.VideoMeetingViewModel
import com.talberio.model.TrailRecordRequest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import androidx.activity.result.contract.ActivityResultContracts
import com.talberio.model.ExceptionAbilityRequest
import com.talberio.model.ExitTrialRequest
import com.talberio.model.LocationRequest
import com.talberio.model.PreviewSendAddressRequest
import app.meeting.control.MeetingProgressController
import app.meeting.control.RtcChannelFactory
import app.gms.GmsManager
import app.util2.debounceClick
import app.gms2.JoinCallback
import app.repository.MainRepository
import android.view.SurfaceView
import android.view.ViewGroup
import app.meeting.control.GuideManager
import app.meeting.control.LiveDataObserver.observe as observeLiveData
import com.talberio.view.widget.LoadingDialog
import kotlinx.coroutines.flow.catch
import timber.log.Timber
import app.util2.bindUiThreadCallback
import entity.LabelPair
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.JudgeCloseMicroPhoneRequest
import app.util2.IntentHelper
import entity.UserInfo
import java.util.UUID
import android.content.res.Configuration
import android.os.Bundle

class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {

    companion object {
        /**
         * Held in the companion, so the value outlives this activity instance and is shared by
         * every instance in the process. applyTrialEntity and the confirmation push events set it,
         * and the floating_view click reads it to choose between the send-address screens (UnSend,
         * SendEdit) and the preview screens (every other state).
         */
        var sendState: SendState = SendState.UnSend
    
    }
    private lateinit var callViewModel: Lazy<VideoMeetingViewModel>
    /**
     * Created on first use with this activity as the ViewModelProvider owner, so it lives as long
     * as the activity's ViewModelStore. getTrialViewModel returns this value, so initRoom and
     * initData reach the same instance.
     */
    private val trialViewModel: Lazy<LawDetailViewModel> = lazy {
        ViewModelProvider(this@VideoMeetingAmsActivity)[LawDetailViewModel::class.java]
    }
    /**
     * Set to the user id of the tile that was double-clicked, just before the full-screen view is
     * launched.
     */
    var channelName: String? = null
    /**
     * Holds the sn of this user's entry in the trial entity when that entry reports deviceType 2,
     * which is the same case that puts meetingState into BindTerminal.
     */
    var sessionKey: String? = null
    private var countdownStart = 0
    private var joinCallback: AvStatusHandler.MeetingEventListener? = null
    private var handler: Handler? = null
    private var isAudioMuted2 = false
    var isCameraOn2 = false
    private var eventListener: MessageListener? = null
    var isCompleted = false
    var startTime: Long = 0
    private var pendingUserId: String? = null
    /**
     * Audio and mic flags of the user shown in playerFrame. The volume icon, remote audio playback
     * and the judge view are all gated on a value of 1. onClientOnline fills them from the event
     * and uses 1 when a status is null.
     */
    var audioState = 1
    var micState = 1
    /**
     * cameraState and pendingState must both be non-zero for refreshRemoteStatus to draw the
     * remote video. If either one is 0, it shows the video-closed status instead.
     */
    var cameraState = 1
    private var pendingState = 1
    var isCameraOn = false
    var isAudioMuted = false
    private var hostFlag = false
    private var currentUserKey: String = ""
    /**
     * initRoom creates the engine through RtcChannelFactory. The channel is created lazily by
     * getRtcChannel, so calls made directly through the rtcChannel field with ?. do nothing until
     * getRtcChannel has run once.
     */
    var rtcEngine: RtcEngine? = null
    var rtcChannel: IRtcChannel? = null
    private var localView: View? = null
    private var localCanvas: VideoCanvas? = null
    var callManager: ChannelController? = null
    private var hasStarted = false
    private var retryCount = 0
    private var videoJob: Job? = null
    /**
     * Set from onSubmit (isAllow) and from this user's list entry in applyTrialEntity
     * (uploadStatus 1). It reaches LawFileListActivity unchanged. LawDataFlutterActivity gets
     * noUploadPermission only when the value is exactly false, so a null value counts as allowed
     * there.
     */
    private var canUpload: Boolean? = false
    private var gridSizes: IntArray? = null
    var heartbeatJob: Job? = null
    private var currentStreamIndex = 0
    private var meetingCallback: AmsListener? = null
    private var audioPlayer: android.media.MediaPlayer? = null
    private var currentStreamId: String? = null
    private var joinTrialEntity: JoinTrialEntity? = null
    private var channelName1: String? = null
    var audioJob: Job? = null
    private var handler2: Handler? = null
    /**
     * Reset to 0 by the exit dialog and by onActivityResult. releaseResources reloads the main
     * data only when this value is not 1.
     */
    private var callStatus = 0
    private var lastLocation: AMapLocation? = null
    private val sendStatusLazy = lazy { mutableMapOf<String, SendState>() }
    private var caseTitle: String? = null
    private var caseName: String? = null
    /**
     * True between onConnected and a state-3 report in onStateChanged. onLifeInBackground and
     * onLifeInForeground do nothing while it is false. The state-3 report stops AudioStreamer only
     * once per ready period.
     */
    var isCallReady = false
    private var joinManager: SweetDialog? = null
    private var isLeaving = false
    var isShowingNotify = false
    var isEnding = false
    private var columnCount = 1
    private val lazyA = lazy { mutableListOf<String>() }
    private val bindingLazy = lazy { mutableListOf<String>() }
    /**
     * Nine views are built together on first access, so the list always holds exactly nine.
     */
    private val lazyListFour = lazy {
        mutableListOf<VideoShowView>().apply {
            repeat(9) { add(VideoShowView(this@VideoMeetingAmsActivity)) }
        }
    }
    private var isFinishing = false
    internal var isJoined = false
    var isConnected = false
    private var isMeetingLive = false
    private lateinit var intentLazy: Lazy<LawDetailViewModel>
    var audioEnabled = false
    private var exitDialogAlert: SweetDialog? = null
    /**
     * Reads the sign request's trialRole once, on first access, and keeps it even if the cached
     * request changes later. uid exposes it, and showGuide passes it to GuideManager. A missing
     * request or role gives an empty string.
     */
    private val guideClickLazy: Lazy<String> = lazy { getSignRequest()?.trialRole.orEmpty() }
    /**
     * This and guideRepository both hand out the same avStatusHandler instance. getGuideRepository
     * reads it through this one.
     */
    private val bluetoothIconProvider = lazy { avStatusHandler }
    var isRegistered = false
    /**
     * Shared state read by most push handlers. onVideo, onVoice, onTerminalOnline, onClientOnline
     * and onClientOffline drop events unless the state is Normal, and onAvoid, onReopen and
     * onPause drop them in BindTerminal. applyTrialEntity derives the state from the trial status,
     * and the teardown paths set Destroyed.
     */
    var meetingState: MeetingState = MeetingState.Normal
    private var isGpsUploaded = false
    private lateinit var drawableOnLazy: Lazy<Drawable>
    private lateinit var lazyAudioManager: Lazy<AudioManager>
    private lateinit var blueToothDrawable: Lazy<Drawable>
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var exitDialogLazy: Lazy<SweetDialog>
    private val lazyViewFive = viewModels<VideoMeetingViewModel>()
    /**
     * Compared only with 0 in this class. At 0, disconnects release the channel, joiners without a
     * tile are muted, and onClose and the exit observer leave the channel. The initial -1 matches
     * none of these branches.
     */
    var roleType: Int? = -1
    /**
     * User ids that the RTC callbacks report as joined, kept without duplicates; onUserLeft
     * removes them. A null id is stored like any other.
     */
    private val messageQueue = ArrayList<String?>()
    private var audioRoute: AudioRoute? = null
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Inflated from R.layout.activity_video_meeting with no parent and without attaching. The
     * first access creates the binding, and every later access returns the same one.
     */
    override val binding by lazy { DataBindingUtil.inflate<VideoDetailBinding>(layoutInflater, R.layout.activity_video_meeting, null, false) }

    lateinit var viewModel: VideoMeetingViewModel

    private var signRequest: SignSaveRequest? = null



    private var isFrontCamera: Boolean = false
    var isVideoClosed: Boolean = false
    private var sessionInfo: SignSaveRequest? = null
    private var timerJob: Job? = null
    private var location: AMapLocation? = null
    private var isPaused: Boolean = false
    private var volumeSampleCount: Int = 0
    var isRecording: Boolean = false
    private var unreadCount: Int = 0
    private var canSign: Boolean = false
    private var hasGmsEvent: Boolean = false
    private var micCheckJob: Job? = null
    private var isMuted: Boolean = false
    private var trialTimerJob: Job? = null
    private var disciplineDialog: SweetDialog? = null
    private var isMovedToWaitRoom: Boolean = false
    private var micEnabled: Boolean = false
    private var disciplineUrl: String? = null
    private var meetingId: String? = null
    private var joinEntity: JoinTrialEntity? = null
    private var joinTime: Long = 0L
    private var countdownJob: Job? = null
    private var exitDialog: SweetDialog? = null
    private var courtName: String? = null
    private var selectedIndex: Int? = -1
    var roomId: String = ""
    private var pageIndex: Int = 1
    var isHost: Boolean? = false
    /**
     * One handler serves as RTC listener host, dialog builder and tile manager; the
     * avStatusHandler, bluetoothIconProvider and guideRepository accessors all lead to it.
     */
    private val avStatusHandler: AvStatusHandler by lazy { AvStatusHandler() }
    /**
     * Maps a user key, either a plain uid or "uid-streamName", to the stream name to subscribe to.
     * onMessageReceived fills it. setJudgeRemoteView, updateRemoteVideo and onDoubleClick read it
     * and use an empty name when a key is missing.
     */
    val streamNameMap: HashMap<String, String> by lazy { HashMap() }
    /**
     * Device sns that belong in the big view. When onClientOnline sees one of them, that device
     * becomes remoteUserKey instead of getting a tile.
     */
    val bigViewDeviceIds: ArrayList<String> by lazy { ArrayList() }
    /**
     * Built once. serviceHandler starts PassService with this intent as a foreground service, and
     * releaseResources stops the same service with it.
     */
    private val passServiceIntent: Intent by lazy {
        Intent(this, PassService::class.java)
    }
    private var caseNo: String = ""
    var trialStartTime: String = ""
    private var layoutMode: Int = 7
    private var meetingTitle: String = "\u5ead\u5ba1"
    private val mutedUserIds: ArrayList<String> by lazy { ArrayList() }
    private val userVolumeMap: HashMap<String, Int> by lazy { HashMap() }
    private var isMicOn: Boolean = true
    private var isSpeakerOn: Boolean = true
    private var isFirstResume: Boolean = true
    /**
     * Bounds are set to the intrinsic size because setCompoundDrawables, which refreshAudioLabel
     * uses, draws a drawable only with the bounds it already has. The same applies to the three
     * route drawables below.
     */
    private val speakerDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc_status_speaker, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val earpieceDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc_status_earpiece, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val wiredDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc__status_wired, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val bluetoothDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.rtc__status_blue, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val settingLauncher: ActivityResultLauncher<Intent> = registerActivityResult { }
    private var isFromResult = false
    /**
     * Used by onDoubleClick to open VideoFullActivity. When that screen returns, isFromResult is
     * set and the result goes to avStatusHandler. Registration happens during construction, before
     * the activity reaches STARTED, as the Activity Result API requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerActivityResult {
        isFromResult = true
        avStatusHandler.handleActivityResult(it)
    }
    val meetingViewModel: VideoMeetingViewModel by viewModels()
    private val tipDialog: SweetDialog by lazy { SweetDialog(this) }

    /**
     * RTC-side events, registered through setListener in initRoom before the message channel is
     * joined. Most handlers that change views post through runOnUiThread. The list-only handlers
     * (onUserJoined2, onUserLeft) act on the thread that calls them.
     */
    private var avStatusCallback: AvStatusHandler.MeetingEventListener = object : AvStatusHandler.MeetingEventListener {

        // Marks the call ready and clears the status overlay of the first tile in showGroup.
        // onLocalNetworkQuality also treats that tile as this user's own tile when the user is not
        // the judge.
        override fun onConnected() {
            isCallReady = true
            val firstView = binding.showGroup.getChildAt(0)
            if (firstView is VideoShowView) {
                firstView.resetUserStatus()
            }
        }

        override fun onDisconnected() {
            // The channel is released here only when roleType is 0; otherwise it stays alive
            // across the disconnect.
            if (roleType == 0) {
                rtcChannel?.release()
                Logger.writeLog("IRtcChannelEventHandler LeaveChannel channelId = ${rtcChannel?.getChannelId()}")
            }
        }

        // Only states 2 and 3 are acted on. State 2 hides the weak-network bar. State 3 ends the
        // ready period, and stops AudioStreamer first when the V3 recording mode is on. A second
        // state 3 without an onConnected in between does nothing.
        override fun onStateChanged(state: Int) {
            when (state) {
                2 ->
                    runOnUiThread {
                        showNetworkLostTip(false)
                    }

                3 -> {
                    if (isCallReady) {
                        if (CloudUtil.isAudioRecordV3())
                            AudioStreamer.stop()
                        isCallReady = false
                    }
                }
            }
        }

        // Only error code 2 shows the weak-network bar; a state-2 report in onStateChanged hides
        // it again.
        override fun onErrorCode(xMSError: Int) {
            if (xMSError == 2) {
                runOnUiThread {
                    showNetworkLostTip(true)
                }
            }
        }

        // Adds the id to messageQueue only once; a second join report for the same id leaves the
        // list unchanged.
        override fun onUserJoined2(userId: String?) {
            if (!messageQueue.contains(userId)) {
                messageQueue.add(userId)
            }
        }

        override fun onUserLeft(userId: String?) {
            if (messageQueue.contains(userId)) {
                messageQueue.remove(userId)
            }
        }

        // Route codes 1 and 6 map to wired and Bluetooth headsets, and every other code maps to
        // Speaker. So EarPiece is only ever set by the speak_tv click, and any later route report
        // replaces it.
        override fun onAudioRouteChanged(state: Int) {
            Timber.d("audioRouteChanged state = $state")

            runOnUiThread {
                when (state) {
                    1 -> {
                        audioRoute = AudioRoute.WiredHeadset
                        refreshAudioLabel()
                    }

                    6 -> {
                        audioRoute = AudioRoute.BlueToothHeadset
                        refreshAudioLabel()
                    }

                    else -> {
                        audioRoute = AudioRoute.Speaker
                        refreshAudioLabel()
                    }
                }
            }
        }

        // After recording the join, the big-view user is skipped. For anyone else, tiles are
        // searched by the uid part of their key, so userId "u1" counts as found when a tile is
        // keyed "u1-screen". When roleType is 0, a user with no tile has remote audio muted. Ids
        // that are empty or 33 characters or longer are never passed to muteRemoteAudioStream; the
        // same length guard appears at every such call in this class.
        override fun onUserJoined3(userId: String?) {
            if (!messageQueue.contains(userId)) {
                messageQueue.add(userId)
            }

            if (userId == remoteUserKey?.split("-")?.get(0)) {
                return
            }

            // 遍历 videoShowGroup 中所有 VideoShowView，查找是否已存在该用户
            val viewGroup = binding.showGroup
            var found = false
            for (i in 0 until viewGroup.childCount) {
                val child: View = viewGroup.getChildAt(i)
                if (child is VideoShowView) {
                    val infoSN: String? = child.getUserInfoSn()
                    if (infoSN?.split("-")?.get(0) == userId) {
                        found = true
                        break
                    }
                }
            }

            if (!found && roleType == 0) {
                if (!TextUtils.isEmpty(userId) && (userId?.length ?: 0) < 33) {
                    rtcChannel?.muteRemoteAudioStream(userId, true)
                }
            }
        }

        // The big-view icon and the tiles are checked independently. A peer who is both the
        // big-view user and shown in a tile updates both, and several tiles with the same uid
        // part, such as "u1" and "u1-screen", all update.
        override fun onNetworkQuality3(
            peerUuid: String?,
            avgPlr: Int,
            avgRtt: Int
        ) {
            runOnUiThread {
                if (peerUuid == remoteUserKey?.split("-")?.get(0)) {
                    avStatusHandler.setNetworkSignalIcon(binding.prevIv, avgPlr)
                }
                val group = binding.showGroup
                for (index in 0 until group.childCount) {
                    val child = group.getChildAt(index)
                    if (child is VideoShowView) {
                        if (child.getUserInfoSn()?.split("-")?.get(0) == peerUuid) {
                            child.updateSignalIcon(avgPlr)
                        }
                    }
                }
            }
        }

        // Fires on a remote user's first frame. For a user other than the big-view one, the tile
        // key is chosen as follows, with uid "u1" and stream "s1" as an example. If streamNameMap
        // has no entry under "u1-s1", the name is stored under "u1" and the tile keyed "u1" is set
        // up. If that composite entry exists, the tile keyed "u1-s1" is used. For the big-view
        // user, the stream name is recorded under remoteUserKey, and the judge view is drawn only
        // when micState and videoState are both 1.
        override fun onMessageReceived(uid: String?, streamName: String?) {
            Timber.d("first remote View ----------uid = $uid, streamName = $streamName")
            runOnUiThread {
                var key = uid
                if (remoteUserKey != uid && remoteUserKey != "$uid-$streamName") {
                    if (!TextUtils.isEmpty(streamName)) {
                        if (TextUtils.isEmpty(streamNameMap["$uid-$streamName"])) {
                            streamNameMap[uid ?: ""] = streamName ?: ""
                            if (key == null) {
                                key = ""
                            }
                        } else {
                            key = "$uid-$streamName"
                        }
                    }
                    val view = avStatusHandler.findItemBySn(key, binding.showGroup)
                    view?.resetUserStatus()
                    view?.setupVideoView(streamName, key, rtcEngine, rtcChannel)
                } else {
                    val bigViewKey = remoteUserKey
                    if (bigViewKey != null) {
                        streamNameMap[bigViewKey] = streamName ?: ""
                    }
                    if (micState == 1 && videoState == 1) {
                        isVideoShown = true
                        setJudgeRemoteView(false)
                    }
                }
            }
        }

        // A transmit quality of 4 to 6 shows the weak-network bar. This handler never hides the
        // bar; only onStateChanged (state 2) or the close button do. The quality goes to the
        // big-view signal icon when this user is the judge, and to the first tile otherwise.
        override fun onLocalNetworkQuality(txQuality: Int, rxQuality: Int) {
            runOnUiThread {
                if (txQuality in 4..6 && binding.controlLayout.visibility != View.VISIBLE) {
                    binding.controlLayout.visibility = View.VISIBLE
                }
                if (isSelfJudge) {
                    avStatusHandler.setNetworkSignalIcon(binding.prevIv, txQuality)
                } else {
                    val firstView = binding.showGroup.getChildAt(0)
                    if (firstView is VideoShowView) {
                        firstView.updateSignalIcon(txQuality)
                    }
                }
            }
        }

        // Makes two passes over the report. The first pass sets the big-view volume icon when
        // audioState and speakerState are 1. It takes the entry with an empty userId (this device)
        // only when this user is the judge, and otherwise the entry of the big-view uid; if no
        // entry matches, the icon resets to level 0. The second pass updates every tile, and a
        // tile with no matching entry falls back to level 0 when its audio and speaker are on.
        override fun onVolumeChanged(reportList: Array<AudioVolumeInfo>?) {
            runOnUiThread {
                if (audioState == 1 && speakerState == 1) {
                    val bigViewUid = remoteUserKey?.split("-")?.get(0)
                    var hasVolume = false
                    var volume = 0
                    if (reportList != null) {
                        for (info in reportList) {
                            if (TextUtils.isEmpty(info.userId) && isSelfJudge) {
                                volume = info.volume
                                hasVolume = true
                                break
                            }
                            if (!TextUtils.isEmpty(info.userId) && info.userId == bigViewUid) {
                                volume = info.volume
                                hasVolume = true
                                break
                            }
                        }
                    }
                    if (hasVolume) {
                        avStatusHandler.setVoiceLevelIcon(binding.playIv, volume)
                        if (isSelfJudge) {
                            updateMicIcon(volume)
                        }
                    } else {
                        binding.playIv.setImageResource(R.drawable.ico_voice_0)
                    }
                }

                val group = binding.showGroup
                for (index in 0 until group.childCount) {
                    val child = group.getChildAt(index)
                    if (child is VideoShowView) {
                        var matched = false
                        if (reportList != null) {
                            for (info in reportList) {
                                // An entry with an empty userId belongs to the tile whose
                                // userInfoSn equals getRoomId2().
                                if (TextUtils.isEmpty(info.userId)) {
                                    if (child.getUserInfoSn() == getRoomId2()) {
                                        // Auto-mute sampling runs only while audio plays through
                                        // the speaker and isConnected is false.
                                        if (audioRoute == AudioRoute.Speaker && !isConnected) {
                                            // 连续 6 次采样的平均音量过高时自动关闭麦克风
                                            if (volumeSampleCount >= 6) {
                                                if (volumeSamples.sum() / 6.0f > 35.0f) {
                                                    CloudUtil.showToast(R.string.mic_closed)
                                                    micCheckJob?.cancel()
                                                    onClick(binding.likeLayout)
                                                }
                                                volumeSampleCount = 0
                                            } else if (volumeSampleCount in 1..5) {
                                                volumeSamples[volumeSampleCount] = info.volume
                                                volumeSampleCount++
                                            } else if (info.volume > 35) {
                                                volumeSamples[volumeSampleCount] = info.volume
                                                volumeSampleCount++
                                            }
                                        }
                                        if (child.userInfo?.audioStatus == 1 && child.userInfo?.speakerStatus == 1) {
                                            child.updateVolumeIcon(info.volume)
                                            updateMicIcon(info.volume)
                                        }
                                        matched = true
                                    }
                                }
                                // Tiles are also matched by the uid part of their key,
                                // independently of the branch above, so one tile can be updated
                                // twice from the same report.
                                val uid = child.getUserInfoSn()?.split("-")?.get(0)
                                if (!TextUtils.isEmpty(info.userId) && uid == info.userId) {
                                    if (child.userInfo?.audioStatus == 1 && child.userInfo?.speakerStatus == 1) {
                                        child.updateVolumeIcon(info.volume)
                                    }
                                    matched = true
                                }
                            }
                        }
                        if (!matched) {
                            if (child.userInfo?.audioStatus == 1 && child.userInfo?.speakerStatus == 1) {
                                child.updateVolumeIcon(0)
                            }
                        }
                    }
                }
            }
        }

        // For stream type 1, a tile of a non-big-view user gets status 3 when its speaker status
        // is 1. For the big-view user, the no-video view is shown when its video, mic and speaker
        // states are all 1. For types 2 and 7, the tile gets status 7, or the big view is redrawn.
        // A tile is looked up by uid first and then by "uid-streamName"; once the plain lookup
        // fails, the composite key is the one passed on.
        override fun onUserUpdated(
            userId: String?,
            streamName: String?,
            streamType: Int
        ) {
            runOnUiThread {
                var key = userId
                if (streamType == 1) {
                    if (key != remoteUserKey && remoteUserKey != "$key-$streamName") {
                        var view = avStatusHandler.findItemBySn(key, binding.showGroup)
                        if (view == null) {
                            view = avStatusHandler.findItemBySn("$key-$streamName", binding.showGroup)
                            key = "$key-$streamName"
                        }
                        if (view != null && view.userInfo?.speakerStatus == 1) {
                            view.onUserStatusChanged(3, streamName ?: "", key, rtcEngine, rtcChannel)
                        }
                    } else if (videoState == 1 && micState == 1 && speakerState == 1) {
                        isVideoShown = false
                        showStatusView(3)
                    }
                } else if (streamType == 2 || streamType == 7) {
                    if (key != remoteUserKey && remoteUserKey != "$key-$streamName") {
                        var view = avStatusHandler.findItemBySn(key, binding.showGroup)
                        if (view == null) {
                            view = avStatusHandler.findItemBySn("$key-$streamName", binding.showGroup)
                            key = "$key-$streamName"
                        }
                        view?.onUserStatusChanged(7, streamName ?: "", key, rtcEngine, rtcChannel)
                    } else if (videoState == 1 && micState == 1) {
                        isVideoShown = true
                        setJudgeRemoteView(false)
                    }
                }
            }
        }
    }

    /**
     * Runs on the main looper. Every message it receives, whatever its what value, starts
     * PassService in the foreground. initRoom sends message 0 once.
     */
    private var serviceHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            ContextCompat.startForegroundService(this@VideoMeetingAmsActivity, passServiceIntent)
        }
    }

    /**
     * Six volume samples collected by onVolumeChanged for the auto-mute check; volumeSampleCount
     * is the next index to fill.
     */
    private var volumeSamples: IntArray = IntArray(6)
    private var isFirstFrame: Boolean = true
    private var isVisibleToUser: Boolean = true
    private var canReconnect: Boolean = true
    /**
     * Seconds left on the discipline dialog's button. Reset to 5 when the dialog closes or when
     * the countdown ends.
     */
    private var disciplineCountdown: Int = 5

    // 每秒刷新纪律提示弹窗的倒计时，结束后开始播放
    private var disciplineHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        // Each tick while the dialog is showing schedules the next tick and decrements the count,
        // so the button reads 4s, 3s, 2s, 1s and 0s over five seconds. On the tick that reaches 0,
        // the pending message is removed again and submitDisciplinePlay runs. A tick that finds
        // the dialog closed resets the count to 5 and stops.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (disciplineDialog?.isShowing == true) {
                sendEmptyMessageDelayed(1, 1000L)
                disciplineCountdown -= 1
                disciplineDialog?.setButtonText("\u786e\u5b9a \uff08${disciplineCountdown}s)")
            } else {
                disciplineCountdown = 5
                removeMessages(1)
            }
            if (disciplineCountdown <= 0) {
                disciplineCountdown = 5
                removeMessages(1)
                submitDisciplinePlay()
            }
        }
    }

    /**
     * Server push events. The listener is registered with GmsManager in initRoom and removed in
     * updateTitle, the exit observer, releaseResources and onDestroy. Handlers that check
     * meetingState before posting see the state at delivery time, not at the time the posted block
     * runs.
     */
    private var gmsListener: MessageListener = object : MessageListener {

        // Counts only messages whose opTrialCode differs from this user's trialCode, and only
        // while no chat or notification screen is in front. The badge shows the count, capped as
        // "99+" from 100 upward.
        override fun onChat(data: XMSBaseData<ChatGmsEntity>?) {
            runOnUiThread {
                if (data?.opTrialCode != getSignRequest()?.trialCode) {
                    val activity = ActivityTracker.getInstance().foregroundActivity()
                    if (activity !is MeetingChatActivity && activity !is MyNotifyListActivity
                        && activity !is NotifyDetailActivity && activity !is NotifyFeedbackActivity
                    ) {
                        unreadCount += 1
                        if (binding.collectTv.visibility != View.VISIBLE) {
                            binding.collectTv.visibility = View.VISIBLE
                        }
                        binding.collectTv.text = if (unreadCount > 99) "99+" else unreadCount.toString()
                    }
                }
            }
        }

        // Ignored for role "800114". For other roles, the new permission is stored as CanSign, and
        // a revoked permission also clears the caseId_trialCode key. The confirm dialog appears
        // unless a record screen is in front or the role is "800108".
        override fun onSign(data: XMSBaseData<GMSRecordSign>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelSign $meetingId ~~~ $data")
            Timber.e("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.extra
                    if (sign != null) {
                        val canSignValue = sign.isSign
                        if (canSignValue != null) {
                            hasGmsEvent = true
                            if (getSignRequest()?.trialRole != "800114") {
                                canSign = canSignValue
                                DataStoreUtils.saveSyncBooleanData("CanSign", canSign)
                                if (!canSignValue) {
                                    DataStoreUtils.saveSyncBooleanData(
                                        "${getSignRequest()?.caseId}_${getSignRequest()?.trialCode}",
                                        false
                                    )
                                }
                                if (ActivityTracker.getInstance().foregroundActivity() !is MeetingRecordNewActivity
                                    && ActivityTracker.getInstance().foregroundActivity() !is MeetingRecordSignActivity
                                ) {
                                    if (getSignRequest()?.trialRole != "800108") {
                                        avStatusHandler.showSignConfirmDialog(
                                            data.message, canSignValue, this@VideoMeetingAmsActivity, getRoomId(), true, false
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Acts only on an event for this user's trialCode with type "1". It shows the message,
        // moves sendState to SendSavedUnComplete, reveals shareTv and asks a current RecordPage to
        // refresh. The toast and the sendState change happen on the delivering thread; the view
        // work runs on the main thread.
        override fun onCompleteConfirmation(data: XMSBaseData<EmptyEntity>?) {
            if (data != null) {
                if (data.opTrialCode == getSignRequest()?.trialCode && data.type == "1") {
                    CloudUtil.showToast(data.message)
                    sendState = SendState.SendSavedUnComplete
                    runOnUiThread {
                        binding.shareTv.visibility = View.VISIBLE
                        val activity = ActivityTracker.getInstance().currentActivity()
                        Timber.d("cuAc = $activity")
                        if (activity is RecordPage) {
                            activity.refreshRecord()
                        }
                    }
                }
            }
        }

        // onPhone, onSmoke and onNoParty all forward a non-null body to postBehaviorNotification
        // in the same way.
        override fun onPhone(data: XMSBaseData<BehaviorExceptionEntity>?) {
            val entity = data?.extra
            if (entity != null) {
                avStatusHandler.postBehaviorNotification(entity)
            }
        }

        override fun onLogout() {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1apointLogout \uff0c $meetingId ~~~ ")
        }

        // Acts only when the event's sn equals this device's id (DeviceIdNew); moves of other
        // devices only show a toast. Timers are cancelled before posting. On the main thread the
        // order is: clear both video containers, leave the RTC channel, destroy the engine, show
        // the rejoin dialog through leaveMeeting, open WaitingRoomActivity with force set, then
        // finish.
        override fun onMoveToWaitingRoom(data: XMSBaseData<MoveToWaitRoomEntity>?) {
            Timber.d("\u79fb\u5165\u7b49\u5019\u5ba4 ---- ")
            if (data != null) {
                if (data.extra?.sn == DataStoreUtils.readStringData("DeviceIdNew", "")) {
                    isMovedToWaitRoom = true
                    cancelTimers()
                    runOnUiThread {
                        binding.playerFrame.removeAllViews()
                        binding.showGroup.removeAllViews()
                        rtcChannel?.leaveChannel()
                        destroyRtcEngine()
                        leaveMeeting()
                        IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity, WaitingRoomActivity::class.java, "force" to true)
                        Timber.d("VideoAms5 - finish()")
                        finish()
                    }
                } else {
                    CloudUtil.showToast(data.message)
                }
            }
        }

        // Dropped entirely while the device is bound to a terminal; the check runs before posting.
        override fun onAvoid(data: XMSBaseData<GMSIsolate>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelIsolate $meetingId ~~~ $data")
            Timber.e("\u56de\u907f -- ")
            if (meetingState == MeetingState.BindTerminal) {
                return
            }
            runOnUiThread {
                val isolate = data?.extra
                if (isolate != null) {
                    hasGmsEvent = true
                    avStatusHandler.applyIsolate(isolate)
                }
            }
        }

        override fun onUpdateCourtPlace(data: XMSBaseData<EmptyEntity>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelUpdateCourtPlace $meetingId ~~~ $data")
            runOnUiThread {
                avStatusHandler.showNoticeDialog(this@VideoMeetingAmsActivity, data?.message ?: "")
            }
        }

        // Starts the trial clock. It allows audio sending, stores the start as epoch milliseconds
        // in a string, starts the elapsed-time display and broadcasts "startTrial". meetingState
        // returns to Normal unless the device is bound to a terminal or self-isolated.
        override fun onOpen(data: XMSBaseData<EmptyEntity>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelStartTrial \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                hasGmsEvent = true
                AudioStreamer.sendEnabled = true
                trialStartTime = System.currentTimeMillis().toString()
                startCountTrialTime()
                LocalBroadcastManager.getInstance(this@VideoMeetingAmsActivity).sendBroadcast(Intent("startTrial"))
                CloudUtil.showToast(data?.message)
                if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.SelfIsolate) {
                    meetingState = MeetingState.Normal
                }
            }
        }

        // Ignored outside Normal and for devices with role "800114"; all other devices go to
        // onDeviceBind.
        override fun onTerminalOnline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelTerminalOnline $meetingId ~~~ $data")
            Timber.e("\u7ec8\u7aef\u8bbe\u5907\u4e0a\u7ebf -- ")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val change = data?.extra
                if (change != null && change.roleType != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.onDeviceBind(change)
                }
            }
        }

        override fun onGuarantee(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.extra
                if (info != null) {
                    if (info.trialCode == getSignRequest()?.trialCode) {
                        hasGmsEvent = true
                        runOnUiThread {
                            avStatusHandler.showCertificateDialog(data.message, false, this@VideoMeetingAmsActivity)
                        }
                    }
                }
            }
        }

        // Same gate as onTerminalOnline. hasGmsEvent is set for every non-null body, even when the
        // role is "800114" and nothing else happens.
        override fun onClientOffline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelClientOffline $meetingId ~~~ $data")
            Timber.e("\u5ba2\u6237\u7aef\u4e0b\u7ebf -- ")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val change = data?.extra
                if (change != null) {
                    hasGmsEvent = true
                    if (change.roleType != "800114") {
                        avStatusHandler.onDeviceChange(change)
                    }
                }
            }
        }

        override fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aplaceTerminalUnbind $meetingId ~~~ $data")
            Timber.e("placeTerminalUnbind -- ")
            runOnUiThread {
                val change = data?.extra
                if (change != null && change.roleType != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.onDeviceUnbind(change)
                }
            }
        }

        // Runs only when the stored case modality is "1". The dialog opens only if the player card
        // is hidden, no discipline dialog is open and the event carries an audio URL. The dialog's
        // button submits at once; otherwise disciplineHandler submits after its countdown.
        // submitDisciplinePlay shows the card, so a later event does not reopen the dialog.
        override fun onPrepare(data: XMSBaseData<EmptyEntity>?) {
            Timber.e("\u64ad\u653e\u5ead\u524d\u7eaa\u5f8b -- ")
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelPlayTrialDiscipline \uff0c $meetingId ~~~ $data")
            if (getRoomId() != "1") {
                return
            }
            runOnUiThread {
                if (binding.cardView.visibility != View.VISIBLE) {
                    if (disciplineDialog?.isShowing != true) {
                        disciplineUrl = data?.audioUrl
                        if (!TextUtils.isEmpty(disciplineUrl)) {
                            disciplineHandler?.removeMessages(1)
                            disciplineDialog = avStatusHandler.showCourtRulesDialog(
                                getRoomId(), this@VideoMeetingAmsActivity
                            ) { submitDisciplinePlay() }
                            disciplineHandler?.sendEmptyMessageDelayed(1, 1000L)
                        }
                    }
                }
            }
        }

        // Tears down only when the event's sn is this device's id. The state is marked Destroyed
        // before handleDisconnect shows the confirm dialog.
        override fun onCompensateOffline(data: XMSBaseData<GMSKickOut>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aexceptionLogout \uff0c $meetingId ~~~ $data")
            val deviceId = data?.extra?.sn
            if (deviceId == DataStoreUtils.readStringData("DeviceIdNew", "")) {
                meetingState = MeetingState.Destroyed
                Timber.e("\u5f02\u5e38\u4e0b\u7ebf\uff0c\u9000\u51fa\u5ead\u5ba1 --")
                handleDisconnect("\u7f51\u7edc\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165\u5ead\u5ba1")
            }
        }

        override fun onClose(data: XMSBaseData<GMSCloseTrial>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelCloseTrial $meetingId ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.message)
                // The close screen starts before teardown and receives the event body. The
                // "exitMeeting" broadcast goes out after leaving, and the channel is left directly
                // only when roleType is 0.
                val intent = Intent(this@VideoMeetingAmsActivity, CloseTrialShowActivity::class.java)
                intent.putExtra("closeEntity", data?.extra)
                startActivity(intent)
                leaveMeeting()
                LocalBroadcastManager.getInstance(this@VideoMeetingAmsActivity).sendBroadcast(Intent("exitMeeting"))
                if (roleType == 0) {
                    rtcChannel?.leaveChannel()
                }
                binding.playerFrame.removeAllViews()
                binding.showGroup.removeAllViews()
                destroyRtcEngine()
                Timber.d("VideoAms6 - finish()")
                finish()
            }
        }

        override fun onVerify(data: XMSBaseData<GMSVerifyIdentity>?) {
            Timber.e("\u5b9e\u4eba\u8ba4\u8bc1 -- ")
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelVerifyIdentity \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val identity = data.extra
                    if (identity != null && identity.trialCode == getSignRequest()?.trialCode) {
                        avStatusHandler.showIdentityDialog(this@VideoMeetingAmsActivity, data.message) { }
                    }
                }
            }
        }

        // Applied in every meetingState, unlike onVideo and onVoice.
        override fun onControlAudioAndVideo(data: XMSBaseData<CourtCloseVideoAudioEntity>?) {
            runOnUiThread {
                val entity = data?.extra
                if (entity != null) {
                    hasGmsEvent = true
                    avStatusHandler.applyAvStatus(entity)
                }
            }
        }

        // Acts only for this user's trialCode. It stores the permission and broadcasts it as
        // "canUpload" together with a toast.
        override fun onSubmit(data: XMSBaseData<GMSUploadData>?) {
            Timber.e("\u4e0a\u4f20\u6750\u6599 -- ")
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelUploadData \uff0c $meetingId ~~~ $data")
            val uploadData = data?.extra
            if (uploadData != null) {
                if (uploadData.trialCode == getSignRequest()?.trialCode) {
                    hasGmsEvent = true
                    canUpload = uploadData.isAllow
                    val intent = Intent("canUpload")
                    intent.putExtra("canUpload", canUpload)
                    LocalBroadcastManager.getInstance(this@VideoMeetingAmsActivity).sendBroadcast(intent)
                    CloudUtil.showToast(
                        if (uploadData.isAllow == true) "\u60a8\u5df2\u88ab\u5141\u8bb8\u4e0a\u4f20\u6750\u6599"
                        else "\u60a8\u5df2\u88ab\u7981\u6b62\u4e0a\u4f20\u6750\u6599"
                    )
                }
            }
        }

        // The toast shows before the BindTerminal check, so a bound device still sees the message.
        // Otherwise the state goes to Normal, the countdown job is cancelled, and the mic and menu
        // buttons are re-enabled with the open-mic icon. applyTrialEntity may then replace the
        // state again from the entity's own status and list entry.
        override fun onReopen(data: XMSBaseData<JoinTrialEntity>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelResumeTrial \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.message)
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                hasGmsEvent = true
                AudioStreamer.sendEnabled = true
                meetingState = MeetingState.Normal
                countdownJob?.cancel()
                binding.likeLayout.enable()
                binding.menuLayout.enable()
                binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                binding.shareIv.setImageResource(R.drawable.icon_mic_open)
                applyTrialEntity(data?.extra, false)
            }
        }

        // Dropped outside Normal; the check runs on the delivering thread before posting.
        override fun onVideo(data: XMSBaseData<GMSVideo>?) {
            Timber.e("\u5f00\u89c6\u9891/\u95ed\u89c6\u9891 -- ")
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelDoSelfVideo $meetingId ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val video = data?.extra
                if (video != null) {
                    hasGmsEvent = true
                    avStatusHandler.applyVideoState(video)
                }
            }
        }

        // Same as onGuarantee, except that the certificate dialog gets true as its second
        // argument.
        override fun onGuaranteeSign(data: XMSBaseData<GmsTrialInfo>?) {
            if (data != null) {
                val info = data.extra
                if (info != null) {
                    if (info.trialCode == getSignRequest()?.trialCode) {
                        hasGmsEvent = true
                        runOnUiThread {
                            avStatusHandler.showCertificateDialog(data.message, true, this@VideoMeetingAmsActivity)
                        }
                    }
                }
            }
        }

        override fun onSmoke(data: XMSBaseData<BehaviorExceptionEntity>?) {
            val entity = data?.extra
            if (entity != null) {
                avStatusHandler.postBehaviorNotification(entity)
            }
        }

        override fun onYwMessage(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelYwMessage $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.extra
                    if (info != null && info.trialCode == getSignRequest()?.trialCode) {
                        avStatusHandler.showNoticeDialog(this@VideoMeetingAmsActivity, data.message ?: "")
                    }
                }
            }
        }

        override fun onTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelTerminalOffline $meetingId ~~~ $data")
            Timber.e("\u7ec8\u7aef\u8bbe\u5907\u4e0b\u7ebf -- ")
            runOnUiThread {
                val change = data?.extra
                if (change != null && change.roleType != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.applyDeviceChange(change)
                }
            }
        }

        override fun onExpired(data: XMSBaseData<EmptyEntity>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelExpired $meetingId ~~~ $data")
            runOnUiThread {
                avStatusHandler.showNoticeDialog(this@VideoMeetingAmsActivity, data?.message ?: "")
            }
        }

        // Skipped outside Normal, for role "800114" and for this device's own sn. A device listed
        // in bigViewDeviceIds becomes the big-view user, with its statuses defaulting to 1 when
        // absent, and shows the connecting view until a first frame in onMessageReceived redraws
        // it. Any other device has its remote audio muted or unmuted to match audioStatus when
        // roleType is 0, and then gets a tile through onDeviceBind.
        override fun onClientOnline(data: XMSBaseData<GMSDeviceChange>?) {
            Timber.e("\u5ba2\u6237\u7aef\u4e0a\u7ebf -- ")
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelClientOnline $meetingId ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                Timber.d("clientOnline -- $bigViewDeviceIds , ${bigViewDeviceIds.size}")
                val change = data?.extra
                if (change != null) {
                    hasGmsEvent = true
                    if (change.roleType != "800114" && change.sn != getRoomId2()) {
                        if (bigViewDeviceIds.contains(change.sn)) {
                            videoState = change.videoStatus ?: 1
                            micState = change.audioStatus ?: 1
                            audioState = change.audioStatus ?: 1
                            remoteUserKey = change.sn ?: ""
                            showStatusView(4)
                        } else {
                            val uid = change.sn?.split("-")?.get(0)
                            if (roleType == 0 && !TextUtils.isEmpty(uid) && (uid?.length ?: 0) < 33) {
                                rtcChannel?.muteRemoteAudioStream(uid, change.audioStatus != 1)
                            }
                            avStatusHandler.onDeviceBind(change)
                        }
                    }
                }
            }
        }

        // Enters RestTrial and passes the rest duration to updateMicStatus in seconds. A duration
        // of "60000" gives 60, and a non-numeric duration gives 0.
        override fun onPause(data: XMSBaseData<GMSRestTrial>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelRestTrial \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                CloudUtil.showToast(data?.message)
                if (meetingState == MeetingState.BindTerminal) {
                    return@runOnUiThread
                }
                hasGmsEvent = true
                meetingState = MeetingState.RestTrial
                var restTime: Long? = null
                val duration = data?.extra?.duration
                if (duration != null) {
                    restTime = duration.toLongOrNull() ?: 0L
                }
                avStatusHandler.updateMicStatus(3, restTime!! / 1000L)
            }
        }

        // For this user's trialCode, sets sendState to SendEdit and shows the address dialog with
        // true as its second argument. onConfirmationSign does the same with SendSign and false,
        // and also sets hasGmsEvent.
        override fun onConfirmation(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aconfirmation $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.extra
                    if (info != null && info.trialCode == getSignRequest()?.trialCode) {
                        sendState = SendState.SendEdit
                        binding.shareTv.visibility = View.VISIBLE
                        avStatusHandler.showAddressConfirmDialog(
                            data.message, true, this@VideoMeetingAmsActivity,
                            getSignRequest()?.trialId, getSignRequest()?.trialCode
                        )
                    }
                }
            }
        }

        // Shows the count only when it is not blank. initData's countSpectatorsLiveData observer
        // writes the same label.
        override fun onSpectatorsCount(data: XMSBaseData<GmsCountEntity>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelSpectatorsCount $meetingId ~~~ $data")
            runOnUiThread {
                val count = data?.extra?.count
                if (!count.isNullOrBlank()) {
                    binding.tagTv.text = "$count\u4eba\u6b63\u5728\u65c1\u542c"
                }
            }
        }

        // Shows the dialog only when the event's deviceId equals this device's id.
        override fun onQuickChat(data: XMSBaseData<ChatGmsEntity>?) {
            if (data != null) {
                if (data.deviceId == DataStoreUtils.readStringData("DeviceIdNew", "")) {
                    runOnUiThread {
                        avStatusHandler.showQuickChatDialog(data, this@VideoMeetingAmsActivity)
                    }
                }
            }
        }

        override fun onConfirmationSign(data: XMSBaseData<GmsTrialInfo>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1aconfirmationSign $meetingId ~~~ $data")
            runOnUiThread {
                if (data != null) {
                    val info = data.extra
                    if (info != null && info.trialCode == getSignRequest()?.trialCode) {
                        hasGmsEvent = true
                        sendState = SendState.SendSign
                        binding.shareTv.visibility = View.VISIBLE
                        avStatusHandler.showAddressConfirmDialog(
                            data.message, false, this@VideoMeetingAmsActivity,
                            getSignRequest()?.trialId, getSignRequest()?.trialCode
                        )
                    }
                }
            }
        }

        // Acts only when isAvoid is explicitly false; a null value is ignored. The toast and
        // hasGmsEvent apply in every state. The state returns to Normal and the controls reopen
        // only outside BindTerminal and RestTrial.
        override fun onPointAvoid(data: XMSBaseData<JoinTrialEntity>?) {
            Timber.e("\u89e3\u9664\u9694\u79bb -- ")
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1apointIsolate \uff0c $meetingId ~~~ $data")
            runOnUiThread {
                val entity = data?.extra
                if (entity != null) {
                    val isolated = entity.isAvoid
                    if (isolated != null && !isolated) {
                        hasGmsEvent = true
                        CloudUtil.showToast("\u60a8\u5df2\u88ab\u89e3\u9664\u9694\u79bb")
                        if (meetingState != MeetingState.BindTerminal && meetingState != MeetingState.RestTrial) {
                            meetingState = MeetingState.Normal
                            binding.likeLayout.enable()
                            binding.menuLayout.enable()
                            AudioStreamer.sendEnabled = true
                            binding.rightIv.setImageResource(R.drawable.icon_mic_open)
                            binding.shareIv.setImageResource(R.drawable.icon_mic_open)
                            applyTrialEntity(entity, false)
                        }
                    }
                }
            }
        }

        override fun onVoice(data: XMSBaseData<GMSMicrophone>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelDoSelfMicrophone $meetingId ~~~ $data")
            if (meetingState != MeetingState.Normal) {
                return
            }
            runOnUiThread {
                val microphone = data?.extra
                if (microphone != null) {
                    hasGmsEvent = true
                    avStatusHandler.onMicrophoneChanged(microphone)
                }
            }
        }

        // Acts only on events that carry a record id and whose participantIds include this user's
        // trialParticipantId, and never for role "800114". The permission is stored as
        // CanWitnessSign. The dialog is skipped while a record screen is in front; otherwise it is
        // told whether the role is "800108" and whether writType is "802605".
        override fun onWritSign(data: XMSBaseData<GMSWitnessSign>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelSign $meetingId ~~~ $data")
            Timber.e("\u7b7e\u540d/\u64a4\u9500\u7b7e\u540d -- ")
            runOnUiThread {
                if (data != null) {
                    val sign = data.extra
                    if (sign != null) {
                        hasGmsEvent = true
                        if (sign.trialParticipantRecordId != null) {
                            val isWitness = sign.participantIds?.contains(getSignRequest()?.trialParticipantId) == true
                            if (isWitness) {
                                val canSignValue = sign.isSign
                                if (canSignValue != null) {
                                    if (getSignRequest()?.trialRole != "800114") {
                                        DataStoreUtils.saveSyncBooleanData("CanWitnessSign", canSignValue)
                                        val activity = ActivityTracker.getInstance().foregroundActivity()
                                        if (activity !is MeetingRecordNewActivity && activity !is MeetingRecordSignActivity) {
                                            avStatusHandler.showSignConfirmDialog(
                                                data.message, canSignValue, this@VideoMeetingAmsActivity, getRoomId(),
                                                getSignRequest()?.trialRole == "800108", sign.writType == "802605"
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Returns when the event's sn equals this device's id. For any other sn, the state becomes
        // Destroyed and handleDisconnect shows the exit dialog.
        override fun onKickOff(data: XMSBaseData<GMSKickOut>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1apointKickOut \uff0c $meetingId ~~~ $data")
            val deviceId = data?.extra?.sn
            if (deviceId == DataStoreUtils.readStringData("DeviceIdNew", "")) {
                return
            }
            meetingState = MeetingState.Destroyed
            Timber.e("\u88ab\u6324\u4e0b\u7ebf --")
            handleDisconnect("\u60a8\u7684\u8d26\u53f7\u5728\u5176\u4ed6\u8bbe\u5907\u767b\u5f55\uff0c\u60a8\u5df2\u88ab\u9000\u51fa")
        }

        // Handled the same way as onPlaceTerminalUnbind.
        override fun onTerminalUnbinding(data: XMSBaseData<GMSDeviceChange>?) {
            Logger.writeLog("\u89c6\u9891\u8be6\u60c5\uff1achannelTerminalUnbinding $meetingId ~~~ $data")
            Timber.e("\u7ec8\u7aef\u89e3\u7ed1 -- ")
            runOnUiThread {
                val change = data?.extra
                if (change != null && change.roleType != "800114") {
                    hasGmsEvent = true
                    avStatusHandler.onDeviceUnbind(change)
                }
            }
        }

        override fun onPointTerminalOffline(data: XMSBaseData<JoinTrialEntity>?) {
            Timber.e("\u7ec8\u7aef\u8bbe\u5907\u5df2\u4e0b\u7ebf -- ")
        }

        override fun onNoParty(data: XMSBaseData<BehaviorExceptionEntity>?) {
            val entity = data?.extra
            if (entity != null) {
                avStatusHandler.postBehaviorNotification(entity)
            }
        }

        fun onGmsConnected() {}

        override fun onWritSignUpdate(data: XMSBaseData<GMSWitnessSignChange>?) {}

        override fun onAllVideo(data: XMSBaseData<GMSVideo>?) {}

        override fun onWritEditPermission(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        override fun onAllVoice(data: XMSBaseData<GMSMicrophone>?) {}

        override fun onWritUpdate(data: XMSBaseData<WitnessRecordChangeEntity>?) {}

        override fun onWritDel(data: XMSBaseData<RecordPermissionChangeEntity>?) {}

        fun onGmsDisconnected() {}

        fun onGmsReconnected() {}
    }



    private var isAmsConnected = false

    var isGpsChecking = false

    private var channelController: ChannelController? = null

    private var gpsJob: Job? = null

    var currentLocation: AMapLocation? = null

    private var gpsType = 0

    private var isLocated = false

    private var gpsCheckCount = 0

    var retryJob: Job? = null

    private var isRemoteJoined = false

    var isExiting = false

    private var isReleased = false

    private var applyId: String? = null

    private var remoteVideoCanvas: VideoCanvas? = null

    private var statusJob: Job? = null

    private var loadingDialog: SweetDialog? = null

    private var channelCode: String? = null

    private var isRetrying = false

    /**
     * Compared with 0 in destroyRtcEngine and updateRemoteVideo to decide whether this device
     * leaves the channel or subscribes to a stream on it.
     */
    private var mainRole: Int? = -1

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val selfIntent: Intent by lazy { Intent(this, VideoMeetingAmsActivity::class.java) }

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

    private var guideCallback: GuideManager.GuideCompleteCallback? = null

    private var viewLocation: IntArray? = null

    private var isCompleteSent = false

    private var isFullScreen = false

    private val userIds = ArrayList<String>()

    private var reconnectCount = 0

    private var retryHandler: Handler? = null

    private var stateCallback: AvStatusHandler.MeetingEventListener? = null

    /**
     * Tears down in this order: drop the exit dialog, finish the activities stacked above this
     * one, broadcast "exitMeeting", clear both containers, release resources, finish.
     */
    private fun onExitClicked(view: View) {
        exitDialog?.dismiss()
        exitDialog = null
        finishOtherActivities()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        binding.playerFrame.removeAllViews()
        binding.showGroup.removeAllViews()
        releaseResources()
        Logger.log("VideoAms4 - finish()")
        finish()
    }

    private fun handleDisconnect(reason: String) = runOnUiThread { // kick-off and offline events arrive on the socket thread
        // The views are cleared and the state marked Destroyed before the dialog opens. Confirming
        // the dialog finishes the activities above this one when it is not on top, and sets
        // meetingMode to 3, the branch the exitLiveData observer takes. It then requests the exit.
        binding.playerFrame.removeAllViews()
        binding.showGroup.removeAllViews()
        meetingState = MeetingState.Destroyed
        getGuideRepository().showConfirmDialog(mainRole, reason, this@VideoMeetingAmsActivity) {
            if (ActivityTracker.getInstance().getTopActivity() !is VideoMeetingAmsActivity)
                finishOtherActivities()
            meetingMode = 3
            sendExitTrial()
        }
    }

    fun applyModelChangeDelayed() {
        // Waits 500 ms on showGroup's queue, then passes isJoined() (which returns isCompleted) as
        // the layout mode.
        binding.showGroup.postDelayed({
            binding.showGroup.setModelChange(isJoined())
        }, 500L)
    }

    /**
     * 轮询重连，频道恢复后停止
     */
    private fun retryAmsDisConnect(): Job {
        // Emits 0 through 100 one second apart, so it runs for at most about 101 seconds and
        // records each index in reconnectCount. getRtcChannel creates a channel when none exists,
        // so the loop ends on the first tick at which the factory returns one. It is launched in
        // the view model's scope, so it can outlive a configuration change of this activity.
        return meetingViewModel.viewModelScope.launch {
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

    fun applyModelChange() {
        // Applies isModelUp as the layout mode. onConfigurationChanged calls this after each
        // configuration change.
        binding.showGroup.setModelChange(isModelUp)
    }

    /**
     * 轮询gps定位结果
     */
    fun revelCheckGps() {
        // Counts down from Int.MAX_VALUE one per second, so it runs until this activity is
        // destroyed; flowOn moves only the delaying upstream to IO, while each tick's upload
        // (GpsCheckCollector) runs in the launching context.
        lifecycleScope.launch {
            (Int.MAX_VALUE downTo 0).asFlow()
                .transform {
                    delay(1000L)
                    emit(it)
                }
                .flowOn(Dispatchers.IO)
                .collect(GpsCheckCollector(this@VideoMeetingAmsActivity))
        }
    }

    /**
     * 释放资源
     */
    private fun destroyRtcEngine() {
        // Channel teardown runs only when mainRole is 0. Any exception from it is printed and
        // swallowed, so the local stream shutdown below always runs.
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
        // Once isReleased is set, updateMicIcon no longer changes the mic icons.
        isReleased = true
        AudioStreamer.audioEnabled = true
        // 停止发布本地音频流
        rtcEngine?.muteLocalAudioStream(true)
        // 停止发布本地视频流
        rtcEngine?.muteLocalVideoStream(true)
    }

    /**
     * GPS上传至服务端
     * @param locationType
     */
    fun uploadGps(locationType: Int) {
        // Reads the cached sign request and currentLocation at call time. The location field is
        // "longitude,latitude", for example "116.4,39.9". Before any fix arrives it becomes
        // "null,null" and the address parts are null.
        val caseCode: String? = getSignRequest()?.caseCode
        val caseId: String? = getSignRequest()?.caseId
        val location: String = currentLocation?.longitude.toString() + "," + currentLocation?.latitude.toString()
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
        meetingViewModel.requestSaveGps(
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
        // Sends nothing unless trialCode, trialId, trialRole and userName are all non-empty. The
        // request runs in GlobalScope, so finishing this activity does not cancel it, and both
        // result callbacks are empty. The discipline tip dialog's button calls this.
        if (!TextUtils.isEmpty(getSignRequest()?.trialCode) && !TextUtils.isEmpty(getSignRequest()?.trialId) && !TextUtils.isEmpty(
                getSignRequest()?.trialRole
            ) && !TextUtils.isEmpty(
                getSignRequest()?.userName
            )
        ) GlobalScope.launch {
            mainRepository.afterCourt(
                DisciplinePlayRequest(
                    trialId = getSignRequest()?.trialId,
                    userName = getSignRequest()?.userName,
                    trialCode = getSignRequest()?.trialCode,
                    trialRole = getSignRequest()?.trialRole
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
        // Returns when the index already matches. The canvas's existing render view is reused when
        // it has one, and the uid is the part of currentStreamId before the first "-". The remote
        // stream is subscribed only when mainRole is 0; a failure is logged and ends in
        // leaveMeeting with both flags set. The view is then placed in playerFrame on top of other
        // surfaces, and the signal icon is shown.
        if (currentStreamIndex == newStreamId) return
        //获取当前主屏，如果不存在则创建，存在则复用
        val videoView = remoteVideoCanvas?.view ?: RtcEngine.createRenderView(activityRef?.get())
        remoteVideoCanvas = VideoCanvas(videoView, 2, 0)
        //用户ID
        val userIdStr = currentStreamId?.split("-")?.get(0)
        remoteVideoCanvas?.userId = userIdStr
        //根据流判断是哪个用户预览
        val userStr = streamNameMap[currentStreamId] ?: ""
        try {
            if (mainRole == 0 && !TextUtils.isEmpty(userIdStr) && (userIdStr?.length ?: 0) < 33) {
                getRtcChannel()?.muteRemoteAudioStream(userIdStr, audioState != 1)
                getRtcChannel()?.setupRemoteVideo(userIdStr, userStr, remoteVideoCanvas)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FileStorage.writeLog(
                "视频详情：setJudgeStreamRemoteView Exception:" + e.message
            )
            leaveMeeting(true, true)
        }

        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(videoView)
        videoView?.setZOrderOnTop(true)
        videoView?.setZOrderMediaOverlay(true)
        binding.prevIv.isVisible = true
    }

    fun getSignRequest(): SignSaveRequest? {
        // Caches the first non-null request from CloudUtil. While CloudUtil returns null, every
        // call asks again.
        if (signRequest == null)
            signRequest = CloudUtil.getSignSaveRequest()
        return signRequest
    }

    /**
     * The case modality stored at login: "1" court trial, "2" petition, "3" arbitration.
     */
    @JvmName("roomIdOf") // its property's getter/setter holds the plain JVM name
    fun getRoomId(): String = DataStoreUtils.readValue("xinfang_zhongcai_type", "1") ?: "1"

    /**
     * This device's id, the uid part of its own stream key ("uid" or "uid-streamName").
     */
    fun getRoomId2(): String = DataStoreUtils.readValue("DeviceIdNew", "") ?: ""



    /**
     * refreshAudioLabel shows this mipmap for the wired-headset route, not wiredDrawable.
     */
    private val speakerIconLazy = lazy { resources.getDrawable(R.mipmap.live_ready_sound_open) }

    private var videoCanvas: VideoCanvas? = null

    private var uiHandler: Handler? = null

    private fun checkFoldableState() {
        // While the activity is at least STARTED, the one-value flow emits the fold state once
        // each time STARTED is entered. So each return to the foreground shows groupView, starts
        // CheckFoldableStateCoroutine in a child coroutine and hides groupView three seconds
        // later. Leaving STARTED cancels the block, including a pending hide.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow<Boolean> {
                    emit(CloudUtil.isFoldScreen(resources.configuration))
                }.distinctUntilChanged()
                    .onEach { binding.groupView.visibility = View.VISIBLE }
                    .flowOn(Dispatchers.Main)
                    .collect {
                        launch { CheckFoldableStateCoroutine.run(this@VideoMeetingAmsActivity) }
                        delay(3000)
                        binding.groupView.visibility = View.GONE
                    }
            }
        }
    }

    private fun checkVolumeDownTime(): Job {
        // Clears isGpsUploaded, then counts from 30 down to 0 one second apart. The text is "0 :
        // 09" below ten and "0 : 30" at thirty. At 0, about 31 seconds in, it shows a toast and
        // opens the rejoin dialog through leaveMeeting.
        isGpsUploaded = false
        return meetingViewModel.viewModelScope.launch {
            (30 downTo 0).asFlow()
                .onEach { delay(1000) }
                .flowOn(Dispatchers.Main)
                .collect {
                    binding.currentTimeTv.text = if (it < 10) "0 : 0$it" else "0 : $it"
                    if (it <= 0) {
                        CloudUtil.showToast("请注意有效执法！")
                        leaveMeeting()
                    }
                }
        }
    }

    private fun checkThisMeeting(): Job {
        // Ten one-second ticks, from 10 down to 1. On the last tick, about ten seconds after
        // launch, it reports the trial info and opens the rejoin dialog.
        return meetingViewModel.viewModelScope.launch {
            (10 downTo 1).asFlow()
                .onEach { delay(1000) }
                .collect {
                    if (it <= 1) {
                        getTrialViewModel().reportTrialInfo(buildTrialInfoText())
                        leaveMeeting()
                    }
                }
        }
    }

    private fun showExitDialog() {
        // Builds a new dialog on every call. Its button resets callStatus to 0 and sends the exit
        // request; the dialog itself neither releases anything nor finishes the activity.
        val dialog = SweetDialog(this)
        dialog.setTitle("是否确定退出")
        dialog.setButtonClickListener {
            dialog.dismiss()
            callStatus = 0
            sendExitTrial()
        }
        dialog.show()
    }

    private fun buildTrialInfoText(): String {
        // Reads the signRequest field directly, so the trialId shows as null until getSignRequest
        // has filled the field.
        return "getNowTrialInfo()?.trialId = ${signRequest?.trialId} , sn = ${getRoomId2()}"
    }

    private val speakerIcon: Drawable
        get() = speakerIconLazy.value

    private fun startCountTrialTime() {
        // Runs only when currentStreamId is non-empty; applyTrialEntity fills it from the entity's
        // startTime. Each call launches a further ticking job in the view model's scope.
        if (!TextUtils.isEmpty(currentStreamId)) {
            try {
                meetingViewModel.viewModelScope.launch {
                    (0..Int.MAX_VALUE).asFlow()
                        .onEach { delay(1000) }
                        .collect {
                            // it starts at 0 and the delay comes first, so it + 1 is the number of
                            // seconds elapsed, shown as hh:mm:ss: at it = 89, "00:01:30". From 3600
                            // seconds on, the text keeps its last value.
                            if (it < 3600) {
                                binding.timeTv.text = "该视频流单次调阅时长已达" + CloudUtil.formatDurationHms(it + 1L)
                            }
                        }
                }
            } catch (e: NumberFormatException) {
            }
        }
    }

    @JvmName("guideRepositoryOf") // its property's getter/setter holds the plain JVM name
    private fun getGuideRepository(): AvStatusHandler {
        return bluetoothIconProvider.value
    }

    fun showVideoGuide() {
        // The guide is shown only once; the flag is stored after the first display
        val saveBoolean1 = DataStoreUtils.readValue("GuideVideoDetail", false)
        // After the one-time flag is stored, groupView hides itself ten seconds later, on value 1,
        // or earlier when separatorView is tapped.
        if (saveBoolean1 != true) {
            binding.groupView.visibility = View.VISIBLE
            DataStoreUtils.saveSyncData("GuideVideoDetail", true)
            meetingViewModel.viewModelScope.launch {
                (10 downTo 1).asFlow()
                    .onEach { value -> delay(1000) }
                    .flowOn(Dispatchers.Default)
                    .collect {
                        when (it) {
                            1 -> binding.groupView.visibility = View.GONE

                        }
                    }
            }
            binding.separatorView.setOnClickListener { v -> binding.groupView.visibility = View.GONE }
        }
    }

    private fun getTrialViewModel(): LawDetailViewModel {
        return trialViewModel.value
    }

    private fun submitTrialRecord() {
        // Uses the signRequest field, so nothing is sent until getSignRequest has cached a request
        // that has a trialId.
        if (!TextUtils.isEmpty(signRequest?.trialId)) {
            meetingViewModel.requestCountSpectators(TrailRecordRequest(signRequest?.trialId))
        }
    }

    private fun submitDisciplinePlay() {
        // The before-court request goes out only when trialId, userName, trialRole and cutOffTime
        // are all non-empty. The loading dialog is dismissed, the player card shown and recordUrl
        // played in every case. Showing the card also stops onPrepare from opening another
        // discipline dialog.
        if (!TextUtils.isEmpty(signRequest?.trialId) && !TextUtils.isEmpty(signRequest?.userName) && !TextUtils.isEmpty(
                signRequest?.trialRole
            ) && !TextUtils.isEmpty(signRequest?.cutOffTime)
        ) {
            meetingViewModel.requestBeforeCourt(
                DisciplinePlayRequest(
                    signRequest?.trialId, signRequest?.userName, signRequest?.trialRole,
                    signRequest?.cutOffTime
                )
            )
        }
        loadingDialog?.dismiss()
        binding.cardView.visibility = View.VISIBLE
        playRecording()
    }


    /**
     * Shows or hides the bottom control bar on a tap of the video area.
     */
    private fun toggleControlBar() {
        binding.coverFrame.isVisible = !binding.coverFrame.isVisible
    }

    /**
     * Stops the trial's running timers (trial clock, countdowns, heartbeat, mic check).
     */
    private fun cancelTimers() {
        trialTimerJob?.cancel()
        countdownJob?.cancel()
        heartbeatJob?.cancel()
        micCheckJob?.cancel()
        timerJob?.cancel()
    }

    /**
     * Shows (true) or hides (false) the weak-network tip bar.
     */
    private fun showNetworkLostTip(show: Boolean) {
        binding.controlLayout.isVisible = show
    }

    private fun refreshAudioLabel() {
        // Picks the icon and text for the current route. Only the earpiece label, the longest one,
        // is made focusable, given a fixed 122 dp width and a marquee so it scrolls, and given
        // focus. The Speaker branch undoes those settings and uses wrap content (-2). The wired
        // and Bluetooth branches reset only the width. A null route keeps the speaker icon with
        // empty text.
        var iconDraw = speakerDrawable
        var audioTxt = ""
        when (audioRoute) {
            AudioRoute.Speaker -> {
                iconDraw = speakerDrawable
                binding.speedTv.apply {
                    audioTxt = "扬声器播放"
                    isFocusable = false
                    ellipsize = null
                    isFocusableInTouchMode = false
                    updateLayoutParams {
                        width = -2
                    }
                    clearFocus()
                }
            }
            AudioRoute.EarPiece -> {
                iconDraw = earpieceDrawable
                binding.speedTv.apply {
                    audioTxt = "听筒播放，点击切换播放方式"
                    isFocusable = true
                    isFocusableInTouchMode = true
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    updateLayoutParams {
                        width = DensityUtils.dp2px(122f)
                    }
                    requestFocus()
                }
            }
            AudioRoute.WiredHeadset -> {
                iconDraw = speakerIcon
                binding.speedTv.apply {
                    audioTxt = "有线耳机播放"
                    updateLayoutParams {
                        width = -2
                    }
                }
            }
            AudioRoute.BlueToothHeadset -> {
                iconDraw = bluetoothDrawable
                binding.speedTv.apply {
                    audioTxt = "蓝牙设备播放"
                    updateLayoutParams {
                        width = -2
                    }
                }
            }
            else -> audioTxt = ""
        }
        binding.speedTv.setCompoundDrawables(null, null, iconDraw, null)
        binding.speedTv.text = audioTxt
    }



    private var channelState: Int? = -1
    private var audioStatus: String = ""
    private var trialId: String? = null
    private val guideRepository by lazy { avStatusHandler }
    private var isSpeaking = false
    private var userCount = 0
    private var isControlBarEnabled = false
    private var roleName: String? = null
    private var isSwitched = false
    private var eventListenerJob: Job? = null
    private var roomName: String? = null
    private var recordUrl: String? = null
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    lateinit var caseRecordAdapter: WitnessRecordAdapter
    private var isLocalAudioMuted = false
    private var isLocalVideoMuted = false
    private var isBackground = false
    private var sweetDialog: SweetDialog? = null
    /**
     * 展示审判风纪弹窗
     */
    private fun showDisciplineDialog() {
        // Prepares the tip dialog and the player callbacks without showing anything; the dialog
        // first appears from onStart, when playback begins. The seek bar is disabled so it only
        // reports progress, and the time label counts down the remaining playback.
        tipDialog.setTitle(getString(R.string.court_discipline))
        tipDialog.setTopText(getString(R.string.tip_court_discipline))
        tipDialog.hideBottomText()
        tipDialog.setButtonClickListener {
            sendCompleteMsg()
            tipDialog.dismiss()
        }
        binding.seekBar.isEnabled = false
        MeetingProgressController.setCallback(object :
                MeetingProgressController.MeetingProgressCallback {
            override fun onStart() {
                binding.cardView.visibility = View.GONE
                binding.seekBar.progress = 0
                binding.progressBar.visibility = View.VISIBLE
                binding.authorTv.visibility = View.GONE
                if (!tipDialog.isShowing) {
                    tipDialog.show()
                }
            }

            // Shows the time left in seconds. With a duration of 90000 ms and progress 30000, it
            // formats 60 seconds.
            override fun onProgress(pro: Int) {
                binding.seekBar.progress = pro
                binding.authorTv.text =
                    CloudUtil.formatDuration((MeetingProgressController.getDuration() - pro).toLong() / 1000, false)
            }

            override fun onStop() {
                binding.progressBar.visibility = View.GONE
                binding.authorTv.visibility = View.VISIBLE
                binding.authorTv.text = "--:--"
            }

            override fun onPrepared(duration: Int) {
                // The seek bar's max is the duration in milliseconds, which matches the
                // millisecond progress values from onProgress.
                binding.seekBar.max = duration
                binding.progressBar.visibility = View.GONE
                binding.authorTv.visibility = View.VISIBLE
                binding.authorTv.text = CloudUtil.formatDuration(duration / 1000L, false)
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
    fun updateMicIcon(avgAudioValue: Int) {
        // Maps the level into six bands of about 17, so 40 selects icon_mic_3 and 85 selects
        // icon_mic_6. 0, negative values and anything above 100 show the plain open-mic icon. Both
        // mic buttons get the same icon, and nothing changes after the engine has been released.
        if (!isReleased) {
            with(binding.rightIv) {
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
            with(binding.shareIv) {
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

    /**
     * Sets up the meeting in order: caches context, requests the exception abilities, registers
     * the GMS listeners, creates the RTC engine, configures buttons by role, joins the message
     * channel and reports the stored location. If the sign request has no trialId, it sends the
     * exit request, tears down through updateTitle and returns before joining. In that case none
     * of the later steps run, including the message count request.
     */
    fun initRoom() {
        Logger.log("enter VideoMeetingAms")
        // Gives the handler this activity before any of its callbacks can arrive.
        guideRepository.attachActivity(this)
        activityRef = WeakReference(this)

        FileStorage.writeLog("VideoMeetingAms-> initData trialInfo = ${getSignRequest()}")

        caseTitle = when (getRoomId()) {
            "2" -> "信访"
            else -> "庭审"
        }

        // The entity this screen was opened with. onSaveInstanceState keeps it under "trialValue".
        joinTrialEntity = intent.getParcelableExtra<JoinTrialEntity>("JoinTrialValue")

        // Stores the trialCode itself as a key with the value true.
        getSignRequest()?.trialCode?.let {
            DataStoreUtils.saveSyncData(it, true)
        }
        // Asks for this trial's exception abilities. initData's observer starts GPS checking when
        // any rule contains "803705".
        trialViewModel.value.requestExceptionAbility(
            ExceptionAbilityRequest(
                "2",
                getSignRequest()?.trialId ?: ""
            )
        )
        // Callbacks for the connection listener. The suspend callback cancels the event and
        // heartbeat jobs on the main thread and keeps the reconnect loop as retryJob. The resume
        // callback cancels the same two jobs and clears isRetrying.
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
            isRetrying = false
        }

        guideRepository.createAmsListener(trialSuspend2, trialResume2).also {
            meetingCallback = it
        }
        // Both GMS listeners are registered here, ahead of the channel join further down.
        GmsManager.getInstance().also {
            it.addMessageListener(gmsListener)
            it.addConnectionListener(meetingCallback)
        }

        rtcEngine = RtcChannelFactory.createRtcEngine(
            this,
            guideRepository.createEventHandler(),
            true
        )
        // Starts the reconnect loop right after the engine exists, and keeps its job as audioJob.
        audioJob = retryAmsDisConnect()

        with(binding) {
            durationTv.setText(if (getRoomId() == "2") R.string.law_case_xin_fang_data else R.string.testimony)
            if (getRoomId() == "2") {
                followTv.visibility = View.INVISIBLE
            }
            if (getRoomId() == "3") {
                followTv.visibility = View.INVISIBLE
            }
            playIv.setOnClickListener(this@VideoMeetingAmsActivity)
            shareIv.setOnClickListener(this@VideoMeetingAmsActivity)
            titleTv.setOnClickListener(this@VideoMeetingAmsActivity)
            leftIv.setOnClickListener(this@VideoMeetingAmsActivity)

            commentLayout.setOnClickListener(this@VideoMeetingAmsActivity)
            likeLayout.setOnClickListener(this@VideoMeetingAmsActivity)
            speedTv.setOnClickListener(this@VideoMeetingAmsActivity)
            collectTv.setOnClickListener(this@VideoMeetingAmsActivity)
            // Role "800114" loses the bottom bar and the follow button. Role "800108" loses the
            // bottom bar but gets the comment area and its own click targets. Every other role
            // gets the top bar, share and duration clicks.
            if (getSignRequest()?.trialRole == "800114") {
                bottomLayout.visibility = View.GONE
                followTv.visibility = View.INVISIBLE
            } else if (getSignRequest()?.trialRole == "800108") {
                bottomLayout.visibility = View.GONE
                commentLayout.visibility = View.VISIBLE
                subtitleTv.setOnClickListener(this@VideoMeetingAmsActivity)
                followTv.setOnClickListener(this@VideoMeetingAmsActivity)
            } else {
                topLayout.setOnClickListener(this@VideoMeetingAmsActivity)
                shareTv.setOnClickListener(this@VideoMeetingAmsActivity)
                durationTv.setOnClickListener(this@VideoMeetingAmsActivity)
            }
            rightIv.setOnClickListener(this@VideoMeetingAmsActivity)

            // Role "800114" skips volume reporting, encoder setup and the local render mode.
            if (getSignRequest()?.trialRole != "800114") {
                rtcEngine?.enableAudioVolumeIndication(500, 3, true)
                // 设置编码器配置
                guideRepository.configureVideoEncoder(isCompleted, rtcEngine)
                rtcEngine?.setLocalRenderMode(2, 0)
            }
            // Shows the certificate dialog on entry when all three hold: the trial status is
            // "801002", the trialId_trialCode flag is not stored as true, and the role is neither
            // "800114" nor "800108".
            joinTrialEntity?.let { entity ->
                if (entity.trialStatus == "801002" && DataStoreUtils.readValue(
                        getSignRequest()?.trialId + "_" + getSignRequest()?.trialCode, false
                    ) != true && getSignRequest()?.trialRole != "800114" && getSignRequest()?.trialRole != "800108"
                ) {
                    guideRepository.showCertificateDialog(null, true, this@VideoMeetingAmsActivity)
                }
            }
            // A tap on the root toggles the control bar only when isControlBarEnabled is true, and
            // repeated taps are debounced.
            rootLayout.setOnClickListener {
                if (!isControlBarEnabled) {
                    return@setOnClickListener
                }
                debounceClick { toggleControlBar() }
            }
            // 设置是否可以发送声音
            AudioStreamer.sendEnabled = "800402" == joinTrialEntity?.trialStatus
            // Entering is no forced leave: tiles marked -1 would stay 连接中, never set up their video nor open full screen.
            applyTrialEntity(joinTrialEntity, false)
            // Nothing is scheduled while handler is null, because the call goes through ?.
            handler?.sendEmptyMessageDelayed(1, 4000)
            serviceHandler.sendEmptyMessage(0) // PassService holds the trial's audio and video in the foreground
            // A missing trialId means there is no channel to join. The exit request goes out,
            // updateTitle tears down RTC and shows a blocking dialog, and because with is inline
            // the return leaves initRoom entirely.
            if (TextUtils.isEmpty(getSignRequest()?.trialId)) {
                exitTrialGlobal()
                updateTitle("消息频道号为空，请重新加入")
                return
            }

            guideRepository.setListener(avStatusCallback)
            // 加入消息频道
            callManager = GmsManager.getInstance().joinChannel(getSignRequest()?.trialId, object :
                JoinCallback {
                override fun onSuccess() {
                    FileStorage.writeLog("视频详情：AMS加入频道: 成功 ${getSignRequest()?.trialId}")
                    // On a successful join, one value is emitted into CheckThisMeetingCollector
                    // from the lifecycle scope.
                    lifecycleScope.launch { CheckThisMeetingCollector(this@VideoMeetingAmsActivity).emit(1) }
                }

                // A failed join takes the same exit and teardown path as a missing trialId.
                override fun onFailure() {
                    Logger.log("AMS加入频道: 失败 --")
                    FileStorage.writeLog("视频详情：AMS加入频道: 失败 ${getSignRequest()?.trialId}")
                    exitTrialGlobal()
                    updateTitle("消息频道加入失败，请重新加入")
                }
            })
            updateSignInfo()
            submitTrialRecord()
            // The stored location is reported only when the latitude is not 0.0, the city code is
            // not blank and all four sign fields are present. The longitude is sent as stored.
            val latitude: Double? = DataStoreUtils.readValue("Location_Latitude", 0.0)
            val longitude: Double? = DataStoreUtils.readValue("Location_Longitude", 0.0)
            val city_code: String = DataStoreUtils.readValue("Location_City_Code", "") ?: ""
            if (latitude != 0.0 && city_code.isNotBlank()) {
                if (
                    !TextUtils.isEmpty(getSignRequest()?.userName) &&
                    !TextUtils.isEmpty(getSignRequest()?.trialCode) &&
                    !TextUtils.isEmpty(getSignRequest()?.trialRole) &&
                    !TextUtils.isEmpty(getSignRequest()?.trialId)
                ) {
                    getSignRequest()?.let {
                        meetingViewModel.requestLocationReport(
                            LocationRequest(
                                city_code,
                                it.userName,
                                latitude.toString(),
                                longitude.toString(),
                                it.trialId,
                                it.trialCode,
                                it.trialRole
                            )
                        )
                    }
                }
            }
            // Installs the discipline player callbacks last, after the channel join has been
            // started.
            showDisciplineDialog()
        }
        meetingViewModel.requestMsgCount(
            PreviewSendAddressRequest(
                getSignRequest()?.trialId,
                getSignRequest()?.trialCode
            )
        )

        if (CloudUtil.isAudioRecordV3()) {
            AudioStreamer.setAudioStreamFlag(getSignRequest()?.trialId)
        }
    }

    /**
     * 释放音视频并弹出提示框
     */
    fun updateTitle(title: String) {
        runOnUiThread {
            binding.showGroup.removeAllViews()
            binding.playerFrame.removeAllViews()
            try {
                // The RTC channel is left only when channelState is 0. Any exception there is
                // printed, and the local teardown still runs.
                if (channelState == 0) {
                    rtcChannel?.unPublish(3)
                    rtcChannel?.muteAllRemoteAudioStream(true)
                    rtcChannel?.leaveChannel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            meetingState = MeetingState.Destroyed
            rtcEngine?.enableLocalVideo(false)
            isReleased = true
            AudioStreamer.setReleased(true)
            rtcEngine?.muteLocalAudioStream(true)
            rtcEngine?.muteLocalVideoStream(true)
            Logger.log("top = ${ActivityTracker.instance.topActivity()} , current = ${ActivityTracker.instance.currentActivity()}")
            val topActivity: Activity = ActivityTracker.instance.topActivity() ?: this
            // Listeners are removed on every call, before the check that skips building a second
            // dialog. So the teardown repeats even when a dialog is already showing.
            GmsManager.getInstance().also {
                it.removeMessageListener(gmsListener)
                it.removeConnectionListener(meetingCallback)
            }
            if (sweetDialog?.isShowing == true) {
                return@runOnUiThread
            }
            sweetDialog = SweetDialog(topActivity)
            sweetDialog?.setTitle(title)
            sweetDialog?.setButtonClickListener { finish() }
            sweetDialog?.hideBottomText()
            sweetDialog?.setCancelable(false)
            // The dialog is attached to the activity on top of the ActivityTracker, or to this one if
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
        // Fills caseName and the trial number label from the cached sign request.
        // onRestoreInstanceState calls this again.
        caseName = getSignRequest()?.caseName
        binding.likeTv.text = getSignRequest()?.trialNumber
    }

    /**
     * Returns isCompleted, the same flag that is sent to the full-screen view as isFrontCamera.
     */
    fun isJoined() = isCompleted

    /**
     * 发送退出接口
     */
    fun sendExitTrial() {
        // Sends nothing unless trialCode, trialId, trialRole and userName are all non-empty. The
        // request carries this device's id and the fixed type "3".
        if (!TextUtils.isEmpty(getSignRequest()?.trialCode) &&
            !TextUtils.isEmpty(getSignRequest()?.trialId) &&
            !TextUtils.isEmpty(getSignRequest()?.trialRole) &&
            !TextUtils.isEmpty(getSignRequest()?.userName)
        ) {
            meetingViewModel.requestExit(
                ExitTrialRequest(
                    getSignRequest()?.trialCode,
                    getSignRequest()?.trialId,
                    DataStoreUtils.readValue("DeviceIdNew", ""),
                    "3",
                    getSignRequest()?.trialRole,
                    getSignRequest()?.userName
                )
            )
        }
    }


    /**
     * Chooses the exitLiveData observer's branch. 1 broadcasts "face", 3 resends the exit request
     * and broadcasts "exitMeeting", and any other value only broadcasts "exitMeeting".
     * leaveMeeting's rejoin action sets it to 0, and handleDisconnect sets it to 3.
     */
    var meetingMode = 0
    var isScreenShared = false

    /** The remote mute the judge last toggled on a tile (AvStatusHandler): muted or not, and whose. */
    var remoteMuted = false
    var remoteMutedName: String? = null

    /**
     * Only stores the three values; no view is updated here.
     */
    fun updateButtons(shared: Boolean, muted: Boolean, name: String?) {
        isScreenShared = shared
        remoteMuted = muted
        remoteMutedName = name
    }

    /** The frame the remote (judge) video is drawn in: a double click there gives a muted user's mic back. */
    val rlRemoteLayout: View get() = binding.playerFrame
    /**
     * When true, the next query result is dropped; initData's observer clears the flag as it does
     * so.
     */
    private var ignoreNextJoin = false
    var isSelfJudge = false
    val pendingUserIds: ArrayList<String> by lazy(CloudListSupplier)
    var judgeName: String? = null
    var forcedLeave = false
    var joinJob: Job? = null
    var judgeCanvas: VideoCanvas? = null
    var remindJob: Job? = null
    lateinit var mainRepository: MainRepository
    /**
     * Alias of meetingState; it reads and writes the same field.
     */
    var meetingStatus: MeetingState
        get() = meetingState
        set(value) { meetingState = value }
    /**
     * Key of the user drawn in playerFrame, either "uid" or "uid-streamName". Every RTC call uses
     * the part before the first "-". An empty key means there is no such user, and
     * refreshRemoteStatus then shows the waiting view.
     */
    var remoteUserKey: String? = ""
    /**
     * Video flag of the big-view user, set together with micState and audioState by
     * onClientOnline. A value of 1 lets a first frame draw the judge view.
     */
    var videoState = 1
    /**
     * Combined with audioState to decide whether volume levels are shown for the big-view user.
     */
    var speakerState = 1
    val userStreamPairs: ArrayList<LabelPair<String, String>> by lazy {
        ArrayList<LabelPair<String, String>>()
    }

    val remoteUserIds: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    val joinedUserIds: ArrayList<String> by lazy {
        ArrayList<String>()
    }

    var lineId: String? = null
    private lateinit var meetingViewModelLazy: Lazy<VideoMeetingViewModel>
    private lateinit var trialViewModelLazy: Lazy<LawDetailViewModel>
    private lateinit var activityResultLauncher2: ActivityResultLauncher<Intent>
    private lateinit var loadingDialogLazy: Lazy<LoadingDialog>
    private var guideShown = false
    val uid: String
        get() = guideClickLazy.value

    fun exitTrialGlobal() {
        // Sends nothing unless all four sign fields are present. The request runs in GlobalScope,
        // so it is not tied to this activity's lifetime, and the empty catch swallows its errors.
        if (TextUtils.isEmpty(getSignRequest()?.trialCode)) return
        if (TextUtils.isEmpty(getSignRequest()?.trialId)) return
        if (TextUtils.isEmpty(getSignRequest()?.trialRole)) return
        if (TextUtils.isEmpty(getSignRequest()?.userName)) return

        GlobalScope.launch {
            //退出旁听
            mainRepository.exitTrial(
                ExitTrialRequest(getSignRequest()?.trialCode,
                    getSignRequest()?.trialId,
                    DataStoreUtils.readValue("DeviceIdNew", ""),
                    "3",
                    getSignRequest()?.trialRole,
                    getSignRequest()?.userName),
                { },
                { }).catch { }.collect { }
        }
    }

    override fun initView() {
        // Only the fold-state check starts here; initRoom sets up the meeting itself.
        checkFoldableState()
    }

    override fun initData() {
        // Any ability whose rules contain "803705" turns on GPS checking and requests a location
        // fix, which LocationUpdateHandler handles.
        observeLiveData(this, getTrialViewModel().exceptionAbilityData) { trial ->
            if (trial?.list?.any {
                        it.abilityRules?.contains("803705") == true
                    } == true) {
                isGpsChecking = true
                avStatusHandler.requestLocation(this, LocationUpdateHandler(this))
            }
        }

        observeLiveData(this, meetingViewModel.msgCountLiveData) { count ->
            val countInt = count?.msgCount?.toIntOrNull()
            if (countInt != null && countInt != 0) {
                unreadCount = countInt
                binding.collectTv.visibility = View.VISIBLE
                binding.collectTv.text = if (countInt > 99) "99+" else "$countInt"
            } else {
                unreadCount = 0
                binding.collectTv.visibility = View.GONE
            }
        }
        observeLiveData(this, meetingViewModel.beforeCourtLiveData) { }
        observeLiveData(this, meetingViewModel.locationReportLiveData) { }
        observeLiveData(this, meetingViewModel.closeMicroPhoneLiveData) { }
        observeLiveData(this, meetingViewModel.judgeCloseMicroPhoneLiveData) { }
        observeLiveData(this, meetingViewModel.saveGpsLiveData) { }
        observeLiveData(this, meetingViewModel.countSpectatorsLiveData) {
            val spectatorsCount = it?.spectatorsCount
            if (!spectatorsCount.isNullOrBlank()) {
                binding.tagTv.text = "${spectatorsCount}人正在旁听"
            }
        }

        //开启旁听
        observeLiveData(this, meetingViewModel.queryTrialLiveData) {
            // ignoreNextJoin swallows exactly one emission and is cleared by it. After that, each
            // result refreshes the meeting state unless the state is already Destroyed.
            runOnUiThread {
                if (it != null) {
                    if (ignoreNextJoin) {
                        ignoreNextJoin = false
                    } else if (meetingStatus != MeetingState.Destroyed) {
                        avStatusHandler.refreshMeetingState(it)
                    }
                }
            }
        }

        observeLiveData(this, getTrialViewModel().joinTrialData) { trialBean ->
            runOnUiThread {
                applyTrialEntity(trialBean, false)
            }
        }

        observeLiveData(this, meetingViewModel.exitLiveData) {
            // Switches the camera once when isFrontCamera is false. It then leaves the RTC channel
            // when roleType is 0 and removes both GMS listeners before the mode-specific teardown.
            if (!isFrontCamera) {
                rtcEngine?.switchCamera()
            }
            if (roleType == 0) {
                getRtcChannel()?.leaveChannel()
            }
            GmsManager.getInstance().removeMessageListener(gmsListener)
            GmsManager.getInstance().removeConnectionListener(meetingCallback)
            // Mode 1 broadcasts "face" instead of "exitMeeting", and mode 3 calls sendExitTrial()
            // before broadcasting. Every branch clears both containers before releasing resources
            // and finishing.
            when (meetingMode) {
                1 -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("face"))
                    binding.playerFrame.removeAllViews()
                    binding.showGroup.removeAllViews()
                    releaseResources()
                    Timber.d("VideoAms1 - finish()")
                    finish()
                }
                3 -> {
                    sendExitTrial()
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    binding.playerFrame.removeAllViews()
                    binding.showGroup.removeAllViews()
                    releaseResources()
                    Timber.d("VideoAms2 - finish()")
                    finish()
                }
                else -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    binding.playerFrame.removeAllViews()
                    binding.showGroup.removeAllViews()
                    releaseResources()
                    Timber.d("VideoAms3 - finish()")
                    finish()
                }
            }
        }

        bindUiThreadCallback(meetingViewModel.loading, this) {
            // loadingDialog is nullable, so loading states change nothing while it has not been
            // assigned.
            if (it) {
                loadingDialog?.show()
            } else {
                loadingDialog?.dismiss()
            }
        }
    }

    /**
     * 未完成引导时，延迟展示会议引导
     */
    fun showGuide(showExtra: Boolean) {
        // The guide shows only when the stored MeetGuided flag is false, with a missing flag
        // counting as true, and at most once per activity instance. It starts 150 ms later on
        // rootLayout's queue.
        val guided = DataStoreUtils.readValue("MeetGuided", true)
        if (guided == false && !guideShown) {
            guideShown = true
            binding.rootLayout.postDelayed({
                GuideManager.showGuideSteps(
                    this,
                    binding.likeLayout,
                    binding.coverFrame,
                    binding.playerFrame,
                    binding.durationTv,
                    binding.shareTv,
                    binding.commentTv,
                    uid,
                    showExtra,
                    EmptyCompleteListener()
                )
            }, 150L)
        }
    }

    fun updateVoiceIcon() {
        // Shows the level-0 voice icon when audioState and speakerState are both 1, and the muted
        // icon otherwise.
        if (audioState == 1 && speakerState == 1) {
            binding.playIv.setImageResource(R.drawable.ico_voice_0)
        } else {
            binding.playIv.setImageResource(R.drawable.ico_voice_mute)
        }
    }

    /**
     * 本人是法官时渲染本地画面，否则拉取法官的远端流
     */
    fun setJudgeRemoteView(recreate: Boolean) {
        // recreate forces a new render view; otherwise the judge canvas's existing view is reused
        // when it has one.
        val view: SurfaceView? = if (recreate) {
            RtcEngine.createRenderView(activityRef?.get())
        } else if (judgeCanvas?.view != null) {
            judgeCanvas?.view
        } else {
            RtcEngine.createRenderView(activityRef?.get())
        }
        judgeCanvas = VideoCanvas(view, 2, 0)
        val userId = remoteUserKey?.split("-")?.get(0)
        val streamName = streamNameMap[remoteUserKey] ?: ""
        judgeCanvas?.userId = userId
        // When this user is the judge, the canvas shows the local camera. Otherwise the remote
        // stream is subscribed by uid and stream name, with audio muted unless audioState is 1. A
        // subscription failure is logged and opens the rejoin dialog with both flags set.
        if (isSelfJudge) {
            rtcEngine?.setupLocalVideo(judgeCanvas)
        } else if (!TextUtils.isEmpty(userId) && (userId?.length ?: 0) < 33) {
            try {
                getRtcChannel()?.muteRemoteAudioStream(userId, audioState != 1)
                getRtcChannel()?.setupRemoteVideo(userId, streamName, judgeCanvas)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.record("视频详情：setJudgeRemoteView Exception:" + e.message)
                leaveMeeting(true, true)
            }
        }
        (view?.parent as? ViewGroup)?.removeAllViews()
        // At this point the view has been detached from any earlier parent, which addView
        // requires, and playerFrame is cleared so that it holds only this view.
        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(view)
        val guided = DataStoreUtils.readValue("MeetGuided", true)
        // Z-order and groupView are applied only when the stored MeetGuided flag is true or
        // missing.
        if (guided ?: true) {
            view?.setZOrderOnTop(true)
            view?.setZOrderMediaOverlay(true)
            binding.groupView.visibility = View.VISIBLE
        }
    }



    /**
     * Set once the big-view user's first frame is drawn, and cleared when that stream reports type
     * 1. refreshRemoteStatus shows the connecting view while it is false and showConnecting is
     * true.
     */
    var isVideoShown = false
    private var openTime: String? = null
    /**
     * A value of 0 makes refreshRemoteStatus show the isolated view before it checks anything
     * else.
     */
    private var isolateState = 1

    /**
     * A random UUID made once per instance and passed to onForegroundVideo from
     * onLifeInForeground.
     */
    val lazyListOne: String by lazy { UUID.randomUUID().toString() }
    private var isError = false
    fun refreshRemoteStatus(showConnecting: Boolean) {
        // The muted voice icon is set when audio or mic is off, but this method does not reset it
        // when both are on. With a key such as "j1-cam", audio for "j1" is unmuted only when
        // audioState and micState are 1. Next, isolateState 0 shows the isolated view. If
        // cameraState and pendingState are both non-zero, the video is drawn, or the connecting
        // view is shown while showConnecting is true and no frame has arrived. Otherwise the
        // video-closed view is shown. An empty key shows the waiting view.
        if (audioState != 1 || micState != 1) {
            binding.playIv.setImageResource(R.drawable.ico_voice_mute)
        }
        if (!TextUtils.isEmpty(remoteUserKey)) {
            // The stream id is the part of the user key before the first "-"
            val streamId = remoteUserKey?.split("-")?.get(0)
            if (audioState == 1 && micState == 1) {
                if (!TextUtils.isEmpty(streamId) && (streamId?.length ?: 0) < 33) {
                    getRtcChannel()?.muteRemoteAudioStream(streamId, false)
                }
            } else if (!TextUtils.isEmpty(streamId) && (streamId?.length ?: 0) < 33) {
                getRtcChannel()?.muteRemoteAudioStream(streamId, true)
            }
            if (isolateState == 0) {
                showStatusView(1)
            } else if (cameraState != 0 && pendingState != 0) {
                if (showConnecting && !isVideoShown) {
                    showStatusView(4)
                } else {
                    setJudgeRemoteView(false)
                }
            } else {
                showStatusView(2)
            }
        } else {
            showStatusView(0)
        }
    }

    // 0: waiting for the host, 1: isolated, 2: video closed, 3: no video, 4: connecting
    fun showStatusView(status: Int) {
        // Each call builds a new TextView and replaces everything in the judge's frame, so at most one
        // status view is ever shown.
        val textView = TextView(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER)
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER
        textView.setTextSize(2, 32.0f)
        textView.setBackgroundResource(R.drawable.judge_wait_in)
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        // Status 0 also sets the signal icon to level 0 and hides it, and its text names the role
        // according to the case modality. Any status outside 0..4 shows an empty label.
        val temp = when (status) {
            0 -> {
                val str = when (getRoomId()) {
                    "2" -> {
                        "接访人"
                    }
                    "3" -> {
                        "仲裁员"
                    }
                    else -> {
                        "法官"
                    }
                }
                binding.prevIv.setImageResource(R.drawable.ico_signal_0_0)
                binding.prevIv.visibility = View.INVISIBLE
                "等待${str}接入中"
            }
            1 -> {
                "隔离中"
            }
            2 -> {
                "视频被关闭"
            }
            3 -> {
                "无视频画面"
            }
            4 -> {
                "连接中"
            }
            else -> ""
        }
        textView.text = temp
        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(textView)
    }

    override fun onLifeInBackground() {
        // Skipped for role "800114", before the call is ready and outside Normal. Otherwise the
        // video goes to background mode with false as the first argument, while onStop passes
        // true.
        if (getSignRequest()?.trialRole != "800114" && isCallReady && meetingState == MeetingState.Normal) {
            avStatusHandler.onBackgroundVideo(false, rtcEngine)
        }
    }

    override fun onLifeInForeground() {
        // Uses the same guard as onLifeInBackground, so both callbacks are skipped together.
        if (getSignRequest()?.trialRole != "800114" && isCallReady && meetingState == MeetingState.Normal) {
            avStatusHandler.onForegroundVideo(
                false, hasStarted, audioEnabled, rtcEngine, lazyListOne, binding.showGroup
            )
        }
    }

    override fun onDoubleClick(e: UserInfo?) {
        // Full screen opens only for a tile whose user has userState 1 and video status 1, is not
        // userType 3, has a remote status other than -1, and has an open camera with cameraState
        // 1. After the launch, the tile's canvas, looked up by userId, is handed to GuideManager.
        e?.let {
            if (it.userState == 1 && it.videoStatus == 1 && it.userType != 3
            ) {
                if ((it.remoteStatus != -1) && it.isCameraOpen && it.cameraState == 1) {
                    val intent = Intent()
                    intent.putExtra("item", it)
                    intent.putExtra("isFrontCamera", isCompleted)
                    intent.putExtra("trialId", getSignRequest()?.trialId)
                    intent.putExtra("trialCode", getSignRequest()?.trialCode)
                    val streamName = streamNameMap[it.userId]
                    // A user key with no entry in streamNameMap is sent as an empty stream name,
                    // not null.
                    intent.putExtra("streamName", streamName ?: "")
                    intent.setClass(this, VideoFullActivity::class.java)
                    isCameraOn2 = false
                    channelName = it.userId
                    resultLauncher.launch(intent)
                    GuideManager.videoCanvas = (avStatusHandler.findItemBySn(it.userId,
                        binding.showGroup)?.videoCanvas)
                }
            }
        }
    }

    fun bindDoubleClickListeners() {
        // Binds only the tiles present at the time of the call; tiles added later need another
        // call.
        with(binding) {
            showGroup.children.forEach {
                if (it is VideoShowView) {
                    it.setDoubleClickListener(this@VideoMeetingAmsActivity)
                }
            }
        }
    }

    @JvmName("rtcChannelOf") // its property's getter/setter holds the plain JVM name
    fun getRtcChannel(): IRtcChannel? {
        // Creates the channel on first use, for the sign request's trialId and with a new event
        // handler. It returns the same instance afterwards for as long as the field stays set.
        if (rtcChannel == null) {
            val handler = avStatusHandler.createRtcEventHandler()
            rtcChannel = RtcChannelFactory.createChannel(getSignRequest()?.trialId, handler)
        }
        return rtcChannel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 6 for request 17 is handled. It resets callStatus and redraws the big
        // view without the connecting view.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 6 && 17 == requestCode) {
            callStatus = 0
            refreshRemoteStatus(false)
        }
    }

    override fun onBackPressed() {
        // super is not called, so Back never finishes the screen directly; it only opens the exit
        // confirmation.
        showExitDialog()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trial_hangup_iv -> {//挂断电话
                FileStorage.instance.writeLog("VideoMeetingAms-> trial_hangup_iv")
                showExitDialog()
            }
            R.id.floating_view -> {//发送地址
                // UnSend and SendEdit open the send-address screens, and every later state opens
                // the preview screens. The V2 address flag picks the newer screen of each pair and
                // passes the trial ids to it.
                when (sendState) {
                    SendState.UnSend, SendState.SendEdit -> {
                        if (CloudUtil.isAddressVersionV2()) {
                            IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                                TrialBeforeAddressActivity::class.java,
                                "InMeeting" to true,
                                "TrialId" to getSignRequest()?.trialId
                            )
                        } else {
                            IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                                SendAddressActivity::class.java)
                        }
                    }
                    else -> {
                        if (CloudUtil.isAddressVersionV2()) {
                            IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                                PreviewSendAddressNewActivity::class.java,
                                "InMeeting" to true,
                                "TrialId" to getSignRequest()?.trialId,
                                "TrialCode" to getSignRequest()?.trialCode)
                        } else {
                            IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                                PreviewSendAddressActivity::class.java)
                        }
                    }
                }

            }
            R.id.chat_rl -> {//消息
                // Hides and clears the badge before opening the chat screen.
                binding.collectTv.visibility = View.GONE
                binding.collectTv.text = ""
                FileStorage.instance.writeLog("VideoMeetingAms-> chat_text")
                IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                    MeetingChatActivity::class.java,
                )
            }
            R.id.witness_system_notify_text -> {//通知
                FileStorage.instance.writeLog("VideoMeetingAms-> witness_system_notify_text")
                IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                    MyNotifyListActivity::class.java)
            }
            R.id.record_text -> {
                FileStorage.instance.writeLog("VideoMeetingAms-> record_text")
                IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                    RecordListNewActivity::class.java)
            }
            R.id.file_text -> {//自己的资料
                FileStorage.instance.writeLog("VideoMeetingAms-> file_text")
                // Case modality "3" opens the file list with upload controls. Every other modality
                // opens the Flutter file screen and passes the sign fields, a refresh token, and
                // PARTYINFO or TRIALCODE as oauthType, depending on whether an account login is
                // stored.
                if (getRoomId() == "3") {
                    val listOf = listOf("slide" to true, "showUploadIcon" to true, "caseName" to caseName,
                        "caseId" to getSignRequest()?.caseId, "canUpload" to canUpload)
                    IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                        LawFileListActivity::class.java,
                        *listOf.toTypedArray())
                } else {

                    val accountHasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
                    val intent = Intent(this, LawDataFlutterActivity::class.java)
                    intent.putExtra("caseId", getSignRequest()?.caseId)
                    intent.putExtra("trialId", getSignRequest()?.trialId)
                    intent.putExtra("mainRole", getSignRequest()?.mainRole)
                    intent.putExtra("userName", getSignRequest()?.userName)
                    intent.putExtra("userRole", getSignRequest()?.trialRole)
                    intent.putExtra("userId", DataStoreUtils.readValue("userId", "") as String?)
                    intent.putExtra("trialCode", getSignRequest()?.trialCode)
                    intent.putExtra("cutOffTime", getSignRequest()?.cutOffTime)
                    intent.putExtra("caseCode", getSignRequest()?.caseCode)
                    intent.putExtra("caseName", caseName)
                    intent.putExtra("isForTrial", true)
                    intent.putExtra("noUploadPermission", canUpload == false)
                    intent.putExtra("openTime", openTime ?: "")
                    intent.putExtra("caseModality", getRoomId())
                    intent.putExtra("refreshToken", DataStoreUtils.readValue("refresh_token", "") as String? ?: "")
                    intent.putExtra("oauthType", if (accountHasLogin) "PARTYINFO" else "TRIALCODE")
                    startActivity(intent)
                }
            }
            R.id.mic_ll_witness -> {
                FileStorage.instance.writeLog("VideoMeetingAms-> mic_ll_witness")
                // Requests a mic change with the inverse of isConnected as the close flag.
                meetingViewModel.requestCloseMicroPhone(CloseMicroPhoneRequest(!isConnected,
                    getSignRequest()?.trialId,
                    getSignRequest()?.trialRole,
                    getSignRequest()?.trialCode,
                    getSignRequest()?.userName,
                    getSignRequest()?.trialRole,
                    getSignRequest()?.trialCode))
            }
            R.id.mic_ll -> {//闭麦和开麦
                FileStorage.instance.writeLog("VideoMeetingAms-> mic_ll")
                // Roles in CloudUtil's case code list use the judge variant of the request. Both
                // variants send !isConnected as the close flag.
                if (CloudUtil.getCaseCodeList().contains(getSignRequest()?.trialRole ?: "")) {
                    meetingViewModel.requestJudgeCloseMicroPhone(JudgeCloseMicroPhoneRequest(
                        trialCode = getSignRequest()?.trialCode,
                        trialId = getSignRequest()?.trialId,
                        trialRole = getSignRequest()?.trialRole,
                        userName = getSignRequest()?.userName,
                        isClose = !isConnected
                    ))
                } else {
                    meetingViewModel.requestCloseMicroPhone(CloseMicroPhoneRequest(!isConnected,
                        getSignRequest()?.trialId,
                        getSignRequest()?.trialRole,
                        getSignRequest()?.trialCode,
                        getSignRequest()?.userName,
                        getSignRequest()?.trialRole,
                        getSignRequest()?.trialCode))
                }
            }
            R.id.speak_tv -> {
                Logger.d("rtcAudioStatus = $audioRoute")

                // Toggles between earpiece and speaker. The switch to the earpiece happens only on
                // a device with telephony; otherwise the speaker stays. Headset routes only report
                // which device plays.
                when (audioRoute) {
                    AudioRoute.EarPiece -> {
                        rtcEngine?.setEnableSpeakerphone(true)
                        audioRoute = AudioRoute.Speaker
                        refreshAudioLabel()
                        CloudUtil.showToast("声音将通过扬声器播放")
                    }
                    AudioRoute.Speaker -> {
                        if (CloudUtil.hasTelephony(this@VideoMeetingAmsActivity)) {
                            rtcEngine?.setEnableSpeakerphone(false)
                            audioRoute = AudioRoute.EarPiece
                            refreshAudioLabel()
                            CloudUtil.showToast("声音将通过听筒播放")
                        } else {
                            CloudUtil.showToast("声音将通过扬声器播放")
                        }
                    }
                    AudioRoute.WiredHeadset -> {
                        CloudUtil.showToast("声音将通过有线耳机播放")
                    }
                    AudioRoute.BlueToothHeadset -> {
                        CloudUtil.showToast("声音将通过蓝牙设备播放")
                    }
                    else -> {
                    }
                }
            }
            R.id.change_row_view -> {
                // Flips isError and passes it to showGroup as the layout mode.
                isError = !isError
                binding.showGroup.setModelChange(isError)
            }
            R.id.hint_network_less_close_iv -> {
                binding.controlLayout.visibility = View.GONE
            }
            R.id.discipline_top_view -> {
                FileStorage.instance.writeLog("VideoMeetingAms-> discipline_top_view")
                // Opens the discipline screen for a result with request code 5; onActivityResult
                // handles only request 17.
                IntentHelper.startActivityForResultWithExtras(this@VideoMeetingAmsActivity,
                    CourtDisciplineActivity::class.java, 5, "inMeeting" to true)

            }
            R.id.trial_witness_text -> {
                FileStorage.instance.writeLog("VideoMeetingAms-> trial_witness_text")
                IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                    RecordListNewActivity::class.java)
            }
            R.id.guarantee_book_text -> {
                IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                    GuaranteePreviewActivity::class.java, "fromVideo" to true)
            }
        }
    }



    /** true after onStop, false again after onRestart */
    private var isStopped: Boolean = false
        private set
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplies the isModelUp layout after super has handled the configuration change.
        super.onConfigurationChanged(newConfig)
        applyModelChange()
    }


    fun leaveMeeting(
        isError: Boolean = false,
        isBlockSign: Boolean = false,
    ) {
        // Only shows the rejoin dialog. Its action resets meetingMode to 0 and finishes the
        // stacked activities unless the current one is this screen, LawCaseDetailActivity or
        // LawTrialDetailActivity. It sends the exit request only when this screen is current. Both
        // flags default to false.
        avStatusHandler.showRejoinDialog(
            isError,
            isBlockSign,
            this
        ) {
            meetingMode = 0
            if (ActivityTracker.instance
                    .currentActivity !is VideoMeetingAmsActivity && ActivityTracker.instance
                    .currentActivity !is LawCaseDetailActivity && ActivityTracker.instance
                    .currentActivity !is LawTrialDetailActivity
            ) {
                finishOtherActivities()
            }
            if (ActivityTracker.instance
                    .currentActivity is VideoMeetingAmsActivity
            ) {
                sendExitTrial()
            }
        }
    }

    fun downTime(): Job {
        // Counts startTime down to 0, one value per second, so a startTime of 5 gives six ticks
        // over about six seconds. CountdownCollector handles each tick with this coroutine's
        // scope. flowOn moves only the delaying upstream to IO.
        return meetingViewModel.viewModelScope.launch {
            (startTime downTo 0L).asFlow()
                .onEach { delay(1000L) }
                .flowOn(Dispatchers.IO)
                .collect(
                    CountdownCollector(
                        scope = this,
                        activity = this@VideoMeetingAmsActivity,
                    ),
                )
        }
    }

    fun applyTrialEntity(entity: JoinTrialEntity?, isInit: Boolean) {
        // Null entities are ignored. The state is first derived from trialStatus and then
        // overridden from this user's list entry: deviceType 2 gives BindTerminal; otherwise,
        // audioStatus 0 gives SelfIsolate unless the status was "800403". For example, status
        // "800402" with audioStatus 0 ends in SelfIsolate, while "800403" with audioStatus 0 stays
        // RestTrial.
        if (entity == null) return
        val before = entity.trialStatus
        // Only a non-null isSigned changes canSign. "801002" grants signing, any other value
        // revokes it, and the result is stored as CanSign.
        entity.isSigned?.let {
            canSign = it == "801002"
            DataStoreUtils.saveSyncData("CanSign", canSign)
        }
        // map the trial status code to the meeting state
        val meetingState: MeetingState =
            when (entity.trialStatus) {
                "800401" -> {
                    MeetingState.Normal
                }
                "800402" -> {
                    MeetingState.Normal
                }
                "800403" -> {
                    MeetingState.RestTrial
                }
                "800404" -> {
                    MeetingState.Destroyed
                }
                "800405" -> {
                    MeetingState.Destroyed
                }
                "800406" -> {
                    MeetingState.Destroyed
                }
                else -> MeetingState.Normal
            }
        this.meetingState = meetingState
        // A non-empty startTime becomes currentStreamId and starts the elapsed-time display.
        if (entity.startTime.isNullOrEmpty()
                .not()
        ) {
            currentStreamId = entity.startTime
            startCountTrialTime()
        }
        entity.list?.find { it1 ->
            it1.trialCode == getSignRequest()?.trialCode
        }?.let {
            canUpload = it.uploadStatus == 1
            hostFlag = !TextUtils.isEmpty(it.mainRole)
            if (it.deviceType == 2) {
                this.meetingState = MeetingState.BindTerminal
                sessionKey = it.sn
            }else if (it.audioStatus == 0 && "800403" != before){
                this.meetingState = MeetingState.SelfIsolate
            }
        }
        entity.users?.find { it1 ->
            it1.trialCode == getSignRequest()?.trialCode
        }?.let {
            // confirmationEdit values 1 to 4 select SendEdit, SendSign, SendComplete and
            // SendSavedUnComplete, and anything else resets to UnSend. Any state other than UnSend
            // shows shareIv, except for roles "800108" and "800114".
            when (it.confirmationEdit) {
                1 -> sendState = SendState.SendEdit
                2 -> sendState = SendState.SendSign
                3 -> sendState = SendState.SendComplete
                4 -> sendState = SendState.SendSavedUnComplete
                else -> sendState = SendState.UnSend
            }
            if (sendState != SendState.UnSend){
                if (getSignRequest()?.trialRole != "800108" && getSignRequest()?.trialRole != "800114") binding.shareIv.visibility = View.VISIBLE
            }
        }
        avStatusHandler.applyJoinTrial(entity, isInit)
        //耳机检测
        val wiredHeadsetOn = CloudUtil.isWiredHeadsetOn(this@VideoMeetingAmsActivity)
        val bluetoothHeadsetOn = CloudUtil.isBluetoothHeadsetOn(this)
        // A wired headset takes priority over Bluetooth. Only the speaker fallback turns the
        // speakerphone on.
        when {
            wiredHeadsetOn -> {
                audioRoute = AudioRoute.WiredHeadset
            }
            bluetoothHeadsetOn -> {
                audioRoute = AudioRoute.BlueToothHeadset
            }
            else -> {
                audioRoute = AudioRoute.Speaker
                rtcEngine?.setEnableSpeakerphone(true)
            }
        }
        refreshAudioLabel()
    }



    fun finishOtherActivities() {
        // Walks the tracker's list from its last entry backwards and finishes each activity until
        // it reaches a VideoMeetingAmsActivity, which is kept along with every entry before it.
        // For a list of LawCaseDetailActivity, VideoMeetingAmsActivity, MeetingChatActivity,
        // NotifyDetailActivity, it finishes NotifyDetailActivity and MeetingChatActivity. When no
        // meeting screen is in the list, every entry is finished.
        val it = ActivityTracker.instance
            .activityList()
        for (i in it.indices.reversed()) {
            val value = it[i]
            if (value is VideoMeetingAmsActivity) {
                break
            }
            value.finish()
        }
    }

    override fun onDestroy() {
        // Logs, then after super stops AudioStreamer and removes the message listener. The
        // connection listener, the RTC engine and PassService are left to releaseResources.
        Logger.instance.info("视频详情：退出页面 onDestroy ")
        FileStorage.instance.writeLog("视频详情：退出页面 onDestroy "+buildTrialInfoText()+" ~~~ ",)
        super.onDestroy()
        AudioStreamer.stop()
        GmsManager.getInstance().removeMessageListener(gmsListener)
    }

    override fun onRestart() {
        // Mirrors onStop for every role except "800114". It clears isStopped and, when the screen
        // is not locked and the state is Normal, brings the video back with true as the first
        // argument and roomId as the id.
        super.onRestart()
        val request = getSignRequest()
        if (request?.trialRole != "800114") {
            isStopped = false
            if (!com.talberio.utils.blankj.ScreenUtils.isScreenLock() && meetingState == MeetingState.Normal) {
                avStatusHandler.onForegroundVideo(true,
                    hasStarted,
                    audioEnabled,
                    rtcEngine,
                    roomId,
                    binding.showGroup,
                )
            }
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restores the entity saved under "trialValue" before super restores the views, then
        // refreshes the case info.
        Logger.instance.info("VideoMeetingAms->onSaveInstanceState")
        FileStorage.instance.writeLog("VideoMeetingAms-> onRestore")
        joinTrialEntity = savedInstanceState.getParcelable("trialValue")
        updateSignInfo()
        super.onRestoreInstanceState(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the entity so that a recreated activity gets it back in onRestoreInstanceState.
        Logger.instance.info("VideoMeetingAms->onSaveInstanceState")
        FileStorage.instance.writeLog("VideoMeetingAms-> onSave")
        outState.putParcelable("trialValue", joinTrialEntity)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Sets isStopped and sends the video to background mode with true, unless the role is
        // "800114", the screen is locked or the state is not Normal.
        super.onStop()
        val request = getSignRequest()
        if (request?.trialRole != "800114") {
            isStopped = true
            if (!com.talberio.utils.blankj.ScreenUtils.isScreenLock() && meetingState == MeetingState.Normal) {
                avStatusHandler.onBackgroundVideo(true, rtcEngine)
            }
        }
    }

    fun releaseResources() {
        // Releases in this order: stop playback; reload the main data if a token exists and
        // callStatus is not 1; drop the handlers and GMS listeners; unless isLeaving is set, leave
        // and release the channel controller and log out of GMS; release the canvas and the RTC
        // factory, swallowing errors; stop PassService; dismiss the exit dialog. The exit paths
        // call this after clearing the video containers and before finish.
        MeetingProgressController.reset()
        DataStoreUtils.readValue("token", "")
            .let {
                if (!TextUtils.isEmpty(it) && callStatus != 1) {
                    CloudUtil.loadMainData(mainRepository)
                }
            }
        uiHandler?.removeMessages(1)
        uiHandler = null
        handler = null
        GmsManager.getInstance().removeMessageListener(gmsListener)
        GmsManager.getInstance().removeConnectionListener(
            meetingCallback
        )
        eventListener = null
        meetingCallback = null
        if (!isLeaving) {
            callManager?.leaveChannel(VoidCallback())
            callManager?.release()
            callManager = null
            GmsManager.getInstance().logout(null)
        }
        try {
            GuideManager.clearVideoCanvas()
            RtcChannelFactory.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopService(passServiceIntent)
        exitDialog?.dismiss()
    }


}
