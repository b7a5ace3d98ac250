/*
 * Shows a notice screen whose body comes from courtViewModel as an optional media url (played
 * through the shared MeetingProgressController) and optional HTML, and moves on only after the
 * user agrees and confirms. Opened with inMeeting, confirming just returns RESULT_OK to the
 * caller. Otherwise the confirm step saves a per-trial flag and calls
 * lawDetailViewModel.loadNextPage, and the login-and-join chain then runs through
 * lawDetailViewModel observers. The config observer stores the settings and then either logs into
 * AMS, or starts GMS and asks for a token that loginGms uses. A successful login reaches
 * joinWithSignRequest, whose replies lead to the guarantee, waiting-room or video screens, and
 * this activity then finishes. startTime is shared between the token request and the later GMS
 * login, so the two must run in that order.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.gms.GmsManager as AmsManager
import app.gms.ErrorInfo2
import app.gms.SocketListener
import app.gms2.GmsCallback
import app.gms2.GmsManager
import app.meeting.control.DataStoreUtils
import app.meeting.control.MeetingProgressController
import app.util2.observe as observeData
import app.repository.MainRepository
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import app.viewmodel.CourtDisciplineViewModel
import app.viewmodel.GuaranteeViewModel
import app.viewmodel.LawDetailViewModel
import app.binding.ContentBinding
import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.bean.LoginParams
import com.talberio.model.CourtDisciplineEntity
import com.talberio.model.GmsPassConfig
import com.talberio.model.GmsTokenEntity
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GuaranteeEntity
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JoinTrialRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.model.WaitingRoomEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import storage.FileStorage
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements both listener interfaces, so the agree checkbox reaches onCheckedChanged and the
 * content and button clicks reach onClick.
 */
class CourtDisciplineActivity : HiltCourtDisciplineActivity<ContentBinding>(R.layout.activity_court_discipline), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener{

    /**
     * Supplies the notice content (url and HTML) for the trialId requested in initView.
     */
    private val courtViewModel by viewModels<CourtDisciplineViewModel>()

    /**
     * Drives the whole join chain: config, GMS token, join-trial and waiting-room replies, plus
     * one of the loading flags.
     */
    private val lawDetailViewModel by viewModels<LawDetailViewModel>()

    /**
     * Returns the guarantee status that routeGuarantee turns into a screen choice.
     */
    private val guaranteeViewModel by viewModels<GuaranteeViewModel>()

    lateinit var mainRepository: MainRepository

    /**
     * Read once and cached, and nullable. It is used for the content request and for the confirm
     * flag, while the join methods read a fresh copy from CloudUtil each time.
     */
    private val signRequest by lazy {
        CloudUtil.getSignSaveRequest()
    }

    /**
     * When true, the checkbox is hidden and confirm only returns RESULT_OK. Back does not
     * broadcast exitMeeting, and onDestroy leaves the shared player running. Defaults to false
     * when the extra is absent.
     */
    private val inMeeting by lazy {
        intent.getBooleanExtra("inMeeting", false)
    }

    /**
     * Chooses the join route. When true, a join-trial request is sent directly. When false, the
     * server is first asked whether to enter the waiting room.
     */
    private val hasTerminal by lazy {
        intent.getBooleanExtra("hasTerminal", false)
    }

    /**
     * When true, the bottom bar and overlay are hidden, so the screen has no confirm control at
     * all.
     */
    private val inTrialDetail by lazy {
        intent.getBooleanExtra("inTrialDetail", false)
    }

    /**
     * Passed on as validResult in every join request and as an extra to each next screen. Defaults
     * to 0.
     */
    private val faceStatus by lazy{
        intent.getIntExtra("faceStatus", 0)
    }

    /**
     * Set again by refreshGmsToken, then sent as a string with the token request and as a number
     * in LoginParams, so both carry the same value.
     */
    private var startTime = System.currentTimeMillis()


    /**
     * Sets up the button state from the shared player's state when inMeeting, then the title text
     * from the stored type and the listeners. Finally it requests the content and attaches the
     * progress callback.
     */
    override fun initView() {
        val binding = binding
        binding.actionBar.backView.visibility = View.VISIBLE
        binding.actionBar.backIv.visibility = View.VISIBLE
        // The back arrow always broadcasts exitMeeting, even when inMeeting, unlike onBackPressed.
        binding.actionBar.backView.setOnClickListener {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
            finish()
        }
        if (inMeeting) {
            val progressController = MeetingProgressController
            // Keeps the button disabled only while the player is neither ready nor finished, for
            // example while media is still loading.
            if (!progressController.isReady && !progressController.isFinished) {
                disable(binding.actionButton)
            } else {
                enable(binding.actionButton)
            }
            if (progressController.isProgressing) {
                //已经在播放
                binding.seekBar.max = progressController.duration
                binding.progressBar.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text =
                    CloudUtil.formatDuration(progressController.duration / 1000L, false)
            } else if (progressController.isFinished) {
                binding.progressBar.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "--:--"
                enable(binding.actionButton)
            } else if (progressController.isReady) {
                enable(binding.actionButton)
            }
            binding.agreeCheckBox.visibility = View.GONE
            binding.actionButton.setText(R.string.tip_court_discipline)
        }
        if(inTrialDetail){
            binding.bottomLayout.visibility = View.GONE
            binding.overlayView.visibility = View.GONE
        }
        // Defaults to "1" when nothing is stored. Only "2" and "3" change the checkbox text; any
        // other value keeps the layout's checkbox text and only sets the title.
        val confirmType = DataStoreUtils.readValue("xinfang_zhongcai_type", "1")

        if (confirmType == "2"){  //2--信访
            binding.actionBar.titleText.setText(R.string.court_discipline_xin_fang)
            binding.agreeCheckBox.setText(R.string.tip_court_discipline_xin_fang)
        }else if(confirmType == "3"){  //3--仲裁
            binding.agreeCheckBox.setText(R.string.tip_court_discipline_zhongcai)
            binding.actionBar.titleText.setText(R.string.court_discipline_zhongcai)
        }else{ //庭审
            binding.actionBar.titleText.setText(R.string.court_discipline)
        }
        // Outside a meeting the confirm button starts disabled
        // here. It is enabled later by the checkbox, by content with an empty url, or by
        // onFinished while inMeeting.
        if (!inMeeting) disable(binding.actionButton)
        // Scrubbing is blocked, so the bar moves only through onProgress.
        binding.seekBar.isEnabled = false
        binding.agreeCheckBox.setOnCheckedChangeListener(this)
        binding.contentLayout.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        // With no trialId, no content request is sent, so contentLiveData gets nothing from this
        // screen.
        if (!TextUtils.isEmpty(signRequest?.trialId)) {
            courtViewModel.postRequest(TrailRecordRequest(signRequest?.trialId))
        }
        binding.webView.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))

        // Registered last so that the callbacks find every view already set up.
        setupProgressCallback()
    }

    /**
     * Wires each ViewModel stream to the next step of the flow. Every observer ignores null
     * values.
     */
    override fun initData() {
        observeData(this, courtViewModel.contentLiveData) { courtDisciplineEntity: CourtDisciplineEntity? ->
            if (courtDisciplineEntity != null) {
                // TextUtils.isEmpty is true for null too. So with no media there is nothing to
                // wait for: agreement is allowed at once and the media area is hidden.
                if (TextUtils.isEmpty(courtDisciplineEntity.url)) {
                    enable(binding.agreeCheckBox)
                    enable(binding.actionButton)
                    binding.contentLayout.visibility = View.GONE
                    binding.subtitleText.visibility = View.GONE
                } else {
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.subtitleText.visibility = View.VISIBLE
                    // The isEmpty check above guarantees the url is non-null here.
                    playUrl(courtDisciplineEntity.url!!)
                }
                // A null base URL is passed, so the HTML is shown with no base for relative links.
                if (!TextUtils.isEmpty(courtDisciplineEntity.html)) binding.webView.loadDataWithBaseURL(
                    null,
                    courtDisciplineEntity.html!!,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
        // GMS is initialised from the stored ids only when it is not connected. Both branches then
        // log in with the received token.
        observeData(this, lawDetailViewModel.gmsTokenData) { token: GmsTokenEntity? ->
            if (token != null) {
                val gmsManager = GmsManager.getInstance()
                if (!gmsManager.isConnected()) {
                    gmsManager.init(
                        AppContext.getApp(), DataStoreUtils.readValue(
                            "GMSAppId", ""
                        )!!,
                        DataStoreUtils.readValue("gmsApiUrl", ""),
                        DataStoreUtils.readValue("GmsLogUrl", "")
                    )

                    loginGms(token.gmsToken)
                } else {
                    loginGms(token.gmsToken)
                }
            }
        }
        // Each non-null field is saved on the IO dispatcher in a coroutine. The login branch below
        // runs at once without waiting for it, and uses the config fields directly.
        observeData(this, lawDetailViewModel.gmsConfigData) { gmsPassConfig: GmsPassConfig? ->
            if (gmsPassConfig != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    gmsPassConfig.gmsApiUrl?.let {
                        DataStoreUtils.saveData(
                            "gmsApiUrl",
                            gmsPassConfig.gmsApiUrl
                        )
                    }
                    gmsPassConfig.gmsAppId?.let {
                        DataStoreUtils.saveData(
                            "GMSAppId",
                            gmsPassConfig.gmsAppId
                        )
                    }
                    gmsPassConfig.gmsLogUrl?.let {
                        DataStoreUtils.saveData(
                            "GmsLogUrl",
                            gmsPassConfig.gmsLogUrl
                        )
                    }
                    gmsPassConfig.gmsAppKey?.let {
                        DataStoreUtils.saveData(
                            "GMSAppKey",
                            gmsPassConfig.gmsAppKey
                        )
                    }
                    gmsPassConfig.paasApiUrl?.let {
                        DataStoreUtils.saveData(
                            "PassApiUrl",
                            gmsPassConfig.paasApiUrl
                        )
                    }
                    gmsPassConfig.paasLogUrl?.let {
                        DataStoreUtils.saveData(
                            "PassLogUrl",
                            gmsPassConfig.paasLogUrl
                        )
                    }

                    gmsPassConfig.paasAppId?.let {
                        DataStoreUtils.saveData(
                            "PassAppId",
                            gmsPassConfig.paasAppId
                        )
                    }

                    gmsPassConfig.paasAppSecret?.let {
                        DataStoreUtils.saveData(
                            "PassAppSecret",
                            gmsPassConfig.paasAppSecret
                        )
                    }
                }

                // The V2 socket path logs into AMS and joins with no token step. Otherwise GMS is
                // started, with empty URLs passed as null, and a token is requested. Its reply
                // reaches the gmsTokenData observer, which calls loginGms.
                if (CloudUtil.isSocketVersionV2()) {
                    loginAms()
                } else {
                    GmsManager.getInstance().init(
                        applicationContext, gmsPassConfig.gmsAppId!!,
                        if (TextUtils.isEmpty(gmsPassConfig.gmsApiUrl)) null else gmsPassConfig.gmsApiUrl,
                        if (!TextUtils.isEmpty(gmsPassConfig.gmsLogUrl)) gmsPassConfig.gmsLogUrl else null, true
                    )
                    refreshGmsToken()
                }
            }
        }

        observeData(this, lawDetailViewModel.joinTrialData) { joinTrialEntity: JoinTrialEntity? ->
            if (joinTrialEntity != null) {
                // `== true` treats a null isAvoid as false, so a missing flag goes straight to the
                // join branch.
                if(joinTrialEntity.isAvoid == true){
                    val failDialog = SweetDialog(this@CourtDisciplineActivity)
                    runOnUiThread {
                        failDialog.setTitle("提示")
                        failDialog.setTopText(joinTrialEntity.trialStatus ?: "")
                        failDialog.setButtonText("加入庭审")
                        // The dialog's button resends the join with kickOffTerminal set, through
                        // onJoinRetry.
                        failDialog.setButtonClickListener { onJoinRetry(failDialog) }
                        failDialog.show()
                    }
                }else{
                    // Playback is stopped before leaving, because onDestroy stops it only when not
                    // inMeeting.
                    MeetingProgressController.stop()
                    FileStorage.writeLog("joinTrial success : $joinTrialEntity")
                    // The same two extras go to the AMS or the GMS video screen, chosen by socket
                    // version, to match the login path used earlier.
                    if (CloudUtil.isSocketVersionV2()) {
                        IntentHelper.startActivityWithExtras(
                            this@CourtDisciplineActivity,
                            VideoMeetingAmsActivity::class.java,
                            *arrayOf(
                                "JoinTrialValue" to joinTrialEntity,
                                "faceStatus" to faceStatus
                            )
                        )
                    } else {
                        IntentHelper.startActivityWithExtras(
                            this@CourtDisciplineActivity,
                            VideoMeetingActivity::class.java,
                            *arrayOf(
                                "JoinTrialValue" to joinTrialEntity,
                                "faceStatus" to faceStatus
                            )
                        )
                    }
                    LocalBroadcastManager.getInstance(this@CourtDisciplineActivity).sendBroadcast(
                        Intent("checkDevice")
                    )
                    finish()
                }
            }
        }

        // enterRoom true opens the waiting room. false or null falls back to a direct join through
        // retryJoinTrial.
        observeData(this, lawDetailViewModel.waitingRoomData) { waitingRoomEntity: WaitingRoomEntity? ->
            if (waitingRoomEntity != null) {
                if (waitingRoomEntity.enterRoom == true) {
                    MeetingProgressController.stop()
                    IntentHelper.startActivityWithExtras(
                        this@CourtDisciplineActivity,
                        WaitingRoomActivity::class.java,
                        *arrayOf("faceStatus" to faceStatus)
                    )
                    LocalBroadcastManager.getInstance(this@CourtDisciplineActivity).sendBroadcast(
                        Intent("checkDevice")
                    )
                    finish()
                } else {
                    runOnUiThread {
                        retryJoinTrial()
                    }
                }
            }
        }

        // Routing starts activities, so it is posted to the UI thread.
        observeData(this, guaranteeViewModel.guaranteeStatusLiveData) { guaranteeEntity: GuaranteeEntity? ->
            if (guaranteeEntity != null) {
                runOnUiThread { routeGuarantee(guaranteeEntity, guaranteeEntity) }
            }
        }

        // All three loading flags show or hide the same widget, so the latest signal from any of
        // them decides whether it is visible.
        bindUiThreadCallback(lawDetailViewModel.loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }

        bindUiThreadCallback(courtViewModel.loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }

        bindUiThreadCallback(guaranteeViewModel.loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    /**
     * Outside a meeting, leaving this screen also tells listeners to exit the meeting flow.
     */
    override fun onBackPressed() {
        if (!inMeeting) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        }
        super.onBackPressed()
    }

    /**
     * Checking the box enables the confirm button and unchecking disables it, whatever the media
     * state is.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            enable(binding.actionButton)
        } else {
            disable(binding.actionButton)
        }
    }

    /**
     * In a meeting, confirm only reports RESULT_OK to the caller; nothing is saved and no join is
     * started.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.confirm_btn) {
            if (inMeeting) {
                this.setResult(RESULT_OK)
                finish()
                return
            }
            submitConfirm()
        }
    }

    /**
     * Inside a meeting the shared controller is left as it is.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.info("CourtDis -- onDestroy")
        if (!inMeeting) {
            MeetingProgressController.stop()
        }
    }

    /**
     * Attaches the view updates to the shared MeetingProgressController, which reports start,
     * progress, idle and finish.
     */
    private fun setupProgressCallback() {
        MeetingProgressController.setCallback(object : MeetingProgressController.MeetingProgressCallback {
            override fun onStart(duration: Int) {
                binding.seekBar.max = duration
                binding.progressBar.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = CloudUtil.formatDuration(duration / 1000L, false)
            }

            // Shows the time remaining. With a duration of 120000 and progress of 30000, 90
            // seconds are formatted.
            override fun onProgress(progress: Int) {
                binding.seekBar.progress = progress
                binding.titleText.text = CloudUtil.formatDuration(
                    (MeetingProgressController.duration - progress) / 1000L, false
                )
            }

            // Shown when the player has nothing to play: the spinner is hidden and the time shows
            // a placeholder.
            override fun onIdle() {
                binding.progressBar.visibility = View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = "--:--"
            }

            // Outside a meeting, finishing playback does not enable the button; only the checkbox
            // does that there.
            override fun onFinished() {
                if (inMeeting) {
                    enable(binding.actionButton)
                }
            }
        })
    }

    /**
     * Initialises AMS if it is not connected, then calls closeChannel with a listener. onReady
     * joins only if the connection is now up. Error code 10 is handled the same way, as a prior
     * login. Any other error clears loading and shows a toast mapped from the code.
     */
    private fun loginAms() {
        if (!AmsManager.getInstance().isConnected()) {
            AmsManager.getInstance().initialize(true)
        }
        AmsManager.getInstance().closeChannel(object : SocketListener {
            override fun onReady() {
                if (!AmsManager.getInstance().isConnected()) {
                    runOnUiThread {
                        lawDetailViewModel.loading.set(false)
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                    }
                } else {
                    Logger.log("ams 登录成功")
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:成功")
                    joinWithSignRequest()
                }
            }

            override fun onError(errorInfo: ErrorInfo2?) {
                if (errorInfo?.errorCode == 10) {
                    Logger.log("登录ams信息:已登录")
                    FileStorage.writeLog("庭审详情: 加入庭审 ，登录ams信息:已登录")
                    if (!AmsManager.getInstance().isConnected()) {
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        lawDetailViewModel.loading.set(false)
                    } else {
                        joinWithSignRequest()
                    }
                } else {
                    Logger.log("登录ams信息:失败 -> $errorInfo")
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:失败 -> $errorInfo")
                    runOnUiThread {
                        lawDetailViewModel.loading.set(false)
                        CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo?.errorCode))
                    }
                }
            }
        })

    }

    /**
     * After the flag is saved, the next step arrives through the lawDetailViewModel observers
     * registered in initData.
     */
    private fun submitConfirm() {
        // read and confirmed: the trial screens skip the discipline for this trialCode from now on
        signRequest?.trialCode?.let { DataStoreUtils.saveSyncBoolean(it, true) }
        lawDetailViewModel.loadNextPage()
    }

    /**
     * Reads the sign request fresh and picks the next server call on the UI thread, because it is
     * called from socket callbacks. If any required field is empty, no request is sent and loading
     * is not cleared here.
     */
    private fun joinWithSignRequest() {
        val request = CloudUtil.getSignSaveRequest()
        runOnUiThread {
            // A null request compares unequal here, so it falls into the else branch, where the
            // empty-field checks stop it.
            if (request?.trialRole == "800108") {
                if (!TextUtils.isEmpty(request.trialCode) &&
                    !TextUtils.isEmpty(request.trialId) &&
                    !TextUtils.isEmpty(request.trialParticipantId)
                ) {
                    // This role needs trialParticipantId instead of role and userName. The reply
                    // reaches routeGuarantee through guaranteeStatusLiveData.
                    guaranteeViewModel.requestStatus(
                        GuaranteePreViewRequest(
                            request.trialParticipantId,
                            request.trialCode,
                            request.trialId
                        )
                    )
                }
            } else {
                if (hasTerminal) {
                    if (!TextUtils.isEmpty(request?.trialCode) &&
                        !TextUtils.isEmpty(request?.trialId) &&
                        !TextUtils.isEmpty(request?.trialRole) &&
                        !TextUtils.isEmpty(request?.userName)
                    ) {
                        val joinTrialRequest = JoinTrialRequest(
                            request?.trialCode,
                            request?.trialId,
                            DataStoreUtils.readValue(
                                "DeviceIdNew", ""
                            ),
                            trialRole = request?.trialRole,
                            userName = request?.userName,
                            validResult = faceStatus
                        )
                        lawDetailViewModel.requestJoinTrial(joinTrialRequest)
                    }
                } else {
                    if (!TextUtils.isEmpty(request?.trialCode) &&
                        !TextUtils.isEmpty(request?.trialId) &&
                        !TextUtils.isEmpty(request?.trialRole) &&
                        !TextUtils.isEmpty(request?.userName)
                    ) {
                        // Unlike the join request, this one also carries mainRole and puts the
                        // device id first.
                        val isEnterWaitingRoomRequest = IsEnterWaitingRoomRequest(
                            DataStoreUtils.readValue(
                                "DeviceIdNew", ""
                            ),
                            request?.trialCode,
                            request?.trialId,
                            request?.trialRole,
                            request?.userName,
                            request?.mainRole
                        )
                        lawDetailViewModel.requestWaitingRoom(isEnterWaitingRoomRequest)
                    }
                }
            }
        }

    }

    /**
     * Renews startTime before each token request, so the following loginGms sends the same
     * timestamp.
     */
    private fun refreshGmsToken() {
        startTime = System.currentTimeMillis()
        val gmsTokenRequest = GmsTokenRequest(
            DataStoreUtils.readValue(
                "DeviceIdNew", ""
            ), startTime.toString()
        )
        lawDetailViewModel.requestGmsToken(gmsTokenRequest)
    }

    /**
     * The string argument is the token taken from gmsTokenData. An empty token clears loading and
     * shows a toast without trying to log in.
     */
    private fun loginGms(localPath: String?) {
        if (!TextUtils.isEmpty(localPath)) {
            val gmsManager = GmsManager.getInstance()
            val deviceId = DataStoreUtils.readValue("DeviceIdNew", "")!!
            gmsManager.login(LoginParams(localPath!!, deviceId, startTime), object : GmsCallback {
                override fun onSuccess() {
                    Logger.log("Gms Login Success")
                    if (!GmsManager.getInstance().isConnected()) {
                        runOnUiThread {
                            lawDetailViewModel.loading.set(false)
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        }
                    } else {
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:成功")
                        joinWithSignRequest()
                    }
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    Logger.debug("Gms Login Fail errInfo = $errorInfo")
                    // Error code 10 still leads to joining when the connection is up. Otherwise
                    // the user is told to retry.
                    if (errorInfo.errorCode == 10) { //10--已登录
                        FileStorage.writeLog("庭审详情: 加入庭审 ，登录gms信息:已登录")
                        if (!GmsManager.getInstance().isConnected()) {
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                            Logger.log("loginGms already logined---not online")
                            lawDetailViewModel.loading.set(false)
                        } else {
                            joinWithSignRequest()
                        }
                    } else {
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:失败 -> $errorInfo")
                        Logger.log("loginGms fail $errorInfo")
                        runOnUiThread {
                            lawDetailViewModel.loading.set(false)
                            CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo.errorCode))
                        }
                    }
                }
            })
        } else {
            runOnUiThread {
                lawDetailViewModel.loading.set(false)
                CloudUtil.showToast("获取消息Token为空")
            }
        }
    }

    private fun playUrl(localPath: String) {
        Logger.debug("localPath = $localPath")
        var url: String = localPath
        if (!url.startsWith("http", ignoreCase = true)) {
            if (url.contains("/")) url = url.removePrefix("/")
            url = "https://files.host.example/$url"
        }
        MeetingProgressController.playUrl(url)
    }

    /**
     * Called when the waiting-room reply says not to enter. It joins directly, with the same four
     * required fields as the other join paths.
     */
    private fun retryJoinTrial() {
        val request = CloudUtil.getSignSaveRequest()
        if (!TextUtils.isEmpty(request?.trialCode) &&
            !TextUtils.isEmpty(request?.trialId) &&
            !TextUtils.isEmpty(request?.trialRole) &&
            !TextUtils.isEmpty(request?.userName)
        ) {
            val joinTrialRequest = JoinTrialRequest(
                request?.trialCode,
                request?.trialId,
                DataStoreUtils.readValue("DeviceIdNew", ""),
                trialRole = request?.trialRole,
                userName = request?.userName,
                validResult = faceStatus
            )
            lawDetailViewModel.requestJoinTrial(joinTrialRequest)
        }
    }

    /**
     * Same as retryJoinTrial but sets kickOffTerminal. The dialog is dismissed even when missing
     * fields stop the request.
     */
    private fun onJoinRetry(failDialog: SweetDialog) {
        val request = CloudUtil.getSignSaveRequest()
        if (!TextUtils.isEmpty(request?.trialCode) &&
            !TextUtils.isEmpty(request?.trialId) &&
            !TextUtils.isEmpty(request?.trialRole) &&
            !TextUtils.isEmpty(request?.userName)
        ) {
            val joinTrialRequest = JoinTrialRequest(
                request?.trialCode,
                request?.trialId,
                DataStoreUtils.readValue("DeviceIdNew", ""),
                trialRole = request?.trialRole,
                userName = request?.userName,
                validResult = faceStatus,
                kickOffTerminal = true
            )
            lawDetailViewModel.requestJoinTrial(joinTrialRequest)
        }
        failDialog.dismiss()
    }

    /**
     * "0"/"1" open the guarantee editor and "2"/"4" open the preview, with HTML taken from the
     * second argument. Any other value, including null, joins directly the same way as
     * joinWithSignRequest's non-guarantee branch.
     */
    private fun routeGuarantee(guaEntity : GuaranteeEntity, entity: GuaranteeEntity) {
        when (guaEntity.guaranteeEdit) {
            "0", "1" -> {
                MeetingProgressController.stop()
                IntentHelper.startActivityWithExtras(
                    this@CourtDisciplineActivity,
                    GuaranteeActivity::class.java, *arrayOf("faceStatus" to faceStatus)
                )
                LocalBroadcastManager.getInstance(this@CourtDisciplineActivity).sendBroadcast(
                    Intent("checkDevice")
                )
                finish()
            }

            "2", "4" -> {
                MeetingProgressController.stop()
                IntentHelper.startActivityWithExtras(
                    this@CourtDisciplineActivity,
                    GuaranteePreviewActivity::class.java,
                    *arrayOf("faceStatus" to faceStatus, "html" to entity.guaranteeHtml)
                )

                LocalBroadcastManager.getInstance(this@CourtDisciplineActivity).sendBroadcast(
                    Intent("checkDevice")
                )
                finish()
            }
            else -> {
                //直接加入
                val request = CloudUtil.getSignSaveRequest()
                // Same meaning as hasTerminal: true joins directly, false asks about the waiting
                // room first.
                val initedSocket = hasTerminal
                if (initedSocket) {
                    if (!TextUtils.isEmpty(request?.trialCode) &&
                        !TextUtils.isEmpty(request?.trialId) &&
                        !TextUtils.isEmpty(request?.trialRole) &&
                        !TextUtils.isEmpty(request?.userName)
                    ) {
                        val joinTrialRequest = JoinTrialRequest(
                            request?.trialCode,
                            request?.trialId,
                            DataStoreUtils.readValue(
                                "DeviceIdNew",
                                ""
                            ),
                            trialRole = request?.trialRole,
                            userName = request?.userName,
                            validResult = faceStatus
                        )
                        lawDetailViewModel.requestJoinTrial(joinTrialRequest)
                    }
                } else {
                    if (!TextUtils.isEmpty(request?.trialCode) &&
                        !TextUtils.isEmpty(request?.trialId) &&
                        !TextUtils.isEmpty(request?.trialRole) &&
                        !TextUtils.isEmpty(request?.userName)
                    ) {
                        val isEnterWaitingRoomRequest = IsEnterWaitingRoomRequest(
                            DataStoreUtils.readValue(
                                "DeviceIdNew",
                                ""
                            ),
                            request?.trialCode,
                            request?.trialId,
                            request?.trialRole,
                            request?.userName,
                            request?.mainRole
                        )
                        lawDetailViewModel.requestWaitingRoom(isEnterWaitingRoomRequest)
                    }
                }
            }
        }
    }

    companion object

}
