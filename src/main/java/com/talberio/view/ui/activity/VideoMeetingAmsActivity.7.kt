package com.talberio.view.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import app.audio.AudioRoute
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.JudgeCloseMicroPhoneRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import app.meeting.control.AvStatusHandler
import app.meeting.control.DataStoreUtils
import app.meeting.control.GuideManager
import app.meeting.control.RtcChannelFactory
import databinding.VideoMeetingBinding
import app.util2.IntentHelper
import listener.LifecycleListener
import log.Logger
import meeting.MeetingState
import meeting.UserInfo
import storage.FileStorage
import java.util.UUID

class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoMeetingBinding>(), View.OnClickListener,
    LifecycleListener, VideoShowView.DoubleClickListener {

    companion object {
        /**
         * This state lives in the companion object, so it is shared by every instance and outlives
         * a single activity.
         */
        var sendState: SendState = SendState.UnSend
    }

    var hasStarted: Boolean = false
    var audioEnabled = false
    private var callStatus = 0
    var hostFlag = false
    var isVideoShown = false
    var isGpsUploaded = false
    private var isCallReady: Boolean = false
    var isConnected: Boolean = false
    private var caseName: String? = null
    var rtcEngine: RtcEngine? = null
    private var rtcChannel: IRtcChannel? = null
    var startTime = 0L
    private var openTime: String? = null
    var roleType: Int? = -1

    /**
     * Keyed by user key. onDoubleClick reads the stream name from it.
     */
    val sendStatusLazy by lazy {
        hashMapOf<String, String>()
    }

    var meetingState = MeetingState.Normal
    private var currentUserKey: String? = ""

    // Remote media states: audio plays only while audioState and micState are both 1,
    // video is closed when cameraState or pendingState is 0, isolateState 0 means isolated
    private var audioState = 1
    private var cameraState = 1
    private var micState = 1
    private var pendingState = 1
    private var isolateState = 1

    /**
     * Generated once on first access, then kept for the lifetime of this instance.
     */
    val lazyListOne: String by lazy { UUID.randomUUID().toString() }
    private var canUpload: Boolean? = false
    private val avStatusHandler: AvStatusHandler by lazy { AvStatusHandler() }
    private var channelName: String? = null
    var sessionKey: String? = null
    private var isCompleted = false
    var isCameraOn2 = false
    private var isError = false
    private var audioRoute: AudioRoute? = null

    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    var isShowingNotify: Boolean = false

    fun refreshRemoteStatus(showConnecting: Boolean) {
        // The mute icon is set only when either state is off. This method never sets any other
        // icon.
        if (audioState != 1 || micState != 1) {
            binding.voiceIv.setImageResource(R.drawable.ico_voice_mute)
        }
        if (!TextUtils.isEmpty(currentUserKey)) {
            // The stream id is the part of the user key before the first "-"
            val streamId = currentUserKey?.split("-")?.get(0)
            if (audioState == 1 && micState == 1) {
                // The mute call is made only for a non-empty stream id shorter than 33 characters.
                // A key starting with "-" gives an empty id, so no call is made.
                if (!TextUtils.isEmpty(streamId) && (streamId?.length ?: 0) < 33) {
                    getRtcChannel()?.muteRemoteAudioStream(streamId, false)
                }
            } else if (!TextUtils.isEmpty(streamId) && (streamId?.length ?: 0) < 33) {
                getRtcChannel()?.muteRemoteAudioStream(streamId, true)
            }
            // Isolation takes precedence: the camera and pending states are ignored while
            // isolateState is 0.
            if (isolateState == 0) {
                showStatusView(1)
            } else if (cameraState != 0 && pendingState != 0) {
                // While showConnecting is set and no video has been shown yet, "connecting" is
                // displayed instead of the remote video.
                if (showConnecting && !isVideoShown) {
                    showStatusView(4)
                } else {
                    showRemoteVideo()
                }
            } else {
                showStatusView(2)
            }
        } else {
            // With no current user key, no stream is muted or unmuted; only the waiting view is
            // shown.
            showStatusView(0)
        }
    }

    // 0: waiting for the host, 1: isolated, 2: video closed, 3: no video, 4: connecting
    fun showStatusView(status: Int) {
        // Each call builds a new TextView and replaces everything in waitContainer, so at most one
        // status view is ever shown.
        val textView = TextView(this)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER)
        textView.layoutParams = layoutParams
        textView.gravity = Gravity.CENTER
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 32sp and follows the user's font
        // scale.
        textView.setTextSize(2, 32.0f)
        textView.setBackgroundResource(R.drawable.judge_wait_in)
        textView.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        val temp = when (status) {
            0 -> {
                // Only "2" and "3" pick a different wording. Any other room id, including null,
                // falls to the else branch.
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
                // The signal icon is reset and hidden only for status 0. The other statuses leave
                // it as it is.
                binding.signalIv.setImageResource(R.drawable.ico_signal_0_0)
                binding.signalIv.visibility = View.INVISIBLE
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
        binding.waitContainer.removeAllViews()
        binding.waitContainer.addView(textView)
    }

    override fun onRemoteStateChanged() {
        // Nothing is done for the "800114" role, before the call is ready, or outside
        // MeetingState.Normal.
        if (signSaveRequest?.userRole != "800114" && isCallReady && meetingState == MeetingState.Normal) {
            avStatusHandler.onBackgroundVideo(false, rtcEngine)
        }
    }

    override fun onRemoteRefresh() {
        // Uses the same guard as onRemoteStateChanged, so both callbacks are skipped together.
        if (signSaveRequest?.userRole != "800114" && isCallReady && meetingState == MeetingState.Normal) {
            avStatusHandler.onForegroundVideo(
                false, hasStarted, audioEnabled, rtcEngine, lazyListOne, binding.videoShowGroup
            )
        }
    }

    override fun onDoubleClick(e: UserInfo?) {
        e?.let {
            // The full-screen view opens only when all six checks pass. A null user or any failed
            // check does nothing.
            if (it.status == 1 && it.videoStatus == 1 && it.userType != 3
            ) {
                if ((it.uid != -1) && it.isVideoReady && it.cameraStatus == 1) {
                    val intent = Intent()
                    intent.putExtra("item", it)
                    intent.putExtra("isFrontCamera", isCompleted)
                    intent.putExtra("trialId", signSaveRequest?.trialId)
                    intent.putExtra("trialCode", signSaveRequest?.trialCode)
                    val streamName = sendStatusLazy[it.userKey]
                    // A user key with no entry in sendStatusLazy is sent as an empty stream name,
                    // not null.
                    intent.putExtra("streamName", streamName ?: "")
                    intent.setClass(this, VideoFullActivity::class.java)
                    // isCameraOn2 and channelName are set before launching, so they already hold
                    // the chosen user when the full-screen activity starts.
                    isCameraOn2 = false
                    channelName = it.userKey
                    activityResultLauncher.launch(intent)
                    // The canvas comes from the view whose key matches this user. If no view
                    // matches, null is passed.
                    GuideManager.setVideoCanvas(avStatusHandler.findVideoView(it.userKey,
                        binding.videoShowGroup)?.videoCanvas)
                }
            }
        }
    }

    /**
     * Only VideoShowView children present at the time of the call get the listener. Views added
     * later need another call.
     */
    fun bindDoubleClickListeners() {
        with(binding) {
            videoShowGroup.children.forEach {
                if (it is VideoShowView) {
                    it.setDoubleClickListener(this@VideoMeetingAmsActivity)
                }
            }
        }
    }

    /**
     * The channel is created once and cached. If the factory returns null, creation is retried on
     * the next call. A null trialId is passed through as is.
     */
    fun getRtcChannel(): IRtcChannel? {
        if (rtcChannel == null) {
            val handler = avStatusHandler.channelEventHandler()
            rtcChannel = RtcChannelFactory.createChannel(signSaveRequest?.trialId, handler)
        }
        return rtcChannel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 6 for request 17 resets callStatus and refreshes. All other results are
        // ignored.
        if (resultCode == 6 && 17 == requestCode) {
            callStatus = 0
            refreshMeeting()
        }
    }

    override fun onBackPressed() {
        // Back never finishes the activity directly; it always goes through the exit dialog.
        showExitDialog()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trial_hangup_iv -> {//挂断电话
                FileStorage.instance.writeLog("VideoMeetingAms-> trial_hangup_iv")
                showExitDialog()
            }
            R.id.floating_view -> {//发送地址
                // UnSend and SendEdit open the address entry screen. Every other state opens a
                // preview.
                when (sendState) {
                    SendState.UnSend, SendState.SendEdit -> {
                        if (CloudUtil.isAddressVersionV2()) {
                            IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                                TrialBeforeAddressActivity::class.java,
                                "InMeeting" to true,
                                "TrialId" to signSaveRequest?.trialId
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
                                "TrialId" to signSaveRequest?.trialId,
                                "TrialCode" to signSaveRequest?.trialCode)
                        } else {
                            IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                                PreviewSendAddressActivity::class.java)
                        }
                    }
                }

            }
            R.id.chat_rl -> {//消息
                binding.chatUnreadTv.visibility = View.GONE
                binding.chatUnreadTv.text = ""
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
                if (getRoomId() == "3") {
                    val listOf = listOf("slide" to true, "showUploadIcon" to true, "caseName" to caseName,
                        "caseId" to signSaveRequest?.caseId, "canUpload" to canUpload)
                    IntentHelper.startActivityWithExtras(this@VideoMeetingAmsActivity,
                        LawFileListActivity::class.java,
                        *listOf.toTypedArray())
                } else {

                    // A missing stored value counts as not logged in, which selects "TRIALCODE"
                    // below.
                    val accountHasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
                    val intent = Intent(this, LawDataFlutterActivity::class.java)
                    intent.putExtra("caseId", signSaveRequest?.caseId)
                    intent.putExtra("trialId", signSaveRequest?.trialId)
                    intent.putExtra("mainRole", signSaveRequest?.mainRole)
                    intent.putExtra("userName", signSaveRequest?.userName)
                    intent.putExtra("userRole", signSaveRequest?.userRole)
                    intent.putExtra("userId", DataStoreUtils.readValue("userId", "") as String?)
                    intent.putExtra("trialCode", signSaveRequest?.trialCode)
                    intent.putExtra("cutOffTime", signSaveRequest?.cutOffTime)
                    intent.putExtra("caseCode", signSaveRequest?.caseCode)
                    intent.putExtra("caseName", caseName)
                    intent.putExtra("isForTrial", true)
                    // Only an explicit false marks no permission. A null canUpload sends false
                    // here.
                    intent.putExtra("noUploadPermission", canUpload == false)
                    intent.putExtra("openTime", openTime ?: "")
                    // The room id is forwarded as caseModality. The "3" branch above never reaches
                    // here.
                    intent.putExtra("caseModality", getRoomId())
                    intent.putExtra("refreshToken", DataStoreUtils.readValue("refresh_token", "") as String? ?: "")
                    intent.putExtra("oauthType", if (accountHasLogin) "PARTYINFO" else "TRIALCODE")
                    startActivity(intent)
                }
            }
            R.id.mic_ll_witness -> {
                FileStorage.instance.writeLog("VideoMeetingAms-> mic_ll_witness")
                // The request carries the inverse of isConnected: true when not connected.
                vm.requestCloseMicroPhone(CloseMicroPhoneRequest(!isConnected,
                    signSaveRequest?.trialId,
                    signSaveRequest?.userRole,
                    signSaveRequest?.trialCode,
                    signSaveRequest?.userName,
                    signSaveRequest?.userRole,
                    signSaveRequest?.trialCode))
            }
            R.id.mic_ll -> {//闭麦和开麦
                FileStorage.instance.writeLog("VideoMeetingAms-> mic_ll")
                // A role found in the case code list goes through the judge request. Other roles,
                // and a null role matched as "", use the normal request.
                if (CloudUtil.getCaseCodeList().contains(signSaveRequest?.userRole ?: "")) {
                    vm.requestJudgeCloseMicroPhone(JudgeCloseMicroPhoneRequest(
                        trialCode = signSaveRequest?.trialCode,
                        trialId = signSaveRequest?.trialId,
                        userRole = signSaveRequest?.userRole,
                        userName = signSaveRequest?.userName,
                        you = !isConnected
                    ))
                } else {
                    vm.requestCloseMicroPhone(CloseMicroPhoneRequest(!isConnected,
                        signSaveRequest?.trialId,
                        signSaveRequest?.userRole,
                        signSaveRequest?.trialCode,
                        signSaveRequest?.userName,
                        signSaveRequest?.userRole,
                        signSaveRequest?.trialCode))
                }
            }
            R.id.speak_tv -> {
                Logger.d("rtcAudioStatus = $audioRoute")

                when (audioRoute) {
                    AudioRoute.EarPiece -> {
                        rtcEngine?.setEnableSpeakerphone(true)
                        audioRoute = AudioRoute.Speaker
                        refreshAudioLabel()
                        CloudUtil.showToast("声音将通过扬声器播放")
                    }
                    AudioRoute.Speaker -> {
                        // Switching to the earpiece requires telephony. Without it, the route
                        // stays on the speaker and only the toast is shown.
                        if (CloudUtil.hasTelephony(this@VideoMeetingAmsActivity)) {
                            rtcEngine?.setEnableSpeakerphone(false)
                            audioRoute = AudioRoute.EarPiece
                            refreshAudioLabel()
                            CloudUtil.showToast("声音将通过听筒播放")
                        } else {
                            CloudUtil.showToast("声音将通过扬声器播放")
                        }
                    }
                    // Headset routes cannot be toggled here; only a toast is shown. A null route
                    // does nothing.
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
                // Each click flips the layout mode of the video group.
                isError = !isError
                binding.videoShowGroup.modelChange = isError
            }
            R.id.hint_network_less_close_iv -> {
                binding.hintNetworkLessLl.visibility = View.GONE
            }
            R.id.discipline_top_view -> {
                FileStorage.instance.writeLog("VideoMeetingAms-> discipline_top_view")
                // Request code 5 is not one handled in onActivityResult.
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
}
