package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.priratra.gms.channel.GMSChannel
import cn.priratra.rtc.IRtcEngineEventHandler
import cn.priratra.rtc.RtcEngine
import com.talberio.model.EmptyEntity
import com.talberio.model.JoinTrialEntity
import com.talberio.model.LocationRequest
import com.talberio.model.QueryTrialRequest
import com.talberio.model.SpectatorsCountEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoShowView
import com.exqoo.court.R
import databinding.ActivityVideoMeetingBinding
import ext.observeNonNull
import app.gms2.GmsManager
import app.gms2.JoinCallback
import helper.RtcEngineCreator
import helper.StoreUtil
import helper.observe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import log.LogUtil
import logger.Logger
import manager.ActivityStack
import manager.LifecycleListener
import state.MeetingState

/**
 * 视频会议
 */
class VideoMeetingActivity : VideoMeetingBaseActivity<ActivityVideoMeetingBinding>(),
    View.OnClickListener, LifecycleListener, VideoShowView.DoubleClickListener {

    companion object {
        /**
         * Held in the companion, so it is shared by all instances and outlives each activity.
         */
        var sendState: SendState = SendState.UnSend
    }

    /**
     * Starts at -1, so channel-level calls are skipped until set to 0.
     */
    private var channelType: Int? = -1

    private var joinTrialEntity: JoinTrialEntity? = null

    private var rtcEngine: RtcEngine? = null

    private var enableSpeaker = false

    private var meetingState: MeetingState? = null

    private var isLeaving = false

    private var gmsChannel: GMSChannel? = null

    private var skipGuarantee = false

    private var guaranteeDialog: SweetDialog? = null

    private var exitDialog: SweetDialog? = null

    private var meetingTypeName: String? = null

    /**
     * 定时任务
     */
    private fun downTime(): Job = viewModel.viewModelScope.launch {
        (countdownSeconds downTo 0).asFlow()
            .onEach { delay(1000) }
            .flowOn(Dispatchers.Main)
            .collect { }
    }

    private fun bindDoubleClickListener() {
        val group = binding.videoShowGroup
        for (view in group.children) {
            if (view is VideoShowView) {
                view.setDoubleClickListener(this)
            }
        }
    }

    // 从栈顶依次关闭页面，直到本页面
    private fun finishActivitiesAbove() {
        val list = ActivityStack.instance.activityList()
        for (index in list.size - 1 downTo 0) {
            val activity = list[index]
            // Walks from the top of the stack and stops at the first VideoMeetingActivity, so it
            // and everything below stay open. If none is found, every activity in the list is
            // finished.
            if (activity is VideoMeetingActivity) {
                return
            }
            activity.finish()
        }
    }

    // 保证书弹窗
    private fun showGuaranteeDialog(userId: String, needFill: Boolean) {
        // Only one guarantee dialog is built while guaranteeDialog is non-null. Further calls do
        // nothing, as do all calls once skipGuarantee is set.
        if (!skipGuarantee && guaranteeDialog == null) {
            // The dialog is hosted on the top activity so it appears over pages opened above this
            // one, falling back to this activity.
            val dialog = SweetDialog(ActivityStack.instance.topActivity() ?: this)
            guaranteeDialog = dialog
            dialog.setTitleText("\u4fdd\u8bc1\u4e66")
            guaranteeDialog?.setContentText(
                CloudUtil.getUserName(userId) + "\u5411\u60a8\u53d1\u8d77\u4e86\u4fdd\u8bc1\u4e66\u7684" +
                    (if (needFill) "\u586b\u5199" else "\u786e\u8ba4\u7b7e\u540d")
            )
            guaranteeDialog?.setOnConfirmListener { view -> onGuaranteeConfirm(needFill, view) }
            guaranteeDialog?.setOnCancelListener(object : SweetDialog.OnCancelListener {
                override fun onClick() {
                    guaranteeDialog?.dismiss()
                }
            })
            guaranteeDialog?.setOnShowListener { onGuaranteeShow(it) }
            guaranteeDialog?.setOnDismissListener { onGuaranteeDismiss(it) }
            guaranteeDialog?.show()
        }
    }

    fun showLeaveDialog(title: String) {
        binding.mainVideoLayout.removeAllViews()
        binding.videoShowGroup.removeAllViews()
        // Channel calls run only for channelType 0. Exceptions are printed so the engine muting
        // below still runs.
        try {
            if (channelType == 0) {
                rtcChannel?.unPublish(3)
                rtcChannel?.muteAllRemoteAudioStream(true)
                rtcChannel?.leaveChannel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set before the dialog so the trialInfo observer stops reacting.
        meetingState = MeetingState.Destroyed
        rtcEngine?.enableLocalVideo(false)
        isLeaving = true
        rtcEngine?.muteLocalAudioStream(true)
        rtcEngine?.muteLocalVideoStream(true)
        Logger.d(
            "top = " + ActivityStack.instance.topActivity() +
                " , current = " + ActivityStack.instance.currentActivity()
        )
        val host: Activity = ActivityStack.instance.topActivity() ?: this
        val gms = GmsManager.instance
        gms.removeMessageListener(gmsMessageListener)
        gms.removeStateListener(gmsStateListener)
        // Media and GMS listeners are torn down before this check, so a repeated call still mutes
        // and detaches. Only a second exit dialog is suppressed.
        if (exitDialog?.isShowing == true) {
            return
        }
        val dialog = SweetDialog(host)
        exitDialog = dialog
        dialog.setTitleText(title)
        exitDialog?.setOnConfirmListener { view -> onLeaveConfirm(view) }
        exitDialog?.hideCancelButton()
        exitDialog?.setCancelable(false)
        // exitDialog is assigned even when the host is already destroyed and the dialog is not
        // shown.
        if (!host.isDestroyed) {
            exitDialog?.show()
        }
    }

    override fun initData() {
        LogUtil.d("VideoMeeting-> initData trialInfo = $signRequest")
        meetingTypeName = if (meetingType == "2") "\u4fe1\u8bbf" else "\u5ead\u5ba1"
        joinTrialEntity = intent.getParcelableExtra("JoinTrialValue")
        val flagKey = joinedFlagKey
        if (flagKey != null) {
            StoreUtil.put(flagKey, true)
        }
        val gms = GmsManager.instance
        gms.addMessageListener(gmsMessageListener)
        gms.addStateListener(gmsStateListener)
        val handler: IRtcEngineEventHandler = rtcHelper.eventHandler
        rtcEngine = RtcEngineCreator.create(this, handler, true)
        val views = binding
        var titleRes = R.string.testimony
        // Meeting types "2" and "3" hide the spectator count.
        if (meetingType == "2") {
            titleRes = R.string.law_case_xin_fang_data
            views.spectatorsText.visibility = View.INVISIBLE
        }
        if (meetingType == "3") {
            views.spectatorsText.visibility = View.INVISIBLE
        }
        views.materialText.setText(titleRes)
        views.btnBack.setOnClickListener(this)
        views.btnMute.setOnClickListener(this)
        views.btnCamera.setOnClickListener(this)
        views.btnSpeaker.setOnClickListener(this)
        views.btnSwitch.setOnClickListener(this)
        // Role 800114 gets no operation buttons. Role 800108 gets the agent buttons. All other
        // roles get sign, share and material clicks.
        if (roleCode == "800114") {
            views.operationLayout.visibility = View.GONE
            views.spectatorsText.visibility = View.INVISIBLE
        } else if (roleCode == "800108") {
            views.operationLayout.visibility = View.GONE
            views.agentLayout.visibility = View.VISIBLE
            views.btnAgentSign.setOnClickListener(this)
            views.btnAgentMaterial.setOnClickListener(this)
        } else {
            views.btnSign.setOnClickListener(this)
            views.btnShare.setOnClickListener(this)
            views.materialText.setOnClickListener(this)
        }
        views.btnMore.setOnClickListener(this)
        // Role 800114 skips local video setup and volume indication.
        if (roleCode != "800114") {
            rtcEngine?.enableAudioVolumeIndication(500, 3, true)
            rtcHelper.setupLocalVideo(enableSpeaker, rtcEngine)
            rtcEngine?.setLocalRenderMode(2, 0)
        }
        val entity = joinTrialEntity
        if (entity != null) {
            val status = entity.trialStatus
            // The sign prompt needs status 801002, no stored flag under "trialId_userId", and a
            // role other than 800114 or 800108. A null trialId or userId becomes the text "null"
            // in that key.
            if (status != null && status == "801002") {
                val request = signRequest
                val signed = StoreUtil.get(
                    request?.trialId + "_" + signRequest?.userId, false
                )
                // 未记录过时提示签署
                if (signed != true && roleCode != "800114" && roleCode != "800108") {
                    promptSign(null, true)
                }
            }
        }
        views.btnExit.setOnClickListener { view -> onExitClick(view) }
        bindTrialInfo(joinTrialEntity, true)
        uiHandler.sendEmptyMessageDelayed(1, 4000L)
        // Without a GMS channel id this returns before joining RTC or GMS, so location saving and
        // timers never start.
        if (TextUtils.isEmpty(gmsChannelId)) {
            releaseMeeting()
            runOnUiThread { onChannelMissing() }
            return
        }
        rtcHelper.setJoinListener(rtcJoinListener)
        rtcHelper.joinRtc()
        gmsChannel = gms.joinChannel(gmsChannelId, object : JoinCallback {
            override fun onSuccess() {
                LogUtil.d("\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u52a0\u5165\u9891\u9053: \u6210\u529f $channelName")
                runOnUiThread {
                    if (!TextUtils.isEmpty(signRequest?.trialId)) {
                        viewModel.queryTrial(QueryTrialRequest(signRequest?.trialId, null))
                    }
                }
            }

            override fun onFailure() {
                LogUtil.d("\u5ead\u5ba1\u8be6\u60c5\uff1aGMS\u52a0\u5165\u9891\u9053: \u5931\u8d25 $channelName")
                stopMeetingJobs()
                runOnUiThread {
                    showLeaveDialog("\u6d88\u606f\u9891\u9053\u52a0\u5165\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                }
            }
        })
        initChannelEvents()
        val request = signRequest
        requestLocation()
        val latitude = StoreUtil.get("Location_Latitude", 0.0)
        val longitude = StoreUtil.get("Location_Longitude", 0.0)
        val cityCode = StoreUtil.get("Location_City_Code", "")
        // A latitude of 0.0 is the store default and is treated as no fix. Longitude is not
        // checked.
        if (latitude != 0.0 && !cityCode.isNullOrBlank()
            && !TextUtils.isEmpty(request?.courtId)
            && !TextUtils.isEmpty(request?.userId)
            && !TextUtils.isEmpty(request?.roleId)
            && !TextUtils.isEmpty(request?.trialId)
        ) {
            viewModel.saveLocation(
                LocationRequest(
                    cityCode, request?.courtId, latitude.toString(), longitude.toString(),
                    request?.trialId, request?.userId, request?.roleId
                )
            )
        }
        startTimers()
    }

    override fun initObserve() {
        observe(this, viewModel.locationResult) { }
        observe(this, viewModel.signResult) { }
        observe(this, viewModel.errorResult) { }
        observe(this, viewModel.spectatorsCount) { entity: SpectatorsCountEntity? ->
            val count = entity?.count
            // A null or blank count leaves the previous text unchanged.
            if (count != null && !count.isBlank()) {
                binding.spectatorsText.text = count + "\u4eba\u6b63\u5728\u65c1\u542c"
            }
        }
        observe(this, viewModel.trialInfo) { entity: JoinTrialEntity? ->
            runOnUiThread {
                // showLeaveDialog sets the state to Destroyed, so later trial updates cannot open
                // the leave dialog again.
                if (entity != null && meetingState == MeetingState.Normal) {
                    // 成员列表中已没有自己
                    val inMeeting = entity.userList?.any {
                        it.userId == userId && !TextUtils.isEmpty(it.userId)
                    } == true
                    if (!inMeeting && roleCode != "800114") {
                        stopMeetingJobs()
                        showLeaveDialog("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u52a0\u5165")
                    }
                }
            }
        }
        observe(this, caseViewModel.trialDetail) { entity: JoinTrialEntity? ->
            runOnUiThread { bindTrialInfo(entity, false) }
        }
        observe(this, viewModel.exitResult) { _: EmptyEntity? ->
            if (!frontCamera) {
                rtcEngine?.switchCamera()
            }
            if (channelType == 0) {
                rtcChannel?.leaveChannel()
            }
            // exitType 1 broadcasts "face" and finishes. 3 clears the meeting, broadcasts
            // "exitMeeting" and finishes. Any other value broadcasts "exitMeeting" and returns
            // home.
            when (exitType) {
                1 -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("face"))
                    finish()
                }
                3 -> {
                    clearMeeting()
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    finish()
                }
                else -> {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
                    backToHome()
                }
            }
        }
        viewModel.loading.observeNonNull(this) { show: Boolean ->
            if (show) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }
}
