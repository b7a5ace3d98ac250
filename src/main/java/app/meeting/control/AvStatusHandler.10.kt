package app.meeting.control

import android.app.Activity
import android.view.View
import app.audio.AudioStreamer
import app.binding.VideoDetailBinding
import app.state.MeetingState
import app.tracker.ActivityTracker
import app.util2.disable
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.stats.AudioVolumeInfo
import cn.priratra.rtc.video.VideoEncoderConfiguration
import com.talberio.CloudApplication
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.MyNotifyEntity
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.VideoMeetingAmsActivity
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R

class AvStatusHandler {

    interface MeetingEventListener {
        fun onConnected()
        fun onDisconnected()
        fun onStateChanged(state: Int)
        fun onUserJoined2(userId: String)
        fun onUserJoined3(userId: String)
        fun onUserLeft(userId: String)
        fun onErrorCode(errorCode: Int)
        fun onNetworkQuality2(quality: Int)
        fun onNetworkQuality3(uid: String, quality: Int, rtt: Int)
        fun onVolumeChanged(speakers: Array<AudioVolumeInfo>)
        fun onMessageReceived(from: String, body: String)
        fun onProgress(progress: Int, stage: Int)
        fun onUserUpdated(userId: String, media: String, mode: Int)
    }

    private lateinit var amsActivity: VideoMeetingAmsActivity

    fun setListener(l: MeetingEventListener?) {
        listener = l
    }

    private var addressDialogShowing = false
    private var hasPendingLeave = false
    private var certificateDialog: SweetDialog? = null
    private var sweetDialog: SweetDialog? = null
    private var exitDialog: SweetDialog? = null
    private var signSaveRequest: SignSaveRequest? = null


    /**
     * 根据当前设置配置推流分辨率
     */
    fun configureVideoEncoder(
        isHighProfile: Boolean,
        engine: RtcEngine?
    ) {
        val config = CloudApplication

        ///高清或流畅
        var highWidth = 1280
        var highHeight = 720
        if(isHighProfile){
            // A missing or non-positive configured width falls back to 640, and the height below
            // likewise to 360.
            highWidth = if ((config.highConfig.width ?: 0) > 0) {
                config.highConfig.width!!
            } else {
                640
            }
            highHeight = if ((config.highConfig.height ?: 0) > 0) {
                config.highConfig.height!!
            } else {
                360
            }
        }

        // 低码流配置（默认 320x180）
        val lowWidth = config.lowConfig.width?.takeIf { it > 0 } ?: 320
        val lowHeight = config.lowConfig.height?.takeIf { it > 0 } ?: 180

        // Only the listed frame rates are honoured; any other value, including null, gives 15 fps.
        val frameRate = when (config.highConfig.frameRate) {
            1 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1
            7 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7
            10 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10
            15 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
            24 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24
            30 -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30
            else -> VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15
        }

        // With a null engine nothing is applied and the computed values are discarded.
        engine?.let {
            val configuration = VideoEncoderConfiguration(
                highWidth,
                highHeight,
                frameRate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE
            ).apply {
                // A null bitrate is passed as 0, for the low stream as well.
                bitrate = config.highConfig.bitrate ?: 0
                this.lowWidth = lowWidth
                this.lowHeight = lowHeight
                lowBitrate = config.lowConfig.bitrate ?: 0
            }
            it.setVideoEncoderConfiguration(configuration)

        }
    }

    fun postBehaviorNotification(et: BehaviorExceptionEntity) {
        val entity = MyNotifyEntity(
            abilityRule = et.abilityRule,
            abilityType = et.abilityType,
            abnormalStatus = et.abnormalStatus,
            courtNoticeContent = et.courtNoticeContent,
            handleResult = et.handleResult,
            isHandleResult = et.isHandleResult,
            entityId = et.entityId,
            status = 0,
            mainRole = et.mainRole,
            partyFeedback = et.partyFeedback,
            partyNoticeContent = et.partyNoticeContent,
            extra = et.extra,
            trialId = et.trialId,
            type = et.type,
            caseCode = et.caseCode,
            caseName = et.caseName
        )
        // amsActivity must be set before this call, or the lateinit access throws; postNotify runs
        // on the activity's UI thread.
        amsActivity.runOnUiThread {
            postNotify(entity)

        }
    }

    /**
     * 显示身份验证弹窗
     */
    fun showIdentityDialog(context: Activity,s: String?,block: () -> Unit) {
        // While an identity dialog is showing, further requests are dropped and their block is
        // never passed on.
        if (exitDialog?.isShowing == true) {
            return
        }
        // The dialog is built on the tracked current activity and falls back to the given context
        // when there is none.
        exitDialog = SweetDialog(ActivityTracker.instance.currentActivity ?: context).apply {
            setTitleText(CloudUtil.getNameByCodeOrEmpty(s) + "对你发起身份验证")
        }
        exitDialog?.setButtonClickListener { view ->
            onExitDialogClick(this, block, view)
        }
        exitDialog?.hideBottomText()
        // The dialog cannot be cancelled, so it closes only through its own buttons.
        exitDialog?.setCancelable(false)
        exitDialog?.show()
    }


    fun  showCertificateDialog(s: String?, isFill: Boolean, context: Activity) {

        //显示保证书
        if(hasPendingLeave){
            if(certificateDialog != null){
                certificateDialog?.dismiss()
                certificateDialog = null
            }
        }

        certificateDialog =  SweetDialog(ActivityTracker.instance.currentActivity ?: context).apply {
            setTitleText("保证书")
        }

        certificateDialog?.setTopText(CloudUtil.getNameByCodeOrEmpty(s)+"向您发起了保证书的${if (isFill) "填写" else "确认签名"}")

        certificateDialog?.setButtonClickListener { view ->
            onGuaranteeDialogClick(this, isFill, context, view)
        }
        // Confirming clears the field as well as dismissing, so a later call starts with no dialog
        // held.
        certificateDialog?.setConfirmListener(object : SweetDialog.ConfirmListener{
            override fun onClick() {
                certificateDialog?.dismiss()
                certificateDialog = null
            }
        })
        certificateDialog?.setOnShowListener {
            onSendAddressDialogShow(this, it)
        }
        certificateDialog?.setOnDismissListener{
            onExitDialogDismiss(this, it)
        }
        certificateDialog?.show()
    }


    /**
     * 更新麦状态
     */
    fun updateMicStatus(openOff:Int, millisUntilFinished: Long?) {

        // Throws ClassCastException if the activity's binding is not a VideoDetailBinding.
        val binding = amsActivity.binding as VideoDetailBinding

        binding.micLl.disable()
        binding.micLlWitness.disable()
        binding.downloadIv.setImageResource(R.drawable.icon_mic_close)
        binding.favoriteIv.setImageResource(R.drawable.icon_mic_close)

        amsActivity.micMuted = true
        AudioStreamer.audioEnabled = true
        // Turning off local video stops capture, while the two mute calls stop sending the audio
        // and video streams.
        amsActivity.rtcEngine?.enableLocalVideo(false) // 停止视频采集
        amsActivity.rtcEngine?.muteLocalAudioStream(true)
        amsActivity.rtcEngine?.muteLocalVideoStream(true)

        // Only roleIndex 0 unpublishes and mutes remote audio; if either call throws, the meeting
        // is left.
        if(amsActivity.roleIndex == 0){
            try {
                amsActivity.rtcChannel?.unPublish(3)
                amsActivity.rtcChannel?.muteAllRemoteAudioStream(true)
            } catch (e: Exception) {
                e.printStackTrace()
                amsActivity.leaveMeeting( true,true)
            }
        }

        binding.playerFrame.removeAllViews()
        binding.menuLayout.visibility = View.VISIBLE

        // Values of openOff other than 1, 2 and 3 leave only the common muted state set above.
        when (openOff) {
            1 -> {
                AudioStreamer.sendEnabled = false
                binding.rateTv.setCompoundDrawables(null, getPrimaryDrawable(), null, null)
                if (amsActivity.isHost == true) {
                    binding.rateTv.setText(R.string.meeting_already_marked)
                } else {
                    binding.rateTv.setText(
                        when (amsActivity.roomId) {
                            "2" -> R.string.meeting_already_binded_xinfang
                            else -> R.string.meeting_already_binded
                        }
                    )
                }

                binding.showGroup.removeAllViews()
                amsActivity.meetingState = MeetingState.BindTerminal
            }

            2 -> {
                AudioStreamer.sendEnabled = false
                //隔离
                binding.rateTv.setCompoundDrawables(null, getSecondaryDrawable(), null, null)
                binding. rateTv.setText(R.string.meeting_isolate)
                binding.nameTv.visibility = View.GONE

                binding.showGroup.removeAllViews()
            }

            3 -> {
                //休庭 ,显示开庭计时
                AudioStreamer.sendEnabled = false
                // The text is chosen from startTime before millisUntilFinished updates it below,
                // so a new countdown value changes the visibility and the countdown in this call
                // but not the wording.
                val statusText = when {
                    amsActivity.startTime > 0 -> {
                        val restText = if (amsActivity.roomId == "2") "休息中" else "休庭中"
                        val joinText = when (amsActivity.roomId) {
                            "2" -> "开始"
                            else -> "开庭"
                        }
                        "${restText}…\n 距离再次${joinText}还有"
                    }

                    else -> {
                        val restText = if (amsActivity.roomId == "2") "休息中" else "休庭中"
                        val roomName = when (amsActivity.roomId) {
                            "2" -> "接访人开始"
                            "1" -> "审判长开庭"
                            else -> "仲裁员开庭"
                        }
                        "$restText\n 等待$roomName"
                    }
                }

                val statusDrawable = getTertiaryDrawable()
                binding.rateTv.setCompoundDrawables(null, statusDrawable, null, null)

                binding.rateTv.text = statusText

                if (millisUntilFinished != null) {
                    // The stored start time is two less than the value passed in, e.g. 10000
                    // becomes 9998.
                    amsActivity.startTime = millisUntilFinished - 2
                }

                binding.nameTv.visibility =
                    if (amsActivity.startTime > 0) View.VISIBLE else View.GONE

                if (amsActivity.startTime > 0) {
                    // The previous countdown job is cancelled first, so only one countdown runs at
                    // a time.
                    amsActivity.joinJob?.cancel()
                    amsActivity.joinJob = amsActivity.startCountdown()
                }
            }
        }
    }

    /**
     * Set through setListener; passing null clears it.
     */
    private var listener: MeetingEventListener? = null
}
