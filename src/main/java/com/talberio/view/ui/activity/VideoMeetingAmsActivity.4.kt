package com.talberio.view.ui.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.audio.AudioRoute
import app.binding.VideoDetailBinding
import app.listener.MeetingListener
import app.meeting.control.AvStatusHandler
import app.meeting.control.DataStoreUtils
import app.state.MeetingState
import storage.DensityUtils
import app.viewmodel.LawDetailViewModel
import app.viewmodel.VideoMeetingViewModel
import com.exqoo.court.R
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@SuppressLint("SetTextI18n")
class VideoMeetingAmsActivity : VideoMeetingAmsBaseActivity<VideoDetailBinding>(), View.OnClickListener,
    MeetingListener, VideoShowView.DoubleClickListener {

    private val speakerIconLazy = lazy { resources.getDrawable(R.mipmap.live_ready_sound_open) }

    private val lazyViewFive = viewModels<VideoMeetingViewModel>()
    private val trialViewModel = viewModels<LawDetailViewModel>()

    private var loadingDialog: SweetDialog? = null

    private var rtcEngine: RtcEngine? = null
    private var videoCanvas: VideoCanvas? = null

    private var pendingUserId: String? = null
    private var isJoined = false
    private var audioRoute: AudioRoute? = null

    private var gridSizes: IntArray? = null
    private var currentStreamId: String? = null
    private var retryCount: Int = 0
    private var callStatus: Int = 0
    private var isGpsUploaded = false
    private var meetingState: MeetingState = MeetingState.Normal
    private val bluetoothIconProvider = lazy { AvStatusHandler() }

    private var uiHandler: Handler? = null

    private fun checkFoldableState() {
        lifecycleScope.launch {
            // The block restarts each time the activity reaches STARTED and is cancelled below it.
            // The one-value flow therefore shows the guide for 3 s on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow<Boolean> {
                    emit(configurationManager.isConnectedToExternalDevice)
                }.distinctUntilChanged()
                    .onEach { binding.videoGuideLayout.visibility = View.VISIBLE }
                    .flowOn(Dispatchers.Main)
                    .collect {
                        updateFoldableStatus()
                        // The guide stays visible for 3 s after the status update, then hides.
                        delay(3000)
                        binding.videoGuideLayout.visibility = View.GONE
                    }
            }
        }
    }

    private fun checkVolumeDownTime(): Job {
        // The flag is reset every time the countdown starts.
        isGpsUploaded = false
        // The Job is returned so the caller can cancel the countdown before it reaches 0.
        return meetingViewModel.viewModelScope.launch {
            (30 downTo 0).asFlow()
                .onEach { delay(1000) }
                .flowOn(Dispatchers.Main)
                .collect {
                    // Values run 30 down to 0 and each one waits 1 s first, so 7 shows as "0 : 07"
                    // and 15 as "0 : 15". Reaching 0 after about 30 s shows the toast and leaves
                    // the meeting.
                    binding.countDownTv.text = if (it < 10) "0 : 0$it" else "0 : $it"
                    if (it <= 0) {
                        showToastCentor("请注意有效执法！")
                        leaveMeeting()
                    }
                }
        }
    }

    private fun checkThisMeeting(): Job {
        return meetingViewModel.viewModelScope.launch {
            (10 downTo 1).asFlow()
                .onEach { delay(1000) }
                .collect {
                    // Values run 10 down to 1, one per second, so the report and the exit happen
                    // about 10 s after launch.
                    if (it <= 1) {
                        getTrialViewModel().reportTrialInfo(buildTrialInfoText())
                        leaveMeeting()
                    }
                }
        }
    }

    private fun showExitDialog() {
        val dialog = SweetDialog(this)
        dialog.setTitle("是否确定退出")
        dialog.setButtonClickListener {
            dialog.dismiss()
            // callStatus is reset before the exit request is sent.
            callStatus = 0
            sendExitTrial()
        }
        dialog.show()
    }

    private fun buildTrialInfoText(): String {
        return "getNowTrialInfo()?.trialId = ${signRequest?.trialId} , sn = ${getRoomId2()}"
    }

    companion object {
        /**
         * This lives in the companion, so every instance of the activity shares one value.
         */
        private var sendState: SendState = SendState.UnSend
    }

    private val speakerIcon: Drawable
        get() = speakerIconLazy.value

    private fun startCountTrialTime() {
        // The timer starts only when a stream id is set.
        if (!TextUtils.isEmpty(currentStreamId)) {
            try {
                meetingViewModel.viewModelScope.launch {
                    (0..Int.MAX_VALUE).asFlow()
                        .onEach { delay(1000) }
                        .collect {
                            // it starts at 0 and the delay comes first, so count is the number of
                            // seconds elapsed. At it = 89, count = 90, m = 1 and s = 30, giving
                            // "01:30:00".
                            var count = it
                            when {
                                count < 60 -> {
                                    count += 1
                                    binding.trialTimeTv.text =
                                        "该视频流单次调阅时长已达" + (if (count < 10) "00:000$count" else "00:00$count")
                                }

                                // From count 3600 on, neither branch matches, so the text keeps
                                // its last value.
                                count < 3600 -> {
                                    count += 1
                                    val m = count / 60
                                    val s = count % 60
                                    val tvMS = "该视频流单次调阅时长已达" + (if (m < 10) "0$m" else m) + (if (s < 10) ":0$s:00" else ":$s:00")
                                    binding.trialTimeTv.text = tvMS
                                }
                            }
                        }
                }
            } catch (e: NumberFormatException) {
            }
        }
    }

    private fun getGuideRepository(): AvStatusHandler {
        return bluetoothIconProvider.value
    }

    private fun showVideoGuide() {
        // The guide is shown only once; the flag is stored after the first display
        val saveBoolean1 = DataStoreUtils.readValue("GuideVideoDetail", false)
        if (saveBoolean1 != true) {
            binding.videoGuideLayout.visibility = View.VISIBLE
            // The flag is saved before the guide hides, so closing it early still keeps it from
            // showing again.
            DataStoreUtils.saveSyncData("GuideVideoDetail", true)
            meetingViewModel.viewModelScope.launch {
                (10 downTo 1).asFlow()
                    .onEach { value -> delay(1000) }
                    .flowOn(Dispatchers.Default)
                    .collect {
                        when (it) {
                            // The guide hides by itself on the last value, about 10 s after it
                            // appears.
                            1 -> binding.videoGuideLayout.visibility = View.GONE

                        }
                    }
            }
            binding.videoGuideCloseView.setOnClickListener { v -> binding.videoGuideLayout.visibility = View.GONE }
        }
    }

    private val meetingViewModel: VideoMeetingViewModel
        get() = lazyViewFive.value

    private fun getTrialViewModel(): LawDetailViewModel {
        return trialViewModel.value
    }

    private fun submitTrialRecord() {
        // No record is saved without a trial id.
        if (!TextUtils.isEmpty(signRequest?.trialId)) {
            meetingViewModel.saveTrailRecord(TrailRecordRequest(signRequest?.trialId))
        }
    }

    private fun submitDisciplinePlay() {
        // The request is sent only when all four fields are non-empty. Dismissing the dialog and
        // starting playback happen either way.
        if (!TextUtils.isEmpty(signRequest?.trialId) && !TextUtils.isEmpty(signRequest?.userName) && !TextUtils.isEmpty(
                signRequest?.trialRole
            ) && !TextUtils.isEmpty(signRequest?.cutOffTime)
        ) {
            meetingViewModel.saveDisciplinePlay(
                DisciplinePlayRequest(
                    signRequest?.trialId, signRequest?.userName, signRequest?.trialRole,
                    signRequest?.cutOffTime
                )
            )
        }
        loadingDialog?.dismiss()
        binding.playStatusLayout.visibility = View.VISIBLE
        playRecording()
    }


    private fun refreshAudioLabel() {
        var iconDraw = drawableDefault
        var audioTxt = ""
        when (audioRoute) {
            AudioRoute.Speaker -> {
                iconDraw = drawableDefault
                binding.speakTv.apply {
                    audioTxt = "扬声器播放"
                    isFocusable = false
                    ellipsize = null
                    isFocusableInTouchMode = false
                    updateLayoutParams {
                        // -2 is WRAP_CONTENT.
                        width = -2
                    }
                    // Dropping focus stops the marquee left over from the earpiece state.
                    clearFocus()
                }
            }
            AudioRoute.EarPiece -> {
                iconDraw = drawableOn
                binding.speakTv.apply {
                    audioTxt = "听筒播放，点击切换播放方式"
                    isFocusable = true
                    isFocusableInTouchMode = true
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    updateLayoutParams {
                        // The earpiece text has a fixed 122 dp width. It can be longer than that,
                        // so it scrolls as a marquee, which needs focus.
                        width = DensityUtils.dp2px(122f)
                    }
                    requestFocus()
                }
            }
            AudioRoute.WiredHeadset -> {
                iconDraw = speakerIcon
                binding.speakTv.apply {
                    audioTxt = "有线耳机播放"
                    updateLayoutParams {
                        width = -2
                    }
                }
            }
            AudioRoute.BlueToothHeadset -> {
                iconDraw = drawableBlueTooth
                binding.speakTv.apply {
                    audioTxt = "蓝牙设备播放"
                    updateLayoutParams {
                        width = -2
                    }
                }
            }
            else -> audioTxt = ""
        }
        binding.speakTv.setCompoundDrawables(null, null, iconDraw, null)
        binding.speakTv.text = audioTxt
    }
}
