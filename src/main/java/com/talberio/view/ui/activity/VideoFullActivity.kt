/*
 * Shows one meeting participant's video full screen and reports back to the caller what changed
 * while it was open. The intent extras name the user, trial and stream. initData creates the RTC
 * engine and channel and renders that user into fullParentFl, as local video for this device or as
 * a remote stream otherwise. A single tap toggles the controls, which a timer hides again, and a
 * double tap or back press finishes with result extras. Registered GMS messages and volume/network
 * callbacks can close the screen, and fold-posture updates re-pick the orientation and rebuild the
 * video view.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import app.base.BaseBindingActivity
import app.binding.MeetingUserBinding
import entity.UserInfo
import app.gms2.GmsManager
import app.gms2.WitnessCallback
import app.meeting.control.AvStatusHandler
import app.meeting.control.DataStoreUtils
import app.meeting.control.GuideManager
import app.meeting.control.RtcChannelFactory
import app.util2.boundsToIntrinsic
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.IRtcChannelEventHandler
import cn.priratra.rtc.IRtcEngineEventHandler
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.stats.AudioVolumeInfo
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.EmptyEntity
import com.talberio.model.GMSCloseTrial
import com.talberio.model.GMSDeviceChange
import com.talberio.model.GMSIsolate
import com.talberio.model.GMSKickOut
import com.talberio.model.GMSRestTrial
import com.talberio.model.GMSVerifyIdentity
import com.talberio.model.GMSVideo
import com.talberio.model.JoinTrialEntity
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import storage.FileStorage
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * The caller gets RESULT_OK, optionally carrying clickCamera/frontCamera or canReceive extras, on
 * double tap or back. It gets RESULT_CANCELED when a pause or a closed-video message arrives.
 */
class VideoFullActivity :
    BaseBindingActivity<MeetingUserBinding>(R.layout.activity_full_video) {

    /**
     * Both are created in initData and stay nullable; every use below goes through a safe call, so
     * a failed creation only skips rendering and camera actions.
     */
    private var engine: RtcEngine? = null
    private var channel: IRtcChannel? = null

    /**
     * Set on every switch-camera tap, even when the switch fails, and it takes priority over
     * canReceive when the result is built.
     */
    private var clickedCamera = false
    /**
     * False while this screen has muted the remote stream; reported as the canReceive extra only
     * when no camera switch happened.
     */
    private var canReceive = true
    private var frontCamera = true
    /**
     * Taken at construction; onBackPressed ignores back presses during the first 1000 ms after
     * this.
     */
    private val createTime = System.currentTimeMillis()

    /**
     * The running auto-hide countdown; it is cancelled and replaced whenever a tap brings the
     * controls back.
     */
    private var hideControlsJob: Job? = null
    /**
     * Together with doubleTapCount, this is state for handleDoubleTap; a value of 0 means no
     * pending first tap.
     */
    private var lastTapTime = 0L
    private var doubleTapCount = 0
    private val doubleTapInterval = 300L
    /**
     * True after a HALF_OPENED fold posture is seen; the next FLAT or feature-less layout uses it
     * to rebuild the video view, then clears it.
     */
    private var isFullScreen = false
    private var isBarHidden = false

    private var activityRef: WeakReference<Activity>? = null
    private val trialId by lazy { intent.getStringExtra("trialId") }
    private val item by lazy { intent.getSerializableExtra("item") as? UserInfo }
    /**
     * Read once at construction and compared against the part of user ids before the first '-'
     * (and in some handlers against the whole id).
     */
    private val deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
    private val judgeView by lazy { intent.getBooleanExtra("judgeView", false) }
    private val isFrontCamera by lazy { intent.getBooleanExtra("isFrontCamera", false) }

    private var startTime = 0L
    private var wasStop = false

    /**
     * setCompoundDrawables, used by the open/close button, draws a drawable only within bounds
     * already set on it, so bounds are set once here before the lazy value is returned.
     */
    private val closeCameraIcon by lazy {
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_close_camera, null)
        drawable.boundsToIntrinsic()
        drawable
    }
    private val openCameraIcon by lazy {
        val drawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_open_camera, null)
        drawable.boundsToIntrinsic()
        drawable
    }
    private val trialCode by lazy { intent.getStringExtra("trialCode") }
    private val mMeetingControl by lazy { AvStatusHandler() }
    private val streamName by lazy { intent.getStringExtra("streamName") }

    override fun initView() {
    }

    /**
     * Runs the whole setup. Window flags and timers come first, then the engine/channel, then the
     * delayed tap handling, then rendering and listeners for the shown user.
     */
    override fun initData() {
        activityRef = WeakReference(this)
        frontCamera = isFrontCamera
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The controls start visible, so the countdown starts at once and hides them unless a tap
        // intervenes.
        hideControlsJob = startHideBarTimer()
        startTime = System.currentTimeMillis()

        // The engine is created before the channel, which is keyed by the trialId extra.
        engine = RtcChannelFactory.createRtcEngine(this, eventHandler, false)
        channel = RtcChannelFactory.createChannel(trialId, channelEventHandler)

        // A hint toast about double-tapping to leave full screen, shown half a second after setup.
        binding.fullParentFl.postDelayed({
            CloudUtil.showToast("双击屏幕退出全屏", true)
        }, 500)

        // 单击切换控件显示，双击退出全屏
        binding.fullParentFl.postDelayed({
            // Attached only after a one-second delay, so taps during the first second do nothing.
            binding.fullParentFl.setOnClickListener {
                if (isBarHidden) {
                    showControls()
                    hideControlsJob?.cancel()
                    hideControlsJob = startHideBarTimer()
                } else {
                    hideControls()
                }
                // The flag flips after the branch. Example: with isBarHidden false, a tap hides
                // the controls and sets it true, so the next tap shows them and restarts the
                // countdown.
                isBarHidden = !isBarHidden
                // Called on every tap, so both taps of a double tap also toggle the controls
                // before finish runs.
                handleDoubleTap {
                    // A camera switch wins over the mute state: after both, only clickCamera and
                    // frontCamera are returned. RESULT_OK without extras means neither happened.
                    if (clickedCamera) {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("clickCamera", true)
                            putExtra("frontCamera", frontCamera)
                        })
                    } else {
                        if (!canReceive) {
                            setResult(RESULT_OK, Intent().apply {
                                putExtra("canReceive", canReceive)
                            })
                        } else {
                            setResult(RESULT_OK)
                        }

                    }
                    finish()
                }
            }
        }, 1000)

        // With no user extra nothing is rendered and no listeners are registered, leaving an empty
        // screen.
        item?.let { user ->
            val remoteUserId = user.getUserId()?.split("-")?.get(0)

            // The id is the part before the first '-'. For example, "abc-2" gives "abc", and an id
            // without '-' is used whole. The numeric arguments are passed through as they stand.
            channel?.setRemoteVideoStreamType(remoteUserId, streamName ?: "", 0)
            addOrRefreshSurfaceView(remoteUserId)

            GmsManager.getInstance().apply {
                addMessageListener(gmsMessageListener)
                callback = audioVolumeListener
            }

            // Cleared first so that a missing or empty label leaves no stale text.
            binding.userNameTv.text = ""
            // Only the last two characters of the first label's second value are shown. For
            // example, "ABCDE" becomes "DE", and a value of two characters or fewer is shown
            // unchanged.
            user.getLabels()?.getOrNull(0)?.second?.toString()?.trim()?.let {
                if (it.length > 2)
                    binding.userNameTv.text = it.substring(it.length - 2, it.length)
                else
                    binding.userNameTv.text = it
            }
            // Starts at 2, becomes 1 when the shown user is this device, and judgeView forces 0
            // regardless of the earlier result.
            var userState = 2
            if (remoteUserId == DataStoreUtils.readValue("DeviceIdNew", "")) {
                binding.userNameTv.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.black_60))
                binding.userNameTv.setTextColor(ContextCompat.getColor(this, R.color.white))
                userState = 1
            } else {
                binding.userNameTv.setTextColor(ContextCompat.getColor(this, R.color.black_60))
                binding.userNameTv.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
            }
            if (judgeView) {
                userState = 0
            }
            binding.judgeNameTv.setItems(userState, user.getLabels())

            // 法庭编号界面隐藏切换和关闭摄像头按钮
            if (judgeView) {
                binding.openCloseCameraTv.visibility = View.GONE
                binding.switchCameraIb.visibility = View.GONE
            } else {
                // Outside judgeView exactly one camera button shows: switch for this device's own
                // video, open/close for anyone else.
                if (remoteUserId == deviceId) {
                    binding.openCloseCameraTv.visibility = View.GONE
                    binding.switchCameraIb.visibility = View.VISIBLE
                } else {
                    binding.openCloseCameraTv.visibility = View.VISIBLE
                    binding.switchCameraIb.visibility = View.GONE
                }
            }

            binding.switchCameraIb.setOnClickListener {
                clickedCamera = true
                // Only a return of 0 counts as success. A null engine gives null, so frontCamera
                // stays as it was while clickedCamera is still set.
                val switchCamera = engine?.switchCamera()
                if (switchCamera == 0) {
                    this.frontCamera = !frontCamera
                    mMeetingControl.configureVideoEncoder(this.frontCamera, this.engine)
                }
            }
            // Each tap flips canReceive and mutes or unmutes that user's stream. The icon and text
            // then offer the opposite action: while muted they offer to open the camera.
            binding.openCloseCameraTv.setOnClickListener {
                if (canReceive) {
                    binding.openCloseCameraTv.setCompoundDrawables(openCameraIcon, null, null, null)
                    binding.openCloseCameraTv.setText(R.string.open_camera)
                    canReceive = false
                    channel?.muteRemoteVideoStream(remoteUserId, streamName, true)
                } else {
                    binding.openCloseCameraTv.setCompoundDrawables(closeCameraIcon, null, null, null)
                    binding.openCloseCameraTv.setText(R.string.close_camera)
                    canReceive = true
                    channel?.muteRemoteVideoStream(remoteUserId, streamName, false)
                }
                // The status overlay is visible exactly while the remote video is muted here.
                if (canReceive) {
                    binding.statusRl.visibility = View.GONE
                } else {
                    binding.statusTv.setText(R.string.meeting_status_un_receive)
                    binding.statusRl.visibility = View.VISIBLE
                }
            }
        }

        checkFoldableState()
    }

    /**
     * Collects window layout changes only while the activity is at least STARTED.
     * repeatOnLifecycle cancels collection on stop and restarts it on each start, so every start
     * re-applies orientation.
     */
    private fun checkFoldableState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(this@VideoFullActivity)
                    .windowLayoutInfo(this@VideoFullActivity)
                    .collect { fi ->
                        if (fi.displayFeatures.isNotEmpty()) {
                            // Only the first display feature is examined; any others are ignored.
                            val baseFeature = fi.displayFeatures[0]
                            if (baseFeature is FoldingFeature) {
                                // FLAT forces landscape and, if a half-opened posture was seen
                                // before, rebuilds the video view at once.
                                if (baseFeature.state == FoldingFeature.State.FLAT) {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                    if (isFullScreen) {
                                        switchRemoteStream()
                                    }
                                    isFullScreen = false
                                } else if (baseFeature.state == FoldingFeature.State.HALF_OPENED) {
                                    // HALF_OPENED changes nothing visible here; it only marks that
                                    // the next FLAT or feature-less update must rebuild the view.
                                    isFullScreen = true
                                }
                            }
                        } else {
                            // With no display features, portrait is chosen only when CloudUtil
                            // reports a fold screen and the shown user is this device; every other
                            // case is landscape.
                            val streamId = item?.getUserId()?.split("-")?.get(0)
                            if (CloudUtil.isFoldScreen(
                                    resources.configuration
                                ) && streamId == deviceId
                            ) {
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                            }else{
                                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            }

                            if (isFullScreen) {
                                // The rebuild waits 500 ms here, unlike the immediate rebuild in
                                // the FLAT branch.
                                binding.fullParentFl.postDelayed({
                                    switchRemoteStream()
                                }, 500)
                            }
                            isFullScreen = false
                        }
                    }
            }
        }
    }

    /**
     * Attaches a render view for userId into fullParentFl. The view held by
     * GuideManager.videoCanvas is reused when it has one; otherwise a new one is created from the
     * weakly held activity. It is bound as local video for this device or as a remote stream
     * otherwise.
     */
    private fun addOrRefreshSurfaceView(userId: String?) {

        val canvas = GuideManager.videoCanvas
        val view =
            if (canvas?.view != null)
                canvas.view
            else
                RtcEngine.createRenderView(activityRef?.get())
        // The numeric arguments are used as they stand; the canvas is rebuilt on every call, so
        // each call rebinds the view.
        val renderVideo = VideoCanvas(view, 2, 0)
        renderVideo.userId = userId
        try {

            // Mirroring follows the isFrontCamera extra given at launch, not frontCamera as later
            // toggled.
            if (userId == deviceId) {
                if (isFrontCamera) {
                    renderVideo.mirrorMode = 1 // 前置摄像头 自己的镜像
                }
                engine?.setupLocalVideo(renderVideo)
            } else {
                renderVideo.mirrorMode = 0

                channel?.setupRemoteVideo(userId, streamName ?: "", renderVideo)
            }
        } catch (ex: Exception) {
            // A setup failure is only printed and logged; the view is still attached below.
            ex.printStackTrace()
            FileStorage.writeLog(
                String.format(
                    "VideoFullActivity-->：%1\$s%2\$s",
                    "addOrRefreshSurfaceView Exception:", ex.message
                )
            )
        }

        // 先从原父布局移除再添加
        (view?.parent as? ViewGroup)?.removeAllViews()
        // The container is cleared first so repeated calls from posture changes or onRestart never
        // stack views.
        binding.fullParentFl.removeAllViews()
        binding.fullParentFl.addView(view)
    }

    // 显示控件
    private fun showControls() {
        binding.tipGroup.visibility = View.VISIBLE
        // tipGroup is always shown. Switch camera is shown only for this device's own video and
        // open/close for others, both only outside judgeView.
        if (!judgeView && deviceId == item?.getUserId()?.split("-")?.get(0)) {
            binding.switchCameraIb.visibility = View.VISIBLE
        } else if (!judgeView) {
            // 只有非法庭编号界面才显示
            binding.openCloseCameraTv.visibility = View.VISIBLE
        }
    }

    // 隐藏控件
    private fun hideControls() {
        // No judgeView check is needed here, because setting GONE on a button that is already GONE
        // changes nothing.
        binding.tipGroup.visibility = View.GONE
        if (deviceId == item?.getUserId()) {
            binding.switchCameraIb.visibility = View.GONE
        } else {
            binding.openCloseCameraTv.visibility = View.GONE
        }
    }

    // 启动隐藏控件计时器
    private fun startHideBarTimer(): Job {
        // Emits 5 down to 0 with a 1000 ms delay before each value, the delays running on IO. The
        // views are touched in the collector, which runs in lifecycleScope. Six delays mean the
        // controls hide about six seconds after start, unless the job is cancelled.
        return lifecycleScope.launch {
            (5 downTo 0).asFlow()
                .onEach { delay(1000) }
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it == 0) {
                        isBarHidden = true
                        hideControls()
                    }
                }
        }
    }

    // 处理双击事件
    private fun handleDoubleTap(onDoubleTap: () -> Unit) {
        // elapsedRealtime is monotonic, so wall-clock changes cannot fake or break a double tap.
        val currentTime = SystemClock.elapsedRealtime()
        // The gap is measured from the first tap of a pair, since taps inside the window do not
        // move lastTapTime. Example: taps at 1000 and 1200 ms give a 200 ms gap, so the count
        // reaches 2 and the action fires. A tap at 1400 ms gives a 400 ms gap, which resets the
        // count to 1.
        if (abs(currentTime - lastTapTime) < doubleTapInterval) {
            doubleTapCount++
            if (doubleTapCount == 2) {
                onDoubleTap()
                // Reset so that a third quick tap is measured against 0, counts as a new first tap
                // and cannot fire again.
                lastTapTime = 0L
            }
        } else {
            doubleTapCount = 1
            lastTapTime = currentTime
        }
    }

    // 切换远程视频流
    private fun switchRemoteStream() {
        // Re-selects the stream and rebuilds the view for the same user, using the same id
        // derivation as initData.
        item?.apply {
            val uid = getUserId()?.split("-")?.get(0)
            channel?.setRemoteVideoStreamType(uid, streamName ?: "", 0)
            addOrRefreshSurfaceView(uid)
        }
    }

    /**
     * An empty handler handed to the engine factory; no engine events are acted on here.
     */
    private val eventHandler: IRtcEngineEventHandler = object : IRtcEngineEventHandler() {

    }

    /**
     * Installed as GmsManager's callback in initData and cleared in onDestroy. Only the volume and
     * network callbacks update views; the rest are empty.
     */
    private val audioVolumeListener = object : AvStatusHandler.MeetingEventListener {

        override fun onLocalNetworkQuality(txQuality: Int, rxQuality: Int) {
            // View updates are posted with runOnUiThread, which runs them at once when already on
            // the UI thread.
            runOnUiThread {
                item?.let {
                    // Shown only when this screen displays this device's own video, compared by
                    // the full user id.
                    if (it.getUserId() == deviceId) {
                        // judge meeting network icon
                        mMeetingControl.setNetworkSignalIcon(binding.judgeMeetingNetworkIv, txQuality)
                    }
                }
            }
        }

        override fun onConnected() {
        }

        override fun onDisconnected() {
        }

        override fun onStateChanged(p0: Int) {
        }

        override fun onErrorCode(p0: Int) {
        }

        override fun onAudioRouteChanged(p0: Int) {
        }

        override fun onUserJoined2(p0: String?) {
        }

        override fun onUserJoined3(p0: String?) {
        }

        override fun onUserLeft(p0: String?) {
        }

        override fun onUserUpdated(p0: String?, p1: String?, p2: Int) {
        }

        override fun onMessageReceived(p0: String?, p1: String?) {
        }

        override fun onVolumeChanged(speakers: Array<AudioVolumeInfo>?) {
            runOnUiThread {
                item?.let {
                    it.getUserType()
                    // Uses the same id derivation as initData to match this user's volume entry.
                    val uid = it.getUserId()?.split("-")?.get(0)
                    var find = false
                    var volume = 0

                    if (speakers != null) {
                        // The first entry that has an empty userId or matches uid wins, and the
                        // loop stops there.
                        for (speaker in speakers) {
                            if (TextUtils.isEmpty(speaker.userId)) {
                                volume = speaker.volume
                                find = true
                                break
                            }

                            if (!TextUtils.isEmpty(speaker.userId) && speaker.userId == uid) {
                                volume = speaker.volume
                                find = true
                                break
                            }
                        }
                    }

                    // With no matching entry, including a null array, the mic icon drops to its
                    // zero-level image rather than keeping the last level.
                    if (find) {
                        mMeetingControl.setVoiceLevelIcon(binding.judgeMeetingMicIv, volume)
                    } else {
                        binding.judgeMeetingMicIv.setImageResource(R.drawable.ico_voice_0)
                    }
                }
            }
        }

        // The value named volume is passed on as the network quality for the shown user.
        override fun onNetworkQuality3(userId: String?, volume: Int, downlinkVolume: Int) {
            runOnUiThread {
                // judge meeting network icon
                item?.let {
                    val uid = it.getUserId()?.split("-")?.get(0)
                    if (userId == uid) {
                        mMeetingControl.setNetworkSignalIcon(binding.judgeMeetingNetworkIv, volume)
                    }
                }
            }
        }

    }

    /**
     * An empty handler handed to createChannel; no channel events are handled here.
     */
    private var channelEventHandler: IRtcChannelEventHandler = object : IRtcChannelEventHandler() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Registered with GmsManager for the user shown. Expiry, pause, closed video, device changes,
     * isolation and unbinding that concern this user finish the screen; other callbacks do
     * nothing.
     */
    private val gmsMessageListener = object : WitnessCallback() {
        // Finishes without setResult, so the caller gets whatever result was last set, by default
        // RESULT_CANCELED.
        override fun onExpired(data: XMSBaseData<EmptyEntity>?) {
            finish()
        }

        override fun onReopen(data: XMSBaseData<JoinTrialEntity>?) {

        }

        // A pause tells the caller RESULT_CANCELED explicitly before closing.
        override fun onPause(data: XMSBaseData<GMSRestTrial>?) {
            setResult(RESULT_CANCELED)
            finish()
        }

        override fun onLogout() {
        }

        override fun onClose(data: XMSBaseData<GMSCloseTrial>?) {
        }

        override fun onKickOff(data: XMSBaseData<GMSKickOut>?) {
            if (data?.extra?.sn == deviceId) {
            }
        }

        override fun onVerify(data: XMSBaseData<GMSVerifyIdentity>?) {
            data?.extra
        }


        override fun onVideo(data: XMSBaseData<GMSVideo>?) {
            runOnUiThread {
                data?.let {
                    val gm = it.extra
                    // Closes only when the video is marked closed and its sn belongs to the shown
                    // user's sn list.
                    if (gm != null && gm.isClosed == true) {
                        item?.apply {
                            if (getSnList()?.contains(gm.sn) == true) {
                                setResult(Activity.RESULT_CANCELED)
                                finish()
                            }
                        }
                    }
                }
            }
        }


        // Messages about this device's own sn are ignored; another sn equal to the shown user id
        // closes the screen.
        override fun onClientOnline(data: XMSBaseData<GMSDeviceChange>?) {
            data?.let {
                val deviceChange = it.extra

                deviceChange?.let { change ->
                    if (change.sn != deviceId) {
                        if (change.sn == item?.getUserId()) {
                            finish()
                        }
                    }
                }
            }
        }

        // When the shown user goes offline, the screen closes only if that user has a single sn
        // left. Otherwise that sn is removed from the user's list in place and the video stays.
        override fun onClientOffline(data: XMSBaseData<GMSDeviceChange>?) {
            runOnUiThread {
                data?.let {
                    val deviceChange = it.extra

                    deviceChange?.let { change ->
                        if (change.sn == item?.getUserId()) {
                            if (item?.getSnList()?.size == 1) {
                                finish()
                            } else {
                                item?.getSnList()?.let { list ->
                                    (list as MutableCollection<String>).remove(change.sn)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Isolation of the shown user, matched by full user id, closes the screen.
        override fun onAvoid(data: XMSBaseData<GMSIsolate>?) {
            data?.let {
                val isolate = it.extra

                isolate?.let { iso ->
                    if (iso.sn == item?.getUserId()) {
                        finish()
                    }
                }
            }
        }

        // Unbinding of the shown user's terminal closes the screen.
        override fun onTerminalUnbinding(p0: XMSBaseData<GMSDeviceChange>?) {
            p0?.extra?.let {
                if (it.sn == item?.getUserId()) {
                    finish()
                }
            }
        }

        // Same handling as onClientOffline, for terminal-offline messages.
        override fun onTerminalOffline(data: XMSBaseData<GMSDeviceChange>?) {
            runOnUiThread {
                data?.let {
                    val deviceChange = it.extra

                    deviceChange?.let { change ->
                        if (change.sn == item?.getUserId()) {
                            if (item?.getSnList()?.size == 1) {
                                finish()
                            } else {
                                item?.getSnList()?.let { list ->
                                    (list as MutableCollection<String>).remove(change.sn)
                                }
                            }
                        }
                    }
                }
            }
        }

        override fun onPlaceTerminalUnbind(data: XMSBaseData<GMSDeviceChange>?) {
            runOnUiThread {
                data?.apply {
                    extra?.let {
                        // A matching trialCode closes the screen. Otherwise the video is cleared
                        // and the user is re-pointed to the new sn, without re-rendering here.
                        if (trialCode == it.trialCode) {
                            finish()
                        } else {
                            binding.fullParentFl.removeAllViews()
                            item?.setUserId(it.sn)
                        }
                    }
                }
            }
        }
    }

    /**
     * super is not called, so back never closes the screen on its own. Within the first second it
     * does nothing, and afterwards it returns the same result as a double tap.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - createTime > 1000) {
            if (clickedCamera) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("clickCamera", true)
                    putExtra("frontCamera", frontCamera)
                })
            } else {
                if (!canReceive) {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("canReceive", canReceive)
                    })
                } else {
                    setResult(Activity.RESULT_OK)
                }
            }

            finish()
        }
    }

    /**
     * Undoes the registration from initData before the activity is torn down, so GMS messages and
     * volume callbacks no longer reach this instance.
     */
    override fun onDestroy() {
        GmsManager.getInstance().apply {
            removeMessageListener(gmsMessageListener)
            callback = null
        }

        super.onDestroy()
    }

    /**
     * After a stop, only this device's own video is rebuilt, after a 500 ms delay; remote video is
     * left as it was.
     */
    override fun onRestart() {
        super.onRestart()
        if (wasStop) {
            if (item?.getUserId() == deviceId) {
                binding.fullParentFl.postDelayed({
                    addOrRefreshSurfaceView(item?.getUserId())
                }, 500)
            }
        }
    }

    /**
     * Marks that the activity has been stopped at least once, so the next onRestart rebuilds the
     * view.
     */
    override fun onStop() {
        super.onStop()
        wasStop = true
    }

}
