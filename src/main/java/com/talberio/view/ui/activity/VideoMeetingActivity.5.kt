package com.talberio.view.ui.activity

import ai.ActivityFragmentHost
import android.util.TypedValue
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.binding.VideoDetailBinding
import app.listener.LifecycleListener
import app.meeting.control.DataStoreUtils
import app.model.MeetingState
import app.repository.MainRepository
import app.util2.disable
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.DisciplinePlayRequest
import com.talberio.view.widget.DoubleClickDetector.DoubleClickListener
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R

class VideoMeetingActivity : VideoMeetingBaseActivity<VideoDetailBinding>(),
    View.OnClickListener,
    LifecycleListener,
    DoubleClickListener {

    private var gmsChannel: GMSChannel? = null

    private var callState = 0

    private var canExit = false

    private var exitDialog2: SweetDialog? = null

    private var cameraEnabled = false

    private var micMuted = false

    private var recordFilePath: String? = null

    private var rtcEngine: RtcEngine? = null
    private var localCanvas: VideoCanvas? = null

    private var countdownJob: ActivityFragmentHost? = null

    lateinit var mainRepository: MainRepository

    private var connectionState = 0

    /**是否被标注*/
    private var isMarked = false;

    private var bindStatus: Int? = -1
    private var meetingState: MeetingState? = null

    private var meetingId: String? = null

    private var currentPage = 0

    private var micVolume: Int = 0

    private var localVideoHeight = 0

    private var audioReady = 0

    private var localVideoWidth = 0

    private var displayMode: Int = 0
    private val callbackHolder = CallbackHolder()

    private var micVolumes: IntArray? = null

    private val eventHandler = EventHandler()

    private fun renderVideo(mainTab: Boolean = false) {
        val showView: SurfaceView?
        if (mainTab) {
            showView = RtcEngine.createRenderView(this)
        } else {
            // 复用已有画面，没有时新建
            showView = localCanvas?.view ?: RtcEngine.createRenderView(this)
        }
        localCanvas = VideoCanvas(showView, 2, 0)
        // The remote user id is the part of meetingId before the first "-": "u42-7" gives "u42". A
        // null meetingId leaves the id null.
        val strings = meetingId?.split("-")
        val remoteUserId = strings?.get(0)
        val remoteUserName = getUserNames()[meetingId] ?: ""
        localCanvas?.userId = remoteUserId
        if (cameraEnabled) {
            rtcEngine?.setupLocalVideo(localCanvas)
        } else {
            // Remote audio plays only on page 1 and is muted on any other page.
            obtainRtcChannel()?.muteRemoteAudioStream(remoteUserId, (currentPage != 1))
            obtainRtcChannel()?.setupRemoteVideo(remoteUserId, remoteUserName, localCanvas)
        }
        // A reused SurfaceView may still be attached to its previous parent, and addView throws if
        // the view already has one, so it is detached first.
        val parent = showView?.parent as? ViewGroup
        parent?.removeAllViews()
        binding.playerFrame.removeAllViews()
        binding.playerFrame.addView(showView)
        val meetGuided = DataStoreUtils.readValue("MeetGuided", false)
        // The readValue result is compared with true, so a null result counts as "not guided".
        if (meetGuided == true) {
            showView?.setZOrderOnTop(true)
            showView?.setZOrderMediaOverlay(true)
            binding.prevIv.visibility = View.VISIBLE
        }
    }

    private fun showExitConfirm() {
        val confirmDialog = SweetDialog(this)
        confirmDialog.setTitle("是否确定退出")
        confirmDialog.setButtonClickListener { view ->
            confirmDialog.dismiss()
            // callState is reset before the exit is submitted.
            callState = 0
            submitExitTrial()
        }
        confirmDialog.show()
    }

    private fun changeDisplayMode(newMode: Int) {
        if (displayMode == newMode) return
        val showView: SurfaceView?
        showView = localCanvas?.view ?: RtcEngine.createRenderView(this)
        localCanvas = VideoCanvas(showView, 2, 0)
        val strings = meetingId?.split("-")
        val remoteUserId = strings?.get(0)
        localCanvas?.userId = remoteUserId
        val remoteUserName = getUserNames()[meetingId] ?: ""
        // A failure while setting up the remote stream is only logged, so the new view is still
        // placed in the frame.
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
        // The voice icon turns to mute unless both currentPage and localVideoHeight are 1. The
        // same condition decides whether remote audio is unmuted below.
        if (currentPage != 1 || localVideoHeight != 1) {
            binding.nextIv.setImageResource(R.drawable.ico_voice_mute)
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
            // Placeholders are checked in a fixed order: no width (1), then zero volume or audio
            // not ready (2), then binding a device while exit is not allowed (4). Video renders
            // only when all of these pass.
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
        // The request is sent only when all four sign fields are non-empty. The dialog dismissal,
        // card display and stopRecording run either way.
        if (!getSignRequest()?.trailId.isNullOrEmpty() && !getSignRequest()?.userName.isNullOrEmpty() && !getSignRequest()?.trialCode.isNullOrEmpty() && !getSignRequest()?.trialRole.isNullOrEmpty()) {
            getTrailService().playDiscipline(
                DisciplinePlayRequest(
                    getSignRequest()?.trailId,
                    getSignRequest()?.userName,
                    getSignRequest()?.trialCode,
                    getSignRequest()?.trialRole
                )
            )
        }
        exitDialog2?.dismiss()
        binding.cardView.visibility = View.VISIBLE
        stopRecording()
    }

    /**
     * 显示占位符
     */
    private fun showPlaceholder(type: Int) {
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
        // Type 0 also hides the signal icon. Any type not listed gives empty text, but it still
        // replaces the frame content.
        placeholder.text = when (type) {
            0 -> {
                val userRole = getUserRole()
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
        disable(binding.micLl)
        disable(binding.micLlWitness)
        binding.downloadIv.setImageResource(R.drawable.icon_mic_close)
        binding.favoriteIv.setImageResource(R.drawable.icon_mic_close)
        // The muted flag is kept in step with the local audio and video being turned off below.
        micMuted = true
        rtcEngine?.enableLocalVideo(false)
        rtcEngine?.muteLocalAudioStream(true)
        rtcEngine?.muteLocalVideoStream(true)
        // Unpublishing and muting all remote audio happen only when bindStatus is 0.
        if(bindStatus == 0) {
            obtainRtcChannel()?.unPublish(3)
            obtainRtcChannel()?.muteAllRemoteAudioStream(true)
        }
        binding.playerFrame.removeAllViews()
        binding.menuLayout.visibility = View.VISIBLE
        binding.rateTv.setCompoundDrawables(null, getCheckedIcon(), null, null)
        // The marked text takes priority over the role-specific joined text.
        if (isMarked) {
            binding.rateTv.setText(R.string.meeting_already_marked) //已标注
        } else {
            if(getUserRole()=="2"){
                binding.rateTv.setText(R.string.meeting_already_binded_xinfang) //已接入
            }else{
                binding.rateTv.setText(R.string.meeting_already_binded) //已接入
            }
        }
        binding.showGroup.removeAllViews()
        meetingState = MeetingState.BindTerminal
    }
}
