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
import channel.ChannelController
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
import host.ActivityFragmentHost
import java.lang.ref.WeakReference
import lifecycle.LifecycleListener
import meeting.MeetingState
import viewmodel.VideoVM

class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callViewModel: Lazy<CallViewModel>
    /**
     * Created on first read rather than at construction, so this activity is handed over only once
     * it exists; the call runs at most once per instance.
     */
    private val trialViewModel: Lazy<JoinTrialDetailViewModel> = lazy {
        GlobalVariable.initJoinTrialViewModel(this@VideoMeetingAmsActivity)
    }
    private var channelName: String? = null
    private var sessionKey: String? = null
    private var countdownStart = 0
    private var joinCallback: AvStatusHandler.MeetingEventListener? = null
    private var handler: Handler? = null
    private var isAudioMuted2 = false
    private var isCameraOn2 = false
    private var eventListener: MessageListener? = null
    private var isCompleted = false
    private var startTime: Long = 0
    private var pendingUserId: String? = null
    private var audioState = 1
    private var micState = 1
    private var cameraState = 1
    private var pendingState = 1
    private var isCameraOn = false
    private var isAudioMuted = false
    private var hostFlag = false
    private var currentUserKey: String = ""
    private var rtcEngine: RtcEngine? = null
    private var rtcChannel: IRtcChannel? = null
    private var localView: ActivityFragmentHost? = null
    private var localCanvas: VideoCanvas? = null
    private var callManager: ChannelController? = null
    private var hasStarted = false
    private var retryCount = 0
    private var videoJob: ActivityFragmentHost? = null
    /**
     * Nullable, so null is a third state distinct from false; it starts at false, not null.
     */
    private var canUpload: Boolean? = false
    private var gridSizes: IntArray? = null
    private var heartbeatJob: ActivityFragmentHost? = null
    private var currentStreamIndex = 0
    private var meetingCallback: AmsListener? = null
    private var audioPlayer: ActivityFragmentHost? = null
    private var currentStreamId: String? = null
    private var joinTrialEntity: JoinTrialEntity? = null
    private var channelName1: String? = null
    private var audioJob: ActivityFragmentHost? = null
    private var handler2: Handler? = null
    private var callStatus = 0
    private var lastLocation: AMapLocation? = null
    private val sendStatusLazy = lazy { mutableMapOf<String, SendState>() }
    private var caseTitle: String? = null
    private var caseName: String? = null
    private var isCallReady = false
    private var joinManager: SweetDialog? = null
    private var isLeaving = false
    private var isShowingNotify = false
    private var isEnding = false
    private var columnCount = 1
    private val lazyA = lazy { mutableListOf<String>() }
    private val bindingLazy = lazy { mutableListOf<String>() }
    /**
     * Nine views are built together on first access, each given its position 0 to 8 from repeat,
     * so the list always holds exactly nine.
     */
    private val lazyListFour = lazy {
        mutableListOf<VideoShowView>().apply {
            repeat(9) { add(VideoShowView(it)) }
        }
    }
    private var isFinishing = false
    private var isJoined = false
    private var isConnected = false
    private var isMeetingLive = false
    private lateinit var intentLazy: Lazy<ManagerTaskViewModel>
    private var audioEnabled = false
    private var exitDialogAlert: SweetDialog? = null
    private lateinit var guideClickLazy: Lazy<GuideManager>
    private lateinit var bluetoothIconProvider: Lazy<AmsBluetoothManager>
    private var isRegistered = false
    private var meetingState: MeetingState = MeetingState.Normal
    private var isGpsUploaded = false
    private lateinit var drawableOnLazy: Lazy<Drawable>
    private lateinit var lazyAudioManager: Lazy<AmsAudioManager>
    private lateinit var blueToothDrawable: Lazy<Drawable>
    private lateinit var permissionLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var exitDialogLazy: Lazy<SweetDialog.AlertDialog>
    private lateinit var lazyViewFive: Lazy<MMRVideoDrawableView>
    /**
     * Starts at -1 rather than null, so code checking only for null will not see it as unset.
     */
    private var roleType: Int? = -1
    private val messageQueue = ArrayList<String>()
    private var audioRoute: AudioRoute? = null
    /**
     * Holds the activity weakly, so this reference alone does not keep it alive; get() can return
     * null.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Inflated on first read, because layoutInflater relies on the activity's context and cannot
     * be used during construction.
     */
    override val binding = lazy { VideoDetailBinding.inflate(layoutInflater) }

    lateinit var viewModel: VideoVM

    private var signRequest: SignSaveRequest? = null

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this activity and
         * outlives any single one; it starts as UnSend.
         */
        var sendState: SendState = SendState.UnSend
    }
}
