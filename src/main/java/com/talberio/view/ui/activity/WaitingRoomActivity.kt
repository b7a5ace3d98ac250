/*
 * Runs the waiting-room screen for a trial. On start it logs into one of two socket stacks, picked
 * by CloudUtil.isSocketVersionV2, joins a channel keyed by the saved trialId and registers
 * joinChannelListener. When that listener reports admission, the stream config is fetched, then a
 * join request is sent, and a successful join opens the video meeting screen. Leaving goes through
 * a confirm dialog, a waiting-room request and a LiveData observer that leaves the channel and
 * finishes. On the V2 path, a connection listener starts a countdown on disconnect that tears
 * everything down and asks the user to rejoin.
 */
package com.talberio.view.ui.activity

import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.gms.GmsManager as AmsManager
import app.gms.ErrorInfo2
import app.gms.SocketListener
import callback.Callback
import channel.ChannelController
import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import cn.priratra.gms.bean.LoginParams
import cn.priratra.gms.channel.GMSChannel
import com.talberio.CloudApplication
import com.talberio.model.GmsTokenRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JoinTrialRequest
import com.talberio.model.StreamAppConfig
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import app.binding.UserItemBaseBinding
import app.util2.bindUiThreadCallback
import app.util2.IntentHelper.startActivityWithExtras
import app.gms2.AmsListener
import app.gms2.GmsCallback
import app.gms2.GmsManager
import app.gms2.JoinCallback
import app.gms2.WitnessCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.MainRepository
import storage.FileStorage
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.viewmodel.LawDetailViewModel
import app.viewmodel.WaitingRoomViewModel

class WaitingRoomActivity : WaitingRoomBaseActivity<UserItemBaseBinding>(R.layout.activity_waiting_room) {
    /**
     * Must be assigned before loginByChannel or getAppConfig run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainRepository: MainRepository
    private var connectionStateListener: AmsListener? = null
    private var gmsChannel: GMSChannel? = null
    private var amsChannelHandle: ChannelController? = null
    /**
     * Read once from the launching intent, defaulting to 0; it is sent as validResult in the join
     * request and passed on to the meeting screen.
     */
    private val faceStatus by lazy { intent.getIntExtra("faceStatus", 0) }
    private var errorDialog: SweetDialog? = null
    private var amsRetrying: Boolean = false
    private var removedDialog: SweetDialog? = null
    private val waitingRoomViewModel by viewModels<WaitingRoomViewModel>()
    private val trialViewModel by viewModels<LawDetailViewModel>()
    /**
     * Filled by getAppConfig and read by handleJoinResult; it stays empty when the config fetch
     * fails, and then no stream config is applied.
     */
    private val streamConfigs = arrayListOf<StreamAppConfig>()
    /**
     * When the launching intent sets this, initView shows the removed-to-waiting-room notice once.
     */
    private val force by lazy { intent.getBooleanExtra("force", false) }
    /**
     * The same instance is added and removed on whichever manager the login path used, so removal
     * in onDestroy and leaveAmsChannel finds it.
     */
    private var joinChannelListener: WitnessCallback? = null
    private var retryJob: Job? = null

    override fun initView() {
        binding.headerBinding.subtitleText.setOnClickListener {
            showExitConfirmDialog()
        }
        // Null when no sign-save request is stored, which leaves the title empty.
        binding.headerBinding.titleText.text = CloudUtil.getSignSaveRequest()?.caseName

        if (force) {
            removedDialog = SweetDialog(this@WaitingRoomActivity).apply {
                setTitle("您已被移入等候室")
                hideBottomText()
                setButtonText("确定")
                setButtonClickListener {
                    removedDialog?.dismiss()
                }
                show()
            }
        }
        joinChannelListener = object : WitnessCallback() {
            override fun onAdmittedToTheTrial() { //socket消息回调
                runOnUiThread {
                    // Admission starts the chain getAppConfig → joinTrial → handleJoinResult on
                    // the UI thread.
                    getAppConfig()
                }
            }
        }
        connectionStateListener = object : AmsListener {
            override fun onConnectionStateChanged(state: Int) {
                if (state == 1) { //断开连接
                    FileStorage.writeLog("等候室： AMS断开连接 -> CONNECTION_STATE_DISCONNECTED， ")
                    runOnUiThread {
                        // Cancelling first means repeated disconnect reports restart the countdown
                        // instead of running two at once.
                        retryJob?.cancel()
                        retryJob = retryAmsDisConnect()
                    }
                } else if (state == 10) { //重连成功
                    FileStorage.writeLog("等候室：AMS重连成功 -> CONNECTION_STATE_CONNECTED ")
                    // A reconnect before the countdown fires stops it, so the screen stays open.
                    retryJob?.cancel()
                    amsRetrying = false
                } else if (state == 15) { //重连中
                    FileStorage.writeLog("等候室：AMS重连中 -> CONNECTION_STATE_RECONNECTING ")
                }
            }

        }
        // Must run after both listeners are built, because the login callbacks register them.
        loginByChannel()

    }

    // 断开后约10秒仍未恢复，则退出等候室并提示重新加入
    private fun retryAmsDisConnect(): Job = waitingRoomViewModel.viewModelScope.launch {
        (0..100).asFlow()
            .onEach {
                // Each value waits one second before reaching collect, so value 11 arrives after
                // about 12 seconds, and that is the first value that passes the check.
                delay(1000)
            }.collect {
                if (it > 10) {
                    runOnUiThread {
                        exitTrialGlobal()
                        amsRetrying = true
                        leaveAmsChannel()
                        showErrorDialog()
                    }
                    // Cancels this coroutine so the teardown runs once; without it, every later
                    // value up to 100 would repeat the exit and dialog.
                    cancel()
                }
            }
    }

    private fun showErrorDialog() {
        Logger.info("showErrorDialog")
        if (errorDialog == null) {
            // Reused across calls, so login failure, join failure and the countdown all show the
            // same dialog instance.
            errorDialog = SweetDialog(this@WaitingRoomActivity)
        }

        errorDialog?.apply {
            setTitle("网络异常，请重新加入")
            hideBottomText()
            setButtonText("确定")
            setButtonClickListener {
                errorDialog?.dismiss()
                CloudUtil.showToast("网络异常，请重新加入")
                // Finishes without setResult, unlike the exit and join paths, which set RESULT_OK.
                finish()
            }
            show()
        }
    }

    private fun showExitConfirmDialog() {
        SweetDialog(this).apply {
            setTitle("确定退出等候室?")
            setButtonClickListener {
                dismiss()
                val signSaveRequest = CloudUtil.getSignSaveRequest()
                // If any of the four fields is empty, confirming only closes the dialog and the
                // user stays in the room; mainRole is not checked and may be null.
                if (!TextUtils.isEmpty(signSaveRequest?.trialId)
                    && !TextUtils.isEmpty(signSaveRequest?.userName)
                    && !TextUtils.isEmpty(signSaveRequest?.trialCode)
                    && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                ) {
                    // The response arrives through getWaitingRoomLiveData, which initData observes
                    // to leave the channel and finish.
                    waitingRoomViewModel.requestEnterWaitingRoom(
                        IsEnterWaitingRoomRequest(
                            sn = DataStoreUtils.readValue("DeviceIdNew", ""),
                            trialCode = signSaveRequest?.trialCode,
                            trialId = signSaveRequest?.trialId,
                            trialRole = signSaveRequest?.trialRole,
                            userName = signSaveRequest?.userName,
                            mainRole = signSaveRequest?.mainRole
                        )
                    )
                }
            }

            show()
        }
    }

    override fun initData() {
        observe(this@WaitingRoomActivity, waitingRoomViewModel.getWaitingRoomLiveData()) {
            // Only a non-null value triggers leaving; the leave branch matches the stack that
            // loginByChannel chose.
            it?.let {
                if (CloudUtil.isSocketVersionV2()) {
                    leaveAmsChannel()
                } else {
                    // The leave callbacks are empty, so finish runs at once without waiting for
                    // the leave to complete.
                    gmsChannel?.leave(object : ResultCallback<Void> {
                        override fun onSuccess(result: Void?) {
                        }

                        override fun onFailure(errorInfo: ErrorInfo) {
                        }
                    })
                }
                // RESULT_OK tells the caller the user left on purpose.
                setResult(RESULT_OK)
                finish()
            }
        }
        trialViewModel.loading.bindUiThreadCallback(this) { isLoading ->
            if (isLoading) widget.show() else widget.dismiss()
        }
    }



    private fun joinTrial() {
        val signSaveRequest = CloudUtil.getSignSaveRequest()
        // Same four-field guard as the exit request; if it fails, no join is attempted and the
        // loading widget from getAppConfig is not dismissed here.
        if (!TextUtils.isEmpty(signSaveRequest?.trialId)
            && !TextUtils.isEmpty(signSaveRequest?.userName)
            && !TextUtils.isEmpty(signSaveRequest?.trialCode)
            && !TextUtils.isEmpty(signSaveRequest?.trialRole)
        ) {
            val joinTrialRequest = JoinTrialRequest(
                trialCode = signSaveRequest?.trialCode,
                trialId = signSaveRequest?.trialId,
                sn = DataStoreUtils.readValue("DeviceIdNew", ""),
                trialRole = signSaveRequest?.trialRole,
                userName = signSaveRequest?.userName,
                validResult = faceStatus,
                kickOffTerminal = true
            )
            trialViewModel.viewModelScope.launch {
                // Errors go to the retry dialog and results go to handleJoinResult; both paths can
                // call joinTrial again.
                mainRepository.joinTrialException(request = joinTrialRequest,
                    onError = { msg -> showJoinFailDialog(msg) })
                    .collect { handleJoinResult(it) }
            }
        }
    }


    /**
     * GMS登录
     */
    private fun loginGms() {
        // Runs on the IO dispatcher; the callbacks below therefore may not run on the UI thread.
        waitingRoomViewModel.viewModelScope.launch(Dispatchers.IO) {
            // The same timestamp goes into the token request and into LoginParams, so both carry
            // one matching value.
            val currentTimeMillis = System.currentTimeMillis()
            val sld = GmsTokenRequest(
                DataStoreUtils.readValue("DeviceIdNew", ""),
                currentTimeMillis.toString()
            )
            mainRepository.getGmsToken(
                request = sld,
                onStart = { },
                onError = { }
            ).collect {
                // A null or empty token ends the flow silently: onError is empty and no dialog is
                // shown.
                it?.let { gmsToken ->
                    if (!TextUtils.isEmpty(gmsToken.gmsToken)) {
                        GmsManager.getInstance().login(
                            LoginParams(
                                gmsToken.gmsToken!!,
                                DataStoreUtils.readValue(
                                    "DeviceIdNew",
                                    ""
                                )!! as String,
                                currentTimeMillis
                            ),
                            object : GmsCallback {
                                override fun onSuccess() {
                                    Logger.debug("app gms login Success")
                                    // The GMS path joins the channel and then attaches the message
                                    // listener; it never registers connectionStateListener, so
                                    // there is no disconnect countdown here.
                                    joinGmsChannel()
                                    GmsManager.getInstance().markLoggedOut()
                                    unregisterGmsListener()
                                }

                                override fun onFailure(errorInfo: ErrorInfo) {
                                    Logger.debug("app gms login fail $errorInfo")

                                    // Error code 10 is treated like success, minus the
                                    // markLoggedOut call; any other failure is only logged.
                                    if (errorInfo.errorCode == 10) {
                                        joinGmsChannel()
                                        unregisterGmsListener()
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * 登录Channel
     */
    private fun loginByChannel() {
        // The same flag picks the branch in initData, onDestroy and handleJoinResult, so teardown
        // and navigation match the stack logged into here.
        if (CloudUtil.isSocketVersionV2()) {
            loginAms()
        } else {
            loginGms()
        }
    }

    /**
     * 退出等候室时触发
     */
    override fun onBackPressed() {
        // No super call, so back never closes the screen directly; leaving always needs the
        // confirm dialog and server response.
        showExitConfirmDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the notice does not outlive the activity window.
        removedDialog?.dismiss()
        if (CloudUtil.isSocketVersionV2()) {
            AmsManager.getInstance().removeMessageListener(joinChannelListener)
        } else {
            GmsManager.getInstance().removeMessageListener(joinChannelListener)
        }
        joinChannelListener = null
        // The connection listener is removed from the manager only in leaveAmsChannel; here the
        // reference is just dropped.
        connectionStateListener = null
    }

    private fun handleJoinResult(it: JoinTrialEntity?) {
        // Hides the loading widget that getAppConfig showed, whatever the result; a null result
        // then does nothing more.
        widget.dismiss()
        it?.let { joinTrial ->
            if (joinTrial.isEmployPlace) {
                val dialog = SweetDialog(this)
                runOnUiThread {
                    dialog.apply {
                        setTitle("提示")
                        setTopText(joinTrial.failMsg ?: "")
                        setButtonText("加入庭审")
                        setButtonClickListener {
                            joinTrial()
                            dismiss()
                        }
                        show()
                    }
                }
            } else {
                for (config in streamConfigs) {
                    // Every config whose operationCenterId equals the joined trial's optCenterId
                    // is applied, in list order, the high stream with true and the low stream with
                    // false.
                    if (joinTrial.optCenterId == config.operationCenterId) {
                        CloudApplication.applyConfig(config.highStream, true)
                        CloudApplication.applyConfig(config.lowStream, false)
                    }
                }
                // The result is set before finish so the caller receives RESULT_OK; the meeting
                // screen is started right after.
                setResult(RESULT_OK)
                finish()
                if (CloudUtil.isSocketVersionV2()) {
                    startActivityWithExtras(
                        this,
                        VideoMeetingAmsActivity::class.java,
                        *arrayOf("JoinTrialValue" to joinTrial, "faceStatus" to faceStatus)
                    )
                } else {
                    startActivityWithExtras(
                        this,
                        VideoMeetingActivity::class.java,
                        *arrayOf("JoinTrialValue" to joinTrial, "faceStatus" to faceStatus)
                    )
                }
            }
        }
    }

    /**
     * msg is not shown; the dialog always offers a plain retry.
     */
    private fun showJoinFailDialog(msg: String) {
        val dialog = SweetDialog(this)
        runOnUiThread {
            widget.dismiss()
            dialog.apply {
                setTitle("加入庭审失败")
                setTopText("是否重新加入庭审？")
                setButtonText("确定")
                setButtonClickListener {
                    joinTrial()
                    dismiss()
                }
                show()
            }
        }
    }

    private fun getAppConfig() {
        // Dismissed later by handleJoinResult or showJoinFailDialog.
        widget.show()
        trialViewModel.viewModelScope.launch {
            // A failed config fetch clears the list but still joins, so missing config never
            // blocks entry.
            mainRepository.getVideoStreamConfigException(
                showError = {
                    streamConfigs.clear()
                    joinTrial()
                }
            ).collect {
                // A response without a list keeps the previous configs; joinTrial runs after each
                // emission whether or not info was present.
                it?.info?.let { info ->
                    info.appVideoEncoderConfig?.let { list ->
                        streamConfigs.clear()
                        streamConfigs.addAll(list)
                    }
                }
                joinTrial()
            }
        }
    }

    private fun joinAmsChannel() {
        val signSaveRequest = CloudUtil.getSignSaveRequest()
        // The returned handle is kept for leaveAmsChannel; a null trialId is passed through as is.
        amsChannelHandle = AmsManager.getInstance().joinChannel(
            signSaveRequest?.trialId,
            object : JoinCallback {
                override fun onSuccess() {
                    Logger.info("room ams join channel success")
                }

                override fun onFailure() {
                    // A failed join ends in the rejoin dialog, which finishes the screen.
                    showErrorDialog()
                    Logger.info("room ams join channel fail")
                }
            })
    }

    private fun loginAms() {
        // Initializes only when not connected, so re-entering with a live connection reuses it.
        if (!AmsManager.getInstance().isConnected()) {
            AmsManager.getInstance().initialize(true)
        }
        AmsManager.getInstance().closeChannel(object : SocketListener {
            override fun onReady() {
                Logger.debug("app ams login Success")

                // Joins the channel before adding the listeners, so an admission message can only
                // reach this screen once registerListeners has run.
                joinAmsChannel()
                AmsManager.getInstance().markStopped()
                registerListeners()
            }

            override fun onError(errorInfo: ErrorInfo2?) {
                // Code 10 follows the success path except for markStopped; any other error shows
                // the rejoin dialog.
                if (errorInfo?.errorCode == 10) {
                    Logger.debug("app ams login already")
                    joinAmsChannel()
                    registerListeners()
                } else {
                    showErrorDialog()
                    Logger.debug("app ams login fail -- $errorInfo")
                }
            }

        })
    }

    /**
     * 注册监听器
     */
    private fun registerListeners() {
        val sdkHolder = AmsManager.getInstance()

        // 注册消息监听器
        sdkHolder.addMessageListener(joinChannelListener)
        // Only the AMS path registers this, so only it gets the disconnect countdown.
        sdkHolder.addConnectionListener(connectionStateListener)
    }

    private fun unregisterGmsListener() {
        // Attaches the admission listener on the GMS manager; this is the GMS path's only
        // registration.
        GmsManager.getInstance().addMessageListener(joinChannelListener)
    }

    private fun leaveAmsChannel() {
        val sdkHolder = AmsManager.getInstance()

        // Listeners are removed first, so state changes reported during teardown do not reach this
        // screen's callbacks.
        sdkHolder.removeMessageListener(joinChannelListener)
        sdkHolder.removeConnectionListener(connectionStateListener)
        amsChannelHandle?.leaveChannel(object : Callback<Void?> {
            override fun onSuccess(param: Void?) {
            }

            override fun onError(errorInfo: ErrorInfo2) {
            }
        })
        // Released right after requesting leave, without waiting for the empty callbacks.
        amsChannelHandle?.release()

        sdkHolder.logout(null)
    }

    private fun exitTrialGlobal() {
        // GlobalScope lets the exit request outlive this activity, which the error dialog
        // finishes.
        GlobalScope.launch {
            val signSaveRequest = CloudUtil.getSignSaveRequest()
            // Same four-field guard; if any field is empty, no exit request is sent.
            if (!TextUtils.isEmpty(signSaveRequest?.trialId)
                && !TextUtils.isEmpty(signSaveRequest?.userName)
                && !TextUtils.isEmpty(signSaveRequest?.trialCode)
                && !TextUtils.isEmpty(signSaveRequest?.trialRole)
            ) {
                // Both outcomes are only logged; catch swallows exceptions and collect discards
                // the values.
                mainRepository.exitRoom(
                    form = IsEnterWaitingRoomRequest(
                        sn = DataStoreUtils.readValue("DeviceIdNew", ""),
                        trialCode = signSaveRequest?.trialCode,
                        trialId = signSaveRequest?.trialId,
                        trialRole = signSaveRequest?.trialRole,
                        userName = signSaveRequest?.userName,
                        mainRole = signSaveRequest?.mainRole
                    ),
                    start = {
                        FileStorage.writeLog("异步退出等候室 trialCode = ${signSaveRequest?.trialCode}, trialId = ${signSaveRequest?.trialId}成功")
                    },
                    error = {
                        FileStorage.writeLog("异步退出等候室 trialCode = ${signSaveRequest?.trialCode}, trialId = ${signSaveRequest?.trialId}失败")
                    }).catch {
                }
                    .collect {

                    }
            }
        }
    }

    private fun joinGmsChannel() {
        val signSaveRequest = CloudUtil.getSignSaveRequest()
        // Kept for the leave call in initData; the join callbacks are empty, so a failed join
        // shows nothing, unlike joinAmsChannel.
        gmsChannel = GmsManager.getInstance().joinChannel(
            signSaveRequest?.trialId,
            object : JoinCallback {
                override fun onSuccess() {
                }

                override fun onFailure() {
                }
            })
    }
}
