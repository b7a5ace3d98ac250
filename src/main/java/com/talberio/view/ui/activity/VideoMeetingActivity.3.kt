package com.talberio.view.ui.activity

import ai.u1_2
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import com.talberio.model.JoinTrialEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import app.binding.VideoDetailBinding
import listener.LifecycleListener
import app.meeting.control.AvStatusHandler
import app.meeting.control.DataStoreUtils
import app.meeting.control.MeetingProgressController
import app.meeting.control.RtcChannelFactory
import model.LabelPair
import model.MeetingState
import model.UserInfo
import util.debounceClick
import app.viewmodel.LawDetailViewModel
import app.viewmodel.VideoMeetingViewModel

/**
 * 视频会议-主页面
 * 此页面包括了会议中的所有操作控件及子页面显示
 */
class VideoMeetingActivity :
    StartMeetingActivity<VideoDetailBinding>(),
    View.OnClickListener,
    LifecycleListener,
    VideoShowView.DoubleClickListener {

    private val lazyValue: Lazy<HashMap<String, String>> = lazy {
        HashMap<String, String>()
    }
    private val lazyHandler: Lazy<Handler>

    private val progressDialog: Lazy<SweetDialog>

    private val videoManager: Lazy<AvStatusHandler>

    private var addressDialog: SweetDialog? = null
    private var noticeDialog: SweetDialog? = null

    private var openTime: String? = null
    private var micVolume: Int = 0
    private var elapsedSeconds: Long = 0L
    private var bindStatus: Int? = -1

    private var isMarked: Boolean = false
    private var canUpload: Boolean? = null

    private var gmsChannel: GMSChannel? = null
    private var localStream: u1_2? = null
    private var connectJob: u1_2? = null
    private var rtcEngine: RtcEngine? = null

    private var rtcChannel: IRtcChannel? = null
    private var micVolumes: IntArray? = null
    private var serialNumber: String? = null
    private var recordFilePath: String? = null

    private var stopped: Boolean = false
    private var canExit: Boolean = false
    private var canSign: Boolean = false
    private var sharing: Boolean = false
    private var micMuted: Boolean = false
    private var sending: Boolean = false
    private var joined: Boolean = false

    private var channelJoined: Boolean = false

    private var joinTime: Long = 0L

    private var connectionState: Int = 0

    private var joinFailDialog: SweetDialog? = null
    private var caseName: String? = null

    private var meetingState: MeetingState? = null

    private val intentLazy: Lazy<Intent>

    private var displayMode: Int = 0

    private var exitDialog: SweetDialog? = null
    private val lazyRecordState: Lazy<VideoMeetingViewModel>
    private val lazyMeetingState: Lazy<LawDetailViewModel>

    private fun describe(): String {
        val trialId = getTrialId() + " , sn = " + getDefaultTitle()
        return "trialId() = " + trialId
    }

    private fun initDisciplineDialog() {
        getLazyDialog().apply {
            this.setTitleText(getString(com.exqoo.court.R.string.court_discipline))
            this.setTopText(getString(com.exqoo.court.R.string.tip_court_discipline))
            this.hideBottomText()
            setOnButtonClickListener {
                sendCompleteMsg()
                getLazyDialog().dismiss()
            }
        }

        // The seek bar only reflects progress from the callbacks and cannot be dragged.
        binding.seekBar.isEnabled = false
        MeetingProgressController.addCallback(object : MeetingProgressController.MeetingProgressCallback {
            override fun onStart() {
                binding.cardView.visibility = View.GONE
                binding.seekBar.progress = 0
                binding.progressBar.visibility = View.VISIBLE
                binding.titleTv.visibility = View.GONE
                // onStart may fire while the dialog is already open, so it is only shown when
                // hidden.
                if (!getLazyDialog().isShowing) {
                    getLazyDialog().show()
                }
            }

            override fun onProgress(i: Int) {
                binding.seekBar.progress = i
                // Remaining time is total minus progress, in milliseconds, so a total of 90000 and
                // progress of 30000 shows 60 seconds.
                binding.titleTv.text = CloudUtil.formatDuration((MeetingProgressController.getTotalDuration() - i).toLong() / 1000, false)
            }

            override fun onTotal(i: Int) {
                binding.seekBar.max = i
                binding.progressBar.visibility = View.GONE
                binding.titleTv.visibility = View.VISIBLE
                // i is in milliseconds, and dividing by 1000 gives the seconds that formatDuration
                // receives.
                binding.titleTv.text = CloudUtil.formatDuration(i / 1000L, false)
            }

            override fun onReset() {
                binding.progressBar.visibility = View.GONE
                binding.titleTv.visibility = View.VISIBLE
                binding.titleTv.text = "--:--"
            }
        })
    }

    companion object {
        var sendState: SendState = SendState.UnSend
    }

    private fun applyTrialInfo(ent: JoinTrialEntity?, forceRefresh: Boolean) {
        if (ent != null) {
            val trialStatus = ent.trialStatus
            val alternateProperty = ent.isSigned
            if (null != alternateProperty) {
                // Only the exact value "801002" sets canSign. Any other non-null value clears it,
                // and a null value keeps the previous flag without saving.
                canSign = alternateProperty == "801002"
                DataStoreUtils.saveSyncData("CanSign", canSign)
            }

            // Later checks override this. A bound terminal replaces RestTrial, and this status
            // also stops SelfIsolate from being set below. If nothing matches, meetingState keeps
            // its earlier value.
            if ("800403" == trialStatus) {
                meetingState = MeetingState.RestTrial
            }
            val startTime = ent.startTime
            // A null or empty start time leaves openTime and the running timer as they were.
            if (startTime != null && !TextUtils.isEmpty(startTime)) {
                openTime = startTime
                updateElapsedTime()
            }

            val findEntry3 = ent.list?.find {
                it.userId == getRequestCode()
            }

            if (findEntry3 != null) {
                canUpload = findEntry3.isMainRole == 1
                // terminalStatus 2 means bound-terminal mode, whatever the online flag says.
                // Otherwise an offline entry becomes SelfIsolate.
                if (findEntry3.terminalStatus != 2) {
                    if (findEntry3.isOnline == 0 && "800403" != trialStatus) {
                        meetingState = MeetingState.SelfIsolate
                    }
                } else {
                    // isMarked is true only when bindStatus is exactly 0.
                    isMarked = findEntry3.bindStatus == 0
                    meetingState = MeetingState.BindTerminal
                    serialNumber = findEntry3.terminalId
                }
            }

            val findEntry4 = ent.users?.find {
                it.trialCode == getRequestCode()
            }
            if (findEntry4 != null) {
                val state = when (findEntry4.confirmationEdit) {
                    1 -> SendState.SendEdit
                    2 -> SendState.SendSign
                    3 -> SendState.SendComplete
                    4 -> SendState.SendSavedUnComplete
                    else -> SendState.UnSend
                }
                // sendState lives in the companion object, so it is shared by every instance and
                // outlives this activity.
                sendState = state
                if (state != SendState.UnSend) {
                    // The share icon is only ever shown here and is never hidden when the state
                    // returns to UnSend.
                    binding.shareIv.visibility = View.VISIBLE
                }
            }
            // Runs last so it sees canSign, meetingState and sendState already updated. A null
            // entity skips everything.
            applyTrialState(ent, forceRefresh)
        }
    }

    private fun obtainRtcChannel(): IRtcChannel? {
        // The channel is created once with the trial id at that moment and then reused. A later
        // trial id change does not rebuild it.
        if (rtcChannel == null) {
            val eventHandler = getVideoManager().createRtcEventHandler()
            rtcChannel = RtcChannelFactory.createChannel(getTrialId(), eventHandler)
        }
        return rtcChannel
    }

    private fun getUserNames(): HashMap<String, String> {
        return lazyValue.value
    }

    private fun getTrialId(): String? {
        return getSignRequest()?.trialId
    }

    private fun updateSignInfo() {
        caseName = getSignRequest()?.caseName
        binding.tagTv.text = getSignRequest()?.caseCode
    }

    private fun getIntent2(): Intent {
        return intentLazy.value
    }

    private fun sendTrialRecord() {

        // No request is made when the trial id is null or empty.
        if (!TextUtils.isEmpty(getSignRequest()?.trialId)) {
            getTrailService().requestCountSpectators(TrailRecordRequest(getSignRequest()?.trialId))
        }
    }

    private fun updateElapsedTime() {
        if (!TextUtils.isEmpty(openTime)) {
            try {
                // openTime is read as epoch milliseconds, so an openTime of 1000000000 read at
                // 1000060000 gives 60 seconds. A non-numeric value is ignored, leaving
                // elapsedSeconds and the timer untouched.
                elapsedSeconds = (System.currentTimeMillis() - openTime!!.toLong()) / 1000
                // Pending ticks are cleared first so repeated calls never leave more than one
                // message 1 queued on the timer handler.
                getTimerHandler().removeCallbacksAndMessages(null)
                getTimerHandler().sendEmptyMessageDelayed(1, 1000L)
            } catch (_: NumberFormatException) {

            }
        }
    }

    private fun updateMicIcons(volume: Int) {
        if (!micMuted) {
            // Volume maps to six icons in steps of 17: 1-16, 17-33, 34-50, 51-67, 68-84 and
            // 85-100. A volume of 50 gives icon_mic_3, while 0, negatives and anything above 100
            // show icon_mic_open. While muted, neither icon changes.
            if (1 <= volume && volume < 17) {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_1)
            }else if (17 <= volume && volume < 34) {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_2)
            }else if (34 <= volume && volume < 51) {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_3)
            }else if (51 <= volume && volume < 68) {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_4)
            }else if (68 <= volume && volume < 85) {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_5)
            }else if (85 <= volume && volume < 101) {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_6)
            }else {
                binding.downloadIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_open)
            }


            // The same banding is applied to the second icon so both always match.
            if (1 <= volume && volume < 17) {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_1)
            }else if (17 <= volume && volume < 34) {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_2)
            }else if (34 <= volume && volume < 51) {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_3)
            }else if (51 <= volume && volume < 68) {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_4)
            }else if (68 <= volume && volume < 85) {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_5)
            }else if (85 <= volume && volume < 101) {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_6)
            }else {
                binding.favoriteIv.setImageResource(com.exqoo.court.R.drawable.icon_mic_open)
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
        val snView = getVideoManager().findShowViewBySn(sn, binding.videoShowGroup)
        val userView = getVideoManager().findShowViewByUserId(userId, binding.videoShowGroup)
        // There are four cases. With no view for the sn or the user, a new view is added. With
        // only a user view, the device is added to it. With only an sn view, that view is rebound
        // to this user. With both, the sn view is merged into the user view unless it already
        // shows exactly this device.
        if (snView == null) {
            if (userView == null) {
                val snList = ArrayList<String>()
                // A null sn is stored as an empty string.
                snList.add(sn ?: "")
                val labels = ArrayList<LabelPair>()
                labels.add(
                    LabelPair(
                        (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.decodeText(namePrefix) else "") + CloudUtil.decodeText(userName),
                        identity
                    )
                )
                // Missing audio, video or device-type values default to 1.
                val userInfo = UserInfo(userId, snList, labels, audioStatus ?: 1, videoStatus ?: 1, deviceType ?: 1)
                val showView = VideoShowView(this, sharing = sharing)
                val name = getUserNames()[userId] ?: ""
                showView.bindUser(userInfo, obtainRtcChannel(), rtcEngine, name)
                showView.setSwitchCameraListener {
                    showView.bindStream(userId, name, rtcEngine, obtainRtcChannel())
                }
                binding.videoShowGroup.addView(showView)
                // The layout is refreshed only when a view is added, not when an existing view
                // gains a device.
                updateVideoLayout()
            } else {
                // 1 when the user id starts with this device's id, otherwise 2
                val parts = userId?.split("-")
                userView.addDevice(
                    if (parts?.get(0) != DataStoreUtils.readValue("DeviceIdNew", "")) 2 else 1,
                    sn,
                    (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.decodeText(namePrefix) else "") + CloudUtil.decodeText(userName),
                    identity
                )
            }
        } else {
            if (userView == null) {
                snView.bindStream(userId, getUserNames()[userId] ?: "", rtcEngine, obtainRtcChannel())
            } else {
                val userInfo = snView.userInfo
                if (userInfo?.uid == userId) {
                    // the same user already shows only this device
                    if (userInfo != null && userInfo.snList?.size == 1) {
                        if (userInfo.snList?.get(0) == sn) {
                            return
                        }
                    }
                }
                // The separate sn view is dropped before its device is attached to the user's
                // view, so one device never shows twice.
                binding.videoShowGroup.removeView(snView)
                // split always returns at least one element. An id without "-" is compared whole.
                val parts = userId?.split("-")
                userView.addDevice(
                    if (parts?.get(0) != DataStoreUtils.readValue("DeviceIdNew", "")) 2 else 1,
                    sn,
                    (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.decodeText(namePrefix) else "") + CloudUtil.decodeText(userName),
                    identity
                )
            }
        }
    }

    private fun getProgressDialog(): SweetDialog {
        return progressDialog.value
    }

    private fun removeUserDevice(userId: String?, sn: String?, userName: String?, identity: String?, namePrefix: String?) {
        val userView = getVideoManager().findShowViewByUserId(userId, binding.videoShowGroup)
        if (userView != null) {
            val parts = userId?.split("-")
            val deviceId = parts?.get(0)
            val deviceKind = if (deviceId == DataStoreUtils.readValue("DeviceIdNew", "")) 1 else 2
            val userInfo = userView.userInfo
            if (userInfo != null) {
                val snList = userInfo.snList
                if (snList != null) {
                    // Only the device is removed while others remain. The last device removes the
                    // whole view, and a null device list leaves the view as is.
                    if (snList.size > 1) {
                        userView.removeDevice(
                            deviceKind,
                            sn,
                            (if (!TextUtils.isEmpty(namePrefix)) CloudUtil.decodeText(namePrefix) else "") + CloudUtil.decodeText(userName),
                            identity
                        )
                    } else {
                        binding.videoShowGroup.removeView(userView)
                    }
                }
            }
        }
    }

    private fun stopRecording() {
        MeetingProgressController.stopRecord(recordFilePath)
    }

    private fun getVideoManager() = videoManager.value

    private fun getTrailService(): VideoMeetingViewModel {
        return lazyRecordState.value
    }

    private fun getLawDetailViewModel(): LawDetailViewModel {
        return lazyMeetingState.value
    }

    private fun onExitClick2(v: View) {
        // Exit does nothing until canExit is set, and debounceClick guards against repeated taps.
        if (!canExit) return
        debounceClick {
            when (meetingState) {
                MeetingState.BindTerminal -> {
                    getLawDetailViewModel().transferSn(serialNumber)
                }

                MeetingState.SelfIsolate -> {
                    finish()
                }

                else -> {
                    // Sends the inverse of the current isMarked flag.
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
        showErrorDialog("消息频道加入失败，请重新加入")
    }

}
