/*
 * A LinearLayout that shows one participant's video tile in a meeting, sized to a 16:9 box derived
 * from the screen width. It holds a surface container, status overlay, name badge, mic and signal
 * icons and a label marquee. bindUserInfo stores the UserInfo that every later call reads and
 * changes. Camera, mic and status changes go through updateStatus, which picks one overlay state
 * or, for state 0, rebuilds the render view through setupVideoView. setupVideoView splits an id on
 * "-" and compares the first part with the stored "DeviceIdNew" value to choose local or remote
 * rendering.
 */
package com.talberio.view.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.VideoShowBinding
import app.meeting.control.DataStoreUtils
import entity.LabelPair
import entity.UserInfo
import app.util2.boundsToIntrinsic
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.exqoo.court.R
import storage.DensityUtils
import storage.FileStorage
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * centerHorizontal, mainWidthPx and halfWidth are read only during construction, and halfWidth is
 * also kept as a field for onMeasure and setHalfWidth.
 */
class VideoShowView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    centerHorizontal: Boolean = false, // 是否显示在中心位置
    mainWidthPx: Boolean = true, // 为 false 时按屏幕高度计算宽度
    halfWidth: Boolean = true, // 是否占半行宽度
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: VideoShowBinding
    private var rootView: View
    var surfaceContainer: FrameLayout? = null
    var micPhoneIv: ImageView? = null
    var marqueeView: MarqueeView? = null
    var statusRl: LinearLayout? = null
    var statusTv: TextView? = null
    var statusUserNameTv: TextView? = null
    var switchCameraImageView: ImageView? = null
    var openCloseCameraTv: TextView? = null
    var userInfo: UserInfo? = null
        private set
    /**
     * The gap in pixels used in every width formula: three gaps for two tiles in a row, two gaps
     * for a full-width tile.
     */
    private val margin = DensityUtils.dp2px(5f)
    /**
     * Double-tap timing state for setDoubleTap; it is kept per view, not shared across tiles.
     */
    var sLastClickMillis = 0L
    var sClickCount = 0
    var videoCanvas: VideoCanvas? = null
        private set
    private var halfWidth = halfWidth
    private var doubleClickListener: DoubleClickListener? = null
    /**
     * The cast makes construction require an Activity context; any other Context throws
     * ClassCastException here.
     */
    private var activity: WeakReference<Activity>? = WeakReference(context as Activity)
    private var switchCameraListener: SwitchCameraListener? = null
    private var currentState = 0

    private val statusIsoDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.meeting_isolate, null)?.apply {
            boundsToIntrinsic()
        }
    }

    /**
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, does not set bounds itself, so
     * these drawables are sized when first loaded.
     */
    private val statusCloseCameraDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.icon_close_camera, null).apply {
            boundsToIntrinsic()
        }
    }

    private val statusOpenCameraDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.icon_open_camera, null).apply {
            boundsToIntrinsic()
        }
    }

    private val statusCloseDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.meeting_close, null).apply {
            boundsToIntrinsic()
        }
    }

    private val statusDisconnectDrawable by lazy {
        ResourcesCompat.getDrawable(context.resources, R.drawable.meeting_wait, null)?.apply {
            boundsToIntrinsic()
        }
    }

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_video_show, this, false)
        binding = VideoShowBinding.bind(rootView)
        if (centerHorizontal) {
            binding.linearLayoutLeft.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        }
        // Example with a 1080 px screen and a 15 px margin: (1080 - 45) / 2 = 517.5, which rounds
        // to 518 px wide and gives 518 * 9 / 16 = 291.375, so 291 px high.
        var layoutParamWidth = ((DensityUtils.getScreenWidth() - margin * 3) / 2f).roundToInt()
        if (!mainWidthPx) {
            layoutParamWidth = ((DensityUtils.getScreenHeight() - margin * 3) / 2f).roundToInt()
        }
        // A full-width tile overrides both earlier widths: 1080 - 30 = 1050 px wide and 590.625,
        // so 591 px high.
        if (!halfWidth) {
            layoutParamWidth = DensityUtils.getScreenWidth() - margin * 2
        }
        // rootView was inflated with attachToRoot false, so it is attached only here, with the
        // computed size.
        addView(rootView, layoutParamWidth, (layoutParamWidth * 9 / 16f).roundToInt())
        initViews()
    }

    val TIP_DURATION = 300L

    private fun initViews() {
        surfaceContainer = rootView.findViewById(R.id.surface_parent)
        micPhoneIv = rootView.findViewById(R.id.item_meeting_mic_iv)
        marqueeView = rootView.findViewById(R.id.item_marquee_view)
        statusRl = rootView.findViewById(R.id.status_rl)
        statusTv = rootView.findViewById(R.id.status_tv)
        statusUserNameTv = rootView.findViewById(R.id.user_name_tv)
        switchCameraImageView = rootView.findViewById(R.id.switch_camera_ib)
        openCloseCameraTv = rootView.findViewById(R.id.open_close_camera_tv)
        // Every click feeds the double-tap detector, and only a second click that arrives quickly
        // enough reaches the listener.
        setOnClickListener {
            setDoubleTap {
                doubleClickListener?.onDoubleClick(userInfo)
            }
        }
        switchCameraImageView?.setOnClickListener {
            switchCameraListener?.onSwitchCameraClick()
        }
        openCloseCameraTv?.setOnClickListener {
            switchCameraListener?.onOpenCloseCameraClick()
        }
    }

    private fun setDoubleTap(action: () -> Unit) {
        val time = SystemClock.elapsedRealtime()
        // First click: sLastClickMillis is 0 or stale, so the else branch sets the count to 1 and
        // stores the time. A second click within 300 ms makes the count 2, fires the action and
        // zeroes the timestamp. A third quick click then falls into the else branch and starts a
        // new pair.
        if (abs(time - sLastClickMillis) < TIP_DURATION) {
            sClickCount++
            if (sClickCount == 2) {
                action()
                sLastClickMillis = 0
            }
        } else {
            sClickCount = 1
            sLastClickMillis = time
        }
    }

    fun setupVideoView(
        TokenStr: String? = "",
        channelId: String?,
        mRtcEngine: RtcEngine?,
        channel: IRtcChannel?,
        isSmallScreen: Boolean = false
    ) {
        try {
            statusRl?.visibility = GONE
            // This clears any surface left from an earlier call, so the container never holds two
            // render views.
            if (!(surfaceContainer?.childCount == 0)) {
                surfaceContainer?.removeAllViews()
            }
            // A small-screen call always gets a fresh render view. Otherwise the view of the
            // previous canvas is reused when one exists.
            val surfaceView = if (isSmallScreen) {
                RtcEngine.createRenderView(activity?.get())
            } else {
                if (videoCanvas?.view != null) {
                    videoCanvas?.view
                } else {
                    RtcEngine.createRenderView(activity?.get())
                }
            }
            videoCanvas = VideoCanvas(
                surfaceView,
                2,
                0
            )
            // Only the part before the first "-" is used as the RTC user key. For example, "abc-2"
            // gives "abc", and an id with no "-" is used whole.
            val usStr = channelId?.split("-")
            val us = usStr?.get(0)
            videoCanvas?.userId = us
            // A key equal to this device's stored id is rendered as local video, and any other key
            // is treated as a remote stream.
            if (us == DataStoreUtils.readValue("DeviceIdNew", "")) {
                mRtcEngine?.setupLocalVideo(videoCanvas)
            } else {
                videoCanvas?.mirrorMode = 0
                channel?.setupRemoteVideo(us, TokenStr ?: "", videoCanvas)
            }
            // A reused surface may still be attached to another parent, and Android's addView
            // throws IllegalStateException for a view that already has one, so it is detached
            // first.
            val surfaceParent = surfaceView?.parent
            (surfaceParent as? ViewGroup)?.removeAllViews()

            // 添加到父容器
            surfaceContainer?.addView(surfaceView)
        } catch (e: Exception) {
            // Any failure while setting up rendering is printed and written to the file log
            // instead of being thrown to the caller.
            e.printStackTrace()
            FileStorage.writeLog("VideoShowView：addOrRefreshSurfaceView Exception:${e.message}")
        }
    }

    /**
     * 设置所有标签
     */
    fun addMarqueeItem(uid: Int, TokenStr: String?, uid2: String?, type: String?) {
        // The token and label are added to the UserInfo lists first. The marquee then gets a fresh
        // copy of all labels, so it never holds the UserInfo list itself.
        TokenStr?.let { userInfo?.getSnList()?.add(it) }
        uid2?.let { userInfo?.getLabels()?.add(LabelPair(it, type)) }
        val sets = ArrayList<LabelPair<String, String>>()
        val infoLabels = userInfo?.getLabels() ?: ArrayList()
        sets.addAll(infoLabels)
        marqueeView?.setItems(uid, sets)
    }

    fun getUserInfoSn(): String? {
        return userInfo?.getUserId()
    }

    fun setHalfWidth(halfWidth: Boolean) {
        this.halfWidth = halfWidth
        val layoutParams = rootView.layoutParams
        // rootView gets new size params here, and onMeasure reads the updated halfWidth, so the
        // tile and the view's own measured size change together.
        if (halfWidth) {
            layoutParams.width = ((DensityUtils.getScreenWidth() - margin * 3) / 2f).roundToInt()
            layoutParams.height = (layoutParams.width * 9 / 16f).roundToInt()
        } else {
            layoutParams.width = DensityUtils.getScreenWidth() - margin * 2
            layoutParams.height = (layoutParams.width * 9 / 16f).roundToInt()
        }
        rootView.layoutParams = layoutParams
    }

    fun showMuteIcon() {
        binding.imageViewTop.setImageResource(R.drawable.ico_voice_mute)
    }

    /** The status the tile last showed (updateStatus): 0 video, 1 isolated, 2 video closed, 3 waiting for video, 4 connecting, 5 not received. */
    fun getCurrentState(): Int = currentState

    fun setMuteIv(resId: Int) {
        binding.imageViewTop.setImageResource(resId)
    }

    fun resetUserStatus() {
        // State 1 is not 3, so a following onUserStatusChanged with status 3 is no longer ignored
        // as a repeat.
        userInfo?.setUserState(1)
    }

    /**
     * 移除标签
     */
    fun removeMarqueeItem(uid: Int, TokenStr: String?, uid2: String?, type: String?) {
        // This mirrors addMarqueeItem: it removes from the UserInfo lists, then hands the marquee
        // a fresh copy of the remaining labels.
        TokenStr?.let { userInfo?.getSnList()?.remove(it) }
        uid2?.let { userInfo?.getLabels()?.remove(LabelPair(it, type)) }
        val sets = ArrayList<LabelPair<String, String>>()
        sets.addAll(userInfo?.getLabels() ?: ArrayList())
        marqueeView?.setItems(uid, sets)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with the parent's specs, but this view's own size ignores those
        // specs and mainWidthPx. It is always based on screen width, so a tile built with
        // mainWidthPx false still measures from the width formula.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val width = if (halfWidth) {
            ((DensityUtils.getScreenWidth() - margin * 3) / 2f).roundToInt()
        } else {
            ((DensityUtils.getScreenWidth() - margin * 2).toFloat()).roundToInt()
        }
        setMeasuredDimension(width, (width * 9 / 16f).roundToInt())
    }

    fun toggleCamera(
        channelId: String?,
        name: String?,
        mRtcEngine: RtcEngine?,
        channel: IRtcChannel?
    ) {
        // Only the part of name before the first "-" is passed as the stream's user key to
        // muteRemoteVideoStream.
        val usStr = name?.split("-")
        val us = usStr?.get(0)
        // The button always offers the opposite action. While the camera is open it shows the
        // open-camera icon and the open_camera text, marks the camera closed and mutes the remote
        // stream; the else branch does the reverse.
        if (userInfo?.isCameraOpen() == true) {
            // 当前摄像头为开启状态
            openCloseCameraTv?.setCompoundDrawables(statusOpenCameraDrawable, null, null, null)
            openCloseCameraTv?.setText(R.string.open_camera)
            userInfo?.setCameraOpen(false)
            channel?.muteRemoteVideoStream(us, channelId, true)
        } else {
            // 当前摄像头为关闭状态
            openCloseCameraTv?.setCompoundDrawables(statusCloseCameraDrawable, null, null, null)
            openCloseCameraTv?.setText(R.string.close_camera)
            userInfo?.setCameraOpen(true)
            channel?.muteRemoteVideoStream(us, channelId, false)
        }
        // After the flag flips, updateStatus sets the overlay to state 5 when the camera is
        // closed. When the camera is open it can rebuild the video.
        updateStatus(channelId, name, mRtcEngine, channel)
    }

    fun onUserStatusChanged(
        status: Int,
        channelId: String?,
        name: String?,
        mRtcEngine: RtcEngine?,
        channel: IRtcChannel?
    ) {
        // Status events are handled only while both the speaker status and the video status are 1.
        // A status equal to the stored user state is ignored, so repeated events do not rebuild
        // the video.
        if (userInfo?.getSpeakerStatus() == 1 && userInfo?.getVideoStatus() == 1) {
            if (status == userInfo?.getUserState()) {
                return
            }
            if (status == 3) {
                userInfo?.setUserState(3)
                statusRl?.visibility = VISIBLE
                statusTv?.setText(R.string.meeting_status_disconnect)
            } else {
                // Any non-3 status is stored as 7, so a later status 7 is ignored but a 3 still
                // shows the disconnect text.
                userInfo?.setUserState(7)
                statusRl?.visibility = GONE
                // The arguments are passed by position: channelId goes in as setupVideoView's
                // token, and name is the id that gets split on "-".
                setupVideoView(channelId, name, mRtcEngine, channel)
            }
        }
    }

    fun bindUserInfo(
        info: UserInfo,
        channel: IRtcChannel?,
        mRtcEngine: RtcEngine?,
        channelId: String?
    ) {
        this.userInfo = info
        statusUserNameTv?.text = ""
        // The badge shows at most the last two characters of the first label's trimmed second
        // value. For example, "Room 12" shows "12", and "A" shows "A". With no labels it stays
        // empty.
        val usStr = info.getLabels()?.getOrNull(0)?.second?.trim()
        usStr?.let {
            if (it.length > 2) {
                statusUserNameTv?.text = it.substring(it.length - 2, it.length)
            } else {
                statusUserNameTv?.text = usStr
            }
        }
        // The audio and mic flags are both 1 only in the first case. Then the icon gets volume 1,
        // the lowest speaking level; otherwise it gets -1, which also stores audio status 0.
        updateVolumeIcon(if (info.getAudioStatus() == 1 && info.getMicState() == 1) 1 else -1)
        val snStr = info.getUserId()?.split("-")
        val us = snStr?.get(0)
        // The local tile gets white text on a dark tint and marquee mode 1. Every other tile gets
        // the inverse colors and mode 2.
        val localStatus = if (us == DataStoreUtils.readValue("DeviceIdNew", "")) {
            statusUserNameTv?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.black_60
                )
            )
            statusUserNameTv?.setTextColor(ContextCompat.getColor(context, R.color.white))
            1
        } else {
            statusUserNameTv?.setTextColor(ContextCompat.getColor(context, R.color.black_60))
            statusUserNameTv?.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            2
        }

        marqueeView?.setItems(localStatus, info.getLabels())
        // The switch-camera button appears only on the local tile, and the open/close-camera
        // button only on remote tiles.
        switchCameraImageView?.visibility = if (info.isLocal()) VISIBLE else GONE
        openCloseCameraTv?.visibility = if (info.isLocal()) GONE else VISIBLE
        updateStatus(channelId, info.getUserId(), mRtcEngine, channel)
    }

    fun onUserChanged(channelId: String?, name: String?, mRtcEngine: RtcEngine?, channel: IRtcChannel?) {
        userInfo?.setUserId(channelId)
        // Here name goes in as the token and channelId, which is now also the stored user id, is
        // split to find the user key.
        setupVideoView(name, channelId, mRtcEngine, channel)
    }

    fun setMicState(
        channelId: String?,
        mRtcEngine: RtcEngine?,
        channel: IRtcChannel?,
        isClose: Boolean
    ) {
        userInfo?.setMicState(if (isClose) 0 else 1)
        // updateStatus runs right after and sets statusRl visibility again from its computed
        // state. That later value is the one that stays.
        statusRl?.visibility = if (isClose) VISIBLE else GONE
        updateStatus(channelId, userInfo?.getUserId(), mRtcEngine, channel)
    }

    fun refreshStatus(channelId: String?, mRtcEngine: RtcEngine?, channel: IRtcChannel?) {
        updateStatus(channelId, userInfo?.getUserId(), mRtcEngine, channel)
    }

    fun updateVolumeIcon(volume: Int) {
        // Only -1 stores audio status 0; any other value, including 0, counts as audio on.
        // Example: volume 40 with mic state 1 shows ico_voice_3, and volume 0 shows ico_voice_0.
        userInfo?.setAudioStatus(if (volume == -1) 0 else 1)
        if ((userInfo?.getAudioStatus() == 1 && userInfo?.getMicState() == 1)) {
            // 语音开启时
            when (volume) {
                in 1..16 -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_1)
                in 17..33 -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_2)
                in 34..50 -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_3)
                in 51..67 -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_4)
                in 68..84 -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_5)
                in 85..100 -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_6)
                else -> binding.imageViewTop.setImageResource(R.drawable.ico_voice_0)
            }
        } else {
            binding.imageViewTop.setImageResource(R.drawable.ico_voice_mute)
        }
    }

    fun updateSignalIcon(signal: Int) {
        // Signal levels 1 to 6 each map to their own icon. Any other value, including 0 and
        // negatives, shows ico_signal_0_0.
        when (signal) {
            1 -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_1_1)
            2 -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_1_2)
            3 -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_2_1)
            4 -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_2_2)
            5 -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_3_1)
            6 -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_3_2)
            else -> binding.imageViewLeft.setImageResource(R.drawable.ico_signal_0_0)
        }
    }

    fun setCameraState(
        channelId: String?,
        mRtcEngine: RtcEngine?,
        channel: IRtcChannel?,
        isClose: Boolean
    ) {
        userInfo?.setCameraState(if (isClose) 0 else 1)
        statusRl?.visibility = if (isClose) VISIBLE else GONE
        updateStatus(channelId, userInfo?.getUserId(), mRtcEngine, channel)
    }

    private fun updateStatus(
        name: String?,
        channelId: String?,
        mRtcEngine: RtcEngine?,
        channel: IRtcChannel?
    ) {
        // 0 为正常显示视频，1-5 为各类提示状态，后面的判断优先
        var pipStatus = 0
        // This compares the full user id, not the part before "-", with the stored device id. Only
        // a non-matching user whose remote status is -1 starts as state 4.
        if (userInfo?.getUserId() != DataStoreUtils.readValue("DeviceIdNew", "")) {
            if (userInfo?.getRemoteStatus() == -1) {
                pipStatus = 4
            }
        }

        // 窗口显示未收到视频流
        if (userInfo?.getUserState() == 3) {
            pipStatus = 3
        }

        // Each later check overwrites the earlier value, so the last true condition wins. Example:
        // speaker 1 and video 1 with the camera closed gives 5, not 0. Video status 0 with the
        // camera open gives 1, even when the speaker status would have given 2.
        if (userInfo?.getSpeakerStatus() == 1) {
            if (userInfo?.getVideoStatus() != 1) {
                pipStatus = 2
            }
        } else {
            pipStatus = 2
        }

        // 窗口连麦状态
        if (userInfo?.getVideoStatus() != 1) {
            pipStatus = 1
        }

        // 摄像头开启关闭状态
        if (userInfo?.isCameraOpen() == false) {
            pipStatus = 5
        }

        // Saved before any UI change, so getCurrentState reflects this call even if the video
        // rebuild below throws and is logged.
        currentState = pipStatus
        statusRl?.visibility = if (pipStatus == 0) GONE else VISIBLE

        when (pipStatus) {
            1 -> {
                statusTv?.setText(R.string.meeting_status_isolate)
            }

            2 -> {
                statusTv?.setText(R.string.meeting_video_closed)
            }

            3 -> {
                statusTv?.setText(R.string.meeting_status_get_ing_video)
            }

            4 -> {
                statusTv?.setText(R.string.meeting_status_connecting)
            }

            5 -> {
                statusTv?.setText(R.string.meeting_status_un_receive)
            }

            else -> {
                // State 0 rebuilds the render view. The first parameter is forwarded as
                // setupVideoView's token, and the second, which callers fill with the user id, is
                // the one split on "-".
                setupVideoView(name, channelId, mRtcEngine, channel)
            }
        }
    }

    fun setDoubleClickListener(listener: DoubleClickListener) {
        this.doubleClickListener = listener
    }

    fun setSwitchCameraListener(listener: SwitchCameraListener) {
        this.switchCameraListener = listener
    }

    interface DoubleClickListener {
        fun onDoubleClick(userInfo: UserInfo?)
    }

    interface SwitchCameraListener {

        fun onSwitchCameraClick()

        fun onOpenCloseCameraClick()

    }
}
