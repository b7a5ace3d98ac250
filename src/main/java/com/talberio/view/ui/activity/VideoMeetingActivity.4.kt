package com.talberio.view.ui.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import app.binding.VideoMeetingBinding
import app.listener.LifecycleListener
import app.meeting.control.DataStoreUtils
import app.meeting.control.GuideManager
import app.meeting.control.RtcChannelFactory
import app.repository.MainRepository
import app.util2.disable
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.rtc.RtcEngine
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.SignSaveRequest
import com.talberio.view.widget.SendState
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logger.Logger
import storage.FileStorage

class VideoMeetingActivity : VideoMeetingBaseActivity<VideoMeetingBinding>(),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {

    private var rtcEngine: RtcEngine? = null
    private var countdownJob: Job? = null
    private var elapsedSeconds: Long = 0
    private var bindStatus: Int? = -1
    private var signRequest: SignSaveRequest? = null
    private val userNames = ArrayList<String>()
    private var retryJob: Job? = null
    private var disconnectRetryJob: Job? = null
    private var canSign = false
    private var joinTime: Long = 0L
    private var sharing = false
    private var currentStreamName: String? = null

    private var frontCamera: Boolean = false
    private var micMuted = false
    private var currentPage = 0
    private var isAttendanceScreen = 0
    private var gmsChannel: GMSChannel? = null
    private var connectionState: Int = 0
    private var screenMode = 0

    lateinit var mainRepository: MainRepository
    private var joined2: Boolean = false
    private var meetingJoined: Boolean = false
    private var justLogout = false
    private var gmsConnected: Boolean? = null

    /**
     * Read once on first use. Later changes to the sign request are not seen, and a missing
     * request gives an empty role.
     */
    private val userRole: String by lazy { getSignRequest()?.trialRole.orEmpty() }
    private var guaranteeDialogShowing = false
    private var channelName: String? = null

    private fun joinMeetingChannel() {
        // -1 means no join attempted yet, so the channel is joined at most once. If
        // obtainRtcChannel() returns null, bindStatus becomes null. That is neither -1 nor 0, so
        // there is no retry and the failure path runs.
        if (bindStatus == -1) {
            bindStatus =
                obtainRtcChannel()
                    ?.joinChannel(DataStoreUtils.readValue("DeviceIdNew", ""))
        }
        Logger.log("joinPass code = $bindStatus")
        // Any non-zero result, null included, tears everything down. The channel is left before
        // the factory is cleared and the engine released, because the channel is obtained through
        // them.
        if (bindStatus != 0) {
            exitTrialGlobal()
            runOnUiThread {
                showErrorDialog("网络异常($bindStatus),请切换网络重试")
            }
            obtainRtcChannel()?.leaveChannel()
            RtcChannelFactory.clearChannels()
            RtcChannelFactory.reset()
            RtcEngine.release(true)
            return
        }
        FileStorage.writeLog("庭审详情：Pass加入频道 ${describe()}")
    }

    private fun updateMicIcon() {
        if (currentPage == 1 && isAttendanceScreen == 1) {
            binding.voiceIv.setImageResource(R.drawable.ico_voice_0)
        } else {
            binding.voiceIv.setImageResource(R.drawable.ico_voice_mute)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showRestState(l1: Long?) {
        disable(binding.micLl)
        disable(binding.micLlWitness)
        binding.micIv.setImageResource(R.drawable.icon_mic_close)
        binding.micIvWitness.setImageResource(R.drawable.icon_mic_close)
        rtcEngine?.enableLocalVideo(false)
        micMuted = true
        rtcEngine?.muteLocalAudioStream(micMuted)
        rtcEngine?.muteLocalVideoStream(true)
        // Unpublishing and remote muting are only valid once the channel join succeeded.
        if (bindStatus == 0) {
            obtainRtcChannel()?.unPublish(3)
            obtainRtcChannel()?.muteAllRemoteAudioStream(true)
        }
        binding.localVideoFl.removeAllViews()
        if (l1 != null) {
            // The countdown starts two below the given value: l1 = 60 gives 58. If l1 is 2 or
            // less, joinTime is not positive and the waiting text shows without a countdown. A
            // null l1 keeps the previous joinTime.
            joinTime = l1 - 2
        }
        binding.judgeFl.removeAllViews()
        binding.stateLayout.visibility = View.VISIBLE

        // Role "2" gets the rest/start wording. Other roles get the adjourn/open wording, with "1"
        // naming the presiding judge and any other role the arbitrator.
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
        binding.countdownView.visibility = if (joinTime > 0) View.VISIBLE else View.GONE
        if (joinTime > 0) {
            // Cancel any earlier timer so only one countdown runs.
            countdownJob?.cancel()
            countdownJob = startDownTimer()
        }
        binding.stateText.setCompoundDrawables(null, getDefaultIcon(), null, null)
        binding.stateText.text = tv
    }

    private fun showIsolateView() {
        disable(binding.micLl)
        disable(binding.micLlWitness)
        binding.micIv.setImageResource(R.drawable.icon_mic_close)
        binding.micIvWitness.setImageResource(R.drawable.icon_mic_close)
        rtcEngine?.enableLocalVideo(false)
        micMuted = true
        rtcEngine?.muteLocalAudioStream(micMuted)
        rtcEngine?.muteLocalVideoStream(true)
        if (bindStatus == 0) {
            obtainRtcChannel()?.unPublish(3)
            obtainRtcChannel()?.muteAllRemoteAudioStream(true)
        }
        binding.judgeFl.removeAllViews()
        binding.stateLayout.visibility = View.VISIBLE
        binding.stateText.setCompoundDrawables(null, getUncheckedIcon(), null, null)
        binding.stateText.setText(R.string.meeting_isolate)
        binding.countdownView.visibility = View.GONE
        binding.localVideoFl.removeAllViews()
    }

    /**
     * Polls every 5 s, with the delay before each check, for at most 101 checks (about 505 s). It
     * stops as soon as the link is down, and each check that still finds it up reports
     * SIGNAL_DISCONNECT_FAIL.
     */
    private fun retryGmsDisConnect(): Job {
        return trailService.viewModelScope.launch {
            (0..100).asFlow()
                .onEach { delay(5000) }
                .collect {
                    val connected = GMSChannel.getINSTANCE().isConnected == true
                    Logger.log("gms test dis-connect: retry $connected")
                    if (!connected) {
                        gmsConnected = false
                        // This cancels the launched coroutine, ending the poll at the next delay.
                        cancel()
                    } else {
                        gmsConnectionState(VideoMeetingBaseActivity.SIGNAL_DISCONNECT_FAIL, 0)
                    }
                }
        }
    }

    /**
     * Mirror of retryGmsDisConnect. It stops once connected, after calling gmsRTCJoined(); until
     * then every check reports SIGNAL_CONNECT_FAIL.
     */
    private fun retryGmsConnect(): Job {
        return trailService.viewModelScope.launch {
            (0..100).asFlow()
                .onEach { delay(5000) }
                .collect {
                    val connected = GMSChannel.getINSTANCE().isConnected == true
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

    private fun getRequestTitle(): String? = getSignRequest()?.trialRole

    private fun getRequestCode(): String? = getSignRequest()?.trialCode


    private fun sendCompleteMsg() {
        // Nothing is sent unless code, id, role and user name are all non-empty.
        if (TextUtils.isEmpty(getSignRequest()?.trialCode)) return
        if (TextUtils.isEmpty(getSignRequest()?.trialId)) return
        if (TextUtils.isEmpty(getSignRequest()?.trialRole)) return
        if (TextUtils.isEmpty(getSignRequest()?.userName)) return
        // GlobalScope keeps the request running after the activity is destroyed. Both result
        // callbacks are ignored.
        GlobalScope.launch {
            mainRepository.afterCourt(
                DisciplinePlayRequest(
                    getSignRequest()?.trialId,
                    getSignRequest()?.userName,
                    getSignRequest()?.trialCode,
                    getSignRequest()?.trialRole,
                ),
                {},
                {},
            )
        }
    }

    private fun showGuide(forceShow: Boolean = false) {
        val m = DataStoreUtils.readValue("MeetGuided", false)
        // A missing flag counts as not yet guided. guaranteeDialogShowing stops a second guide
        // from being scheduled while one is pending.
        if ((m == null || !m) && !guaranteeDialogShowing) {
            guaranteeDialogShowing = true
            binding.judgeCl.postDelayed({
                GuideManager.showGuideSteps(
                    this,
                    binding.micLl,
                    binding.bottomLayout,
                    binding.judgeFl,
                    binding.fileText,
                    binding.recordText,
                    binding.chatText,
                    userRole,
                    forceShow,
                    complete = {}
                )
            }, 150)
        }
    }

    companion object {
        /**
         * Kept in the companion, so the state is shared by all instances and survives activity
         * recreation.
         */
        private var sendState: SendState = SendState.UnSend
        fun setSendState(state: SendState) {
            sendState = state
        }
    }
}
