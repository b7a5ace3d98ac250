package com.talberio.view.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.viewModelScope
import app.audio.AudioRoute
import app.audio.AudioStreamer
import app.binding.VideoDetailBinding
import channel.ChannelController
import cn.priratra.rtc.IRtcChannel
import cn.priratra.rtc.RtcEngine
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import app.meeting.control.AvStatusHandler
import app.meeting.control.DataStoreUtils
import app.meeting.control.GuideManager
import app.meeting.control.MeetingProgressController
import app.meeting.control.RtcChannelFactory
import app.gms.GmsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.gms2.AmsListener
import app.gms2.MessageListener
import log.Logger
import state.MeetingState
import storage.FileStorage
import tracker.ActivityTracker
import tracker.LifecycleListener

/**
 *视频详情页面
 */
class VideoMeetingAmsActivity : BaseBindingActivity<VideoDetailBinding>(),
    View.OnClickListener,
    LifecycleListener,
    VideoShowView.DoubleClickListener {

    /**
     * Shared by all instances and kept across recreation; applyTrialEntity overwrites it only when
     * a matching user is found.
     */
    companion object Companion{
        /**
         * 当前签署状态
         */
        var sendState: SendState = SendState.UnSend
    }

    private var canSign: Boolean = false

    /**
     * 视频通话管理
     */
    private var callManager: ChannelController? = null

    private var hasStarted: Boolean = false

    private var audioEnabled: Boolean = false

    /**
     * 状态
     */
    private var callStatus: Int = 0

    private var joinTrialEntity: JoinTrialEntity? = null

    private var rtcEngine: RtcEngine? = null

    private var rtcChannel: IRtcChannel? = null
    private var isLeaving: Boolean = false
    private var exitDialog: SweetDialog? = null

    private var hostFlag: Boolean = false

    private var localCanvas:VideoCanvas? = null

    /** true after onStop, false again after onRestart */
    private var isStopped: Boolean = false
    private var meetingCallback: AmsListener? = null
    private var eventListener: MessageListener? = null

    /**
     * 当前StreamId
     */
    private var currentStreamId: String? = null

    /**
     * 当前会议状态
     */
    private var meetingState: MeetingState = MeetingState.Normal

    private var canUpload: Boolean? = false

    private val meetingViewModel by lazy { VideoMeetingViewModel() }

    private var sessionKey: String? = null

    var isError: Boolean = false
        private set
    private var audioRoute: AudioRoute? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshVideoGroup()
    }


    fun leaveMeeting(
        isError: Boolean,
        isBlockSign: Boolean,
    ) {
        guideManager.showRejoinDialog(
            isError,
            isBlockSign,
            this
        ) {
            setMeetingMode(0)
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
        // Emits startTime down to 0, each after a one-second delay, so startTime 3 gives 3, 2, 1,
        // 0 over about four seconds. The returned Job lets the caller cancel the countdown.
        return meetingViewModel.viewModelScope.launch {
            (startTime downTo 0L).asFlow()
                .onEach { delay(1000L) }
                .flowOn(Dispatchers.IO)
                .collect(
                    CountdownCollector(
                        viewModelScope = this,
                        activity = this@VideoMeetingAmsActivity,
                    ),
                )
        }
    }

    fun applyTrialEntity(entity: JoinTrialEntity?, isInit: Boolean) {
        if (entity == null) return
        val before = entity.trialStatus
        entity.isSigned?.let {
            // A null isSigned leaves canSign and the stored "CanSign" value unchanged.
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
        // Set before the list lookup below, which may still replace it with BindTerminal or
        // SelfIsolate.
        this.meetingState = meetingState
        // With an empty or null startTime the previous stream id is kept and no refresh happens.
        if (entity.startTime.isNullOrEmpty()
                .not()
        ) {
            currentStreamId = entity.startTime
            refreshStream()
        }
        // Only the entry whose trialCode equals the sign request's is used. With no match,
        // canUpload, hostFlag and the state from the status code keep their values.
        entity.list?.find { it1 ->
            it1.trialCode == getSignRequest()?.trialCode
        }?.let {
            canUpload = it.uploadStatus == 1
            hostFlag = it.role == 0
            if (it.bindStatus == 2) {
                this.meetingState = MeetingState.BindTerminal
                sessionKey = it.terminalCode
            }else if (it.audioStatus == 0 && "800403" != before){
                this.meetingState = MeetingState.SelfIsolate
            }
        }
        entity.users?.find { it1 ->
            it1.trialCode == getSignRequest()?.trialCode
        }?.let {
            when (it.confirmationEdit) {
                1 -> sendState = SendState.SendEdit
                2 -> sendState = SendState.SendSign
                3 -> sendState = SendState.SendComplete
                4 -> sendState = SendState.SendSavedUnComplete
                else -> sendState = SendState.UnSend
            }
            if (sendState != SendState.UnSend){
                // The share icon is only ever made visible here, never hidden again.
                if (getSignRequest()?.trialRole != "800108" && getSignRequest()?.trialRole != "800114") viewBinding.shareIv.visibility = View.VISIBLE
            }
        }
        guideManager.applyJoinTrial(entity, isInit)
        //耳机检测
        val wiredHeadsetOn = CloudUtil.isWiredHeadsetOn2(this@VideoMeetingAmsActivity)
        val bluetoothHeadsetOn = CloudUtil.isBluetoothHeadsetOn(this)
        // A wired headset takes priority over Bluetooth. The speakerphone is switched on only when
        // neither is connected, and not at all if rtcEngine is null.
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



    private var joinCallback: AvStatusHandler.MeetingEventListener? = null

    fun finishOtherActivities() {
        val it = ActivityTracker.instance
            .activityList
        // Walks from the newest activity downwards and finishes each one until the nearest
        // VideoMeetingAmsActivity; that one and everything beneath it stay. With none in the list,
        // every activity is finished.
        for (i in it.indices.reversed()) {
            val value = it[i]
            if (value is VideoMeetingAmsActivity) {
                break
            }
            value.finish()
        }
    }

    fun updateTitle(title: String) {
        runOnUiThread {
            onRoomDestroyed(
                this,
                title,
            )
        }
    }

    private var handler: Handler? = null
    private var uiHandler: Handler? = null


    override fun onDestroy() {
        Logger.instance.info("视频详情：退出页面 onDestroy ")
        FileStorage.instance.writeLog("视频详情：退出页面 onDestroy "+buildTrialInfoText()+" ~~~ ",)
        super.onDestroy()
        AudioStreamer.instance.stopRecording()
    }

    override fun onRestart() {
        super.onRestart()
        val request = getSignRequest()
        // This mirrors onStop: role "800114" skips the foreground handling.
        if (request?.trialRole != "800114") {
            isStopped = false
            if (!com.talberio.utils.blankj.c_2.k() && meetingState == MeetingState.Normal) {
                guideManager.onForegroundVideo(true,
                    hasStarted,
                    audioEnabled,
                    rtcEngine,
                    roomId,
                    viewBinding.videoShowGroup,
                )
            }
        }
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        Logger.instance.info("VideoMeetingAms->onSaveInstanceState")
        FileStorage.instance.writeLog("VideoMeetingAms-> onRestore")
        // Restored before super so that updateSignInfo sees the saved entity; the key must match
        // the one written in onSaveInstanceState.
        joinTrialEntity = savedInstanceState.getParcelable("trialValue")
        updateSignInfo()
        super.onRestoreInstanceState(savedInstanceState)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        Logger.instance.info("VideoMeetingAms->onSaveInstanceState")
        FileStorage.instance.writeLog("VideoMeetingAms-> onSave")
        outState.putParcelable("trialValue", joinTrialEntity)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        val request = getSignRequest()
        // Role "800114" skips the background handling, and isStopped stays unchanged for it.
        if (request?.trialRole != "800114") {
            isStopped = true
            if (!com.talberio.utils.blankj.c_2.k() && meetingState == MeetingState.Normal) {
                guideManager.onBackgroundVideo(true, rtcEngine)
            }
        }
    }

    fun releaseResources() {
        MeetingProgressController.reset()
        DataStoreUtils.readValue("token", "")
            .let {
                // Main data is reloaded only with a non-empty token and a callStatus other than 1.
                if (!TextUtils.isEmpty(it) && callStatus != 1) {
                    CloudUtil.loadMainData(mainRepository)
                }
            }
        uiHandler?.removeMessages(1)
        uiHandler = null
        handler = null
        // Listeners are removed before the fields are cleared, so removal receives the registered
        // instances.
        GmsManager.holder.instance.removeMessageListener(eventListener)
        GmsManager.holder.instance.removeConnectionListener(
            meetingCallback
        )
        eventListener = null
        meetingCallback = null
        // While leaving, the channel is not left or released here and GMS stays logged in;
        // callManager is kept.
        if (!isLeaving) {
            callManager?.leaveChannel(VoidCallback())
            callManager?.release()
            callManager = null
            GmsManager.holder.instance.logout(null)
        }
        // Failures here are caught so that stopService and the dialog dismissal below still run.
        try {
            GuideManager.clearVideoCanvas()
            RtcChannelFactory.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        stopService(getIntentValue())
        exitDialog?.dismiss()
    }

}
