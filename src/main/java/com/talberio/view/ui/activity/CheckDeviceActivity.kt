/*
 * Runs a device check before a trial session: it previews the front camera with CameraX, samples
 * the microphone to drive a level meter, and after a 1.5-second delay reports the audio mode and
 * network state, enabling the next button only when the camera, audio and network flags are all
 * true. Pressing next either starts face verification through a server-issued token and a
 * ZIMFacade verify, or asks for the witness state; LiveData observers then chain the replies
 * through face-verify reporting, the discipline screen, AMS or GMS socket login, and a
 * waiting-room or guarantee-preview request. The waiting-room reply either opens the waiting room
 * or sends a join-trial request, whose reply opens the meeting screen or a dialog that resends the
 * request with kickOffTerminal set. faceStatus, cameraReady, isFaceChecked and isNetworkChecked
 * are shared by these callbacks. The loading flag drives a progress widget that each login failure
 * path closes by setting it to false.
 */
package com.talberio.view.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import app.gms.GmsManager as AmsManager
import app.gms.ErrorInfo2
import app.gms.SocketListener
import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.bean.LoginParams
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.HasTerminalRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialRequest
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.view.widget.SweetDialog
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse
import com.exqoo.court.R
import app.meeting.control.DataStoreUtils
import app.util2.observeLiveData
import app.binding.VoiceRecordBinding
import app.util2.disable
import app.util2.enable
import app.util2.bindUiThreadCallback
import app.util2.registerActivityResult
import app.util2.boundsToIntrinsic as setDrawableBoundsToIntrinsic
import app.util2.IntentHelper.startActivityWithExtras
import app.gms2.GmsCallback
import app.gms2.GmsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import storage.FileStorage
import storage.NameValidator
import app.viewmodel.GuaranteeViewModel
import app.viewmodel.LawDetailViewModel
import app.viewmodel.RegisterPasswordViewModel
import kotlin.math.log10

/**
 * One onClick serves both action buttons, branching on view id. startBtn stays disabled until
 * setNextBtnEnable sees all three device checks pass.
 */
class CheckDeviceActivity :
    HiltCheckDeviceActivity<VoiceRecordBinding>(R.layout.activity_check_device), View.OnClickListener {

    private val deviceViewModel: RegisterPasswordViewModel by viewModels()
    /**
     * Read once from the launching intent, defaulting to false. In onClick it chooses between face
     * verification and the witness-state request.
     */
    private val needFace by lazy { intent.getBooleanExtra("needToFace", false) }
    /**
     * May be null when the extra is absent; every face path checks it with TextUtils.isEmpty or
     * NameValidator before use.
     */
    private val userName by lazy { intent.getStringExtra("userName") }
    /**
     * Sent with userName in AliTokenRequest and AliVerifyTokenRequest; no token request is made
     * when either one is empty.
     */
    private val userIdCard by lazy { intent.getStringExtra("userIdCard") }

    private val verifyViewModel: LawDetailViewModel by viewModels()
    private val guaranteeViewModel: GuaranteeViewModel by viewModels()

    /**
     * Holds the result of isAudioInUse from checkDeviceStatus, not a face result. It joins
     * cameraReady and isNetworkChecked in the gate for the next button.
     */
    var isFaceChecked = false
    /**
     * Set by hasNetworkConnection in checkDeviceStatus and read by every call that recomputes the
     * next-button gate.
     */
    var isNetworkChecked = false
    /**
     * Created in startAudioRecording, read by the level-meter handler, and released and nulled in
     * onDestroy.
     */
    private var audioRecord: AudioRecord? = null
    /**
     * Main-looper handler that reschedules itself with message 1; onDestroy removes pending
     * message 1 so the meter stops.
     */
    private var handler: Handler? = null

    /**
     * Kept so stopCamera can unbind every use case, whether the bind came from initView or from
     * monitorFoldState.
     */
    private var cameraProvider : ProcessCameraProvider? = null
    private var camera : androidx.camera.core.Camera? = null
    private var preview: Preview? = null

    /**
     * 0 until a face check runs, 1 when ZIMFacade returns code 1000, 2 on any other code, on a
     * missing token or on a non-Chinese name. It is forwarded as the faceStatus extra and as
     * validResult in join requests.
     */
    private var faceStatus = 0

    /**
     * A single Animation instance is started on backIv, micIv and avatarIv; each view clears it
     * when its own check finishes.
     */
    private val rotateAnim: Animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
    }
    /**
     * Bounds are set to the intrinsic size because setCompoundDrawables draws nothing for a
     * drawable with empty bounds.
     */
    private val successDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.device_check_success, null).apply {
            setDrawableBoundsToIntrinsic()
        }
    }
    private val failDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.device_check_fail, null).apply {
            setDrawableBoundsToIntrinsic()
        }
    }

    /**
     * "2" selects the alternate title; the observers read the same stored key again instead of
     * this field.
     */
    private var zhongcaiType: String? = "1"

    /**
     * Filled in initView from ZIMFacade.getMetaInfos and sent with every AliTokenRequest.
     */
    private var metaInfo = ""
    /**
     * Reset just before the GMS token request; the same value goes into the request and into
     * LoginParams in loginGms, so both carry one timestamp.
     */
    private var startTime = System.currentTimeMillis()


    /**
     * Finishes this screen when another component sends the local "checkDevice" broadcast. It is
     * registered in initView and unregistered in onDestroy.
     */
    private val checkDeviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.info("checkDevice ---- ${intent?.action}")
            if (intent?.action == "checkDevice") {
                finish()
            }
        }
    }


    /**
     * Registers the receiver, sets the title and buttons, schedules the network and audio checks,
     * starts the spinners, then starts the fold watcher, camera and microphone.
     */
    override fun initView() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            checkDeviceReceiver, IntentFilter("checkDevice")
        )
        // Falls back to "1" when nothing is stored, which selects the default title.
        zhongcaiType = DataStoreUtils.getData("xinfang_zhongcai_type", "1")
        with(binding) {
            actionBar.backIv.isVisible = true
            actionBar.titleTv.paint.isFakeBoldText = true
            // Sends "exitMeeting" before finishing, the same pair of steps onBackPressed runs.
            actionBar.backIv.setOnClickListener {
                LocalBroadcastManager.getInstance(this@CheckDeviceActivity).sendBroadcast(Intent("exitMeeting"))
                finish()
            }
            actionBar.titleTv.setText(
                if (zhongcaiType == "2") {
                    R.string.check_device_before_xin_fang
                } else {
                    R.string.check_device_before
                }
            )
            // Disabled first so the button cannot be pressed before the delayed checks and the
            // camera bind have all reported.
            startBtn.disable()
            stopBtn.setOnClickListener(this@CheckDeviceActivity)
            startBtn.setOnClickListener(this@CheckDeviceActivity)
            // checkDeviceStatus runs 100 ms after setup, and each of its checks waits another 1.5
            // s before reporting.
            stopBtn.postDelayed({
                checkDeviceStatus()
            }, 100)
            rotateAnim.interpolator = LinearInterpolator()
            // backIv stands for the camera row; showCameraReady or showCameraError stops its
            // spinner.
            backIv.startAnimation(rotateAnim)
            micIv.startAnimation(rotateAnim)
            avatarIv.startAnimation(rotateAnim)
            // Collected once here so the later token requests can send it without querying again.
            metaInfo = ZIMFacade.getMetaInfos(this@CheckDeviceActivity)
            // monitorFoldState may also call startCamera while cameraReady is false; startCamera
            // unbinds everything before binding, so a second bind replaces the first.
            monitorFoldState()
            // 启动视频
            startCamera()
            // 启动音频
            startAudioRecording()
        }
    }

    /**
     * getMinBufferSize returns a byte count for 8000 Hz, default channel, 16-bit PCM. Here it is
     * also used as the number of 16-bit samples in audioBuffer and in each read.
     */
    private val minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT)
    /**
     * The whole array is summed on every meter tick, not only the samples the latest read filled.
     */
    val audioBuffer = ShortArray(minBufferSize)

    /**
     * Builds the recorder, rebuilds it once if the first attempt is uninitialized, starts it only
     * when initialized, then posts message 1 to begin the level loop.
     */
    @SuppressLint("MissingPermission")
    private fun startAudioRecording() {
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            8000,
            AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT,
            minBufferSize
        )
        audioRecord = record
        // The second AudioRecord is not checked here; the state test inside the try block decides
        // whether recording starts.
        if (record.state == AudioRecord.STATE_UNINITIALIZED) {
            audioRecord?.release()
            audioRecord = null
            // 重新创建 audioRecord
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                8000,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize
            )
        }
        // startRecording can throw IllegalStateException; it is printed and the level loop is
        // still started.
        try {
            audioRecord?.let {
                if (it.state == AudioRecord.STATE_INITIALIZED) {
                    it.startRecording()
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
        // Reuses an existing handler. With no recorder, read falls back to 1, the handler exits
        // without rescheduling, and the loop ends after one tick.
        handler = getAudioHandler()
        handler?.sendEmptyMessage(1)
    }

    /**
     * Wires every server reply to the next step of the join flow, and the loading flag to the
     * progress widget.
     */
    override fun observerViewModel() {
        observeLiveData(deviceViewModel.verifyTokenLiveData) {}
        with(verifyViewModel){
            // Status "0" skips face checking: type "2" calls stopFaceCheck, any other type opens
            // CourtDisciplineActivity with faceStatus 0. Status "1" runs the same face steps as
            // the next button. Any other status is ignored.
            observeLiveData(witnessData) {
                if (it != null) {
                    if (it.trialWitnessStatus == "0") {
                        // Read fresh on each reply, with a null result mapped to "1".
                        val type = DataStoreUtils.getData("xinfang_zhongcai_type", "1") ?: "1"
                        if(type == "2"){
                            stopFaceCheck()
                        }else{
                            val intent = Intent(this@CheckDeviceActivity, CourtDisciplineActivity::class.java)
                            intent.putExtra("faceStatus", 0)
                            cameraLauncher.launch(intent)
                        }
                    } else if(it.trialWitnessStatus == "1"){
                        // A name that fails NameValidator.isChineseName skips the token and is
                        // reported as a failed face check with status 2.
                        if (!NameValidator.isChineseName(userName)) {
                            faceStatus = 2
                            CloudUtil.showToast(R.string.face_verify_fail)
                            val signSaveRequest = CloudUtil.getSignSaveRequest()
                            // The report needs trialId, trialRole and trialCode all non-empty; if
                            // one is missing no request is sent and no later observer fires.
                            if (!TextUtils.isEmpty(signSaveRequest?.trialId) && !TextUtils.isEmpty(
                                    signSaveRequest?.trialRole
                                )
                                && !TextUtils.isEmpty(
                                    signSaveRequest?.trialCode
                                )
                            ) {
                                verifyViewModel.requestFaceVerify(
                                    FaceVerifyRequest(
                                        trialId = signSaveRequest?.trialId,
                                        trialRole = signSaveRequest?.trialRole,
                                        trialCode = signSaveRequest?.trialCode,
                                        isSuccess = null
                                    )
                                )
                            }
                        } else {
                            // Both identity fields must be present, otherwise the face flow stops
                            // here with no request.
                            if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                                verifyViewModel.requestAliToken(
                                    AliTokenRequest(
                                        idCard = userIdCard,
                                        username = userName,
                                        metaInfo = metaInfo,
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // Runs after every face-verify report. Type "2" calls stopFaceCheck; otherwise the
            // discipline screen opens carrying the current faceStatus.
            observeLiveData(faceVerifyData) {
                if (it != null) {
                    val type = DataStoreUtils.getData("xinfang_zhongcai_type", "1") ?: "1"
                    if(type == "2"){
                        stopFaceCheck()
                    }else{
                        val intent = Intent(this@CheckDeviceActivity, CourtDisciplineActivity::class.java)
                        intent.putExtra("faceStatus", faceStatus)
                        cameraLauncher.launch(intent)
                    }
                }
            }
            // Stores the received socket settings, then logs in through AMS on the V2 socket path
            // or through GMS otherwise.
            observeLiveData(gmsConfigData) {
                if(it != null){
                    //缓存gms及pass配置
                    lifecycleScope.launch(Dispatchers.IO) {
                        if (it.gmsApiUrl != null) {
                            DataStoreUtils.saveData("gmsApiUrl", it.gmsApiUrl)
                        }
                        if (it.gmsAppId != null) {
                            DataStoreUtils.saveData("GMSAppId", it.gmsAppId)
                        }
                        if (it.gmsLogUrl != null) {
                            DataStoreUtils.saveData("GmsLogUrl", it.gmsLogUrl)
                        }
                        if (it.gmsAppKey != null) {
                            DataStoreUtils.saveData("GMSAppKey", it.gmsAppKey)
                        }
                        if (it.paasApiUrl != null) {
                            DataStoreUtils.saveData("PassApiUrl", it.paasApiUrl)
                        }
                        if (it.paasLogUrl != null) {
                            DataStoreUtils.saveData("PassLogUrl", it.paasLogUrl)
                        }
                        if (it.paasAppId != null) {
                            DataStoreUtils.saveData("PassAppId", it.paasAppId)
                        }
                        if (it.paasAppSecret != null) {
                            DataStoreUtils.saveData("PassAppSecret", it.paasAppSecret)
                        }
                    }
                    // The same isSocketVersionV2 check later decides which meeting activity opens
                    // after a successful join.
                    if(CloudUtil.isSocketVersionV2()){
                        loginAms()
                    }else {
                        // Blank API and log URLs are passed as null. gmsAppId is asserted
                        // non-null, so a reply without it throws here.
                        GmsManager.getInstance().init(
                            applicationContext,
                            it.gmsAppId!!,
                            if (TextUtils.isEmpty(it.gmsApiUrl)) null else it.gmsApiUrl,
                            if (!TextUtils.isEmpty(it.gmsLogUrl)) it.gmsLogUrl else null,
                            true
                        )
                        // Refreshed so the token request and the later LoginParams use the same
                        // timestamp.
                        startTime = System.currentTimeMillis()
                        val gmsTokenRequest = GmsTokenRequest(DataStoreUtils.getData("DeviceIdNew", ""), startTime.toString())
                        verifyViewModel.requestGmsToken(gmsTokenRequest)
                    }
                }
            }
            // A null token counts as a failed face check: the failure is reported and faceStatus
            // becomes 2. A token starts ZIMFacade verify with its bizid.
            observeLiveData(aliTokenData) { entity ->
                if (entity == null) {
                    CloudUtil.showToast(R.string.face_verify_fail)
                    val signSaveRequest = CloudUtil.getSignSaveRequest()
                    if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                        && !TextUtils.isEmpty(signSaveRequest?.trialId)
                        && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                    ) {
                        verifyViewModel.requestFaceVerify(
                            FaceVerifyRequest(
                                trialId = signSaveRequest?.trialId,
                                trialRole = signSaveRequest?.trialRole,
                                trialCode = signSaveRequest?.trialCode,
                                isSuccess = null
                            )
                        )
                    }
                    faceStatus = 2
                } else {
                    val zimFacade = ZIMFacadeBuilder.create(this@CheckDeviceActivity)
                    // Inside the result callback the server is asked to verify the bizid, a toast
                    // shows the outcome, and the face result is reported before faceStatus is set.
                    zimFacade.verify(entity.bizid, false) { response: ZIMResponse ->
                        Logger.info("zipRes ------- ${response.code} , ${response.reason}, ${response.retMessageSub}")
                        deviceViewModel.verifyToken(
                            AliVerifyTokenRequest(
                                bizid = entity.bizid,
                                idCard = userIdCard,
                                username = userName,
                            )
                        )
                        // Only response code 1000 is shown as success; every other code shows the
                        // failure text.
                        if (response.code == 1000) {
                            CloudUtil.showToast(R.string.face_verify_success)
                        } else {
                            CloudUtil.showToast(R.string.face_verify_fail)
                        }
                        val signSaveRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                            && !TextUtils.isEmpty(signSaveRequest?.trialId)
                            && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                        ) {
                            verifyViewModel.requestFaceVerify(
                                FaceVerifyRequest(
                                    trialId = signSaveRequest?.trialId,
                                    trialRole = signSaveRequest?.trialRole,
                                    trialCode = signSaveRequest?.trialCode,
                                    isSuccess = null
                                )
                            )
                        }
                        // Example: code 1000 gives 1, and code 1001 or any other value gives 2.
                        faceStatus = if (response.code == 1000) 1 else 2
                        true
                    }
                }
            }
            // Both branches log in with the received token; the first one also initializes GMS
            // from the stored settings when it is not connected.
            observeLiveData(gmsTokenData) {
                if(it != null){
                    if(!GmsManager.getInstance().isConnected()){
                        // Reads the values the gmsConfigData observer stored. GMSAppId is asserted
                        // non-null, so an absent stored value throws.
                        GmsManager.getInstance().init(
                            AppContext.getApp(),
                            DataStoreUtils.getData("GMSAppId", "")!!,
                            DataStoreUtils.getData("gmsApiUrl", ""),
                            DataStoreUtils.getData("GmsLogUrl", ""),
                            true
                        )
                        loginGms(it.gmsToken)
                    }else{
                        loginGms(it.gmsToken)
                    }
                }
            }
            observeLiveData(joinTrialData) {
                if (it != null) {
                    // isAvoid shows a confirm dialog. Confirming sends the join request again with
                    // kickOffTerminal = true. Without isAvoid, the meeting screen opens and this
                    // screen finishes.
                    if(it.isAvoid == true){
                        // The dialog's button resends the join with kickOffTerminal = true and
                        // closes the dialog. A missing field means no request is sent, but the
                        // dialog still closes.
                        val sweetDialog = SweetDialog(this@CheckDeviceActivity)
                        runOnUiThread {
                            sweetDialog.setTitle("提示")
                            sweetDialog.setTopText(it.trialStatus ?: "")
                            sweetDialog.setButtonText("加入庭审")
                            sweetDialog.setButtonClickListener {
                                val signSaveRequest = CloudUtil.getSignSaveRequest()
                                // This retry needs userName as well as trialCode, trialId and
                                // trialRole, the same four fields the waiting-room request checks.
                                if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                                    && !TextUtils.isEmpty(signSaveRequest?.trialId)
                                    && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                                    && !TextUtils.isEmpty(signSaveRequest?.userName)
                                ) {
                                    verifyViewModel.requestJoinTrial(
                                        JoinTrialRequest(
                                            trialCode = signSaveRequest?.trialCode,
                                            trialId = signSaveRequest?.trialId,
                                            sn = DataStoreUtils.getData("DeviceIdNew", ""),
                                            trialRole = signSaveRequest?.trialRole,
                                            userName = signSaveRequest?.userName,
                                            validResult = faceStatus,
                                            kickOffTerminal = true
                                        )
                                    )
                                }
                                sweetDialog.dismiss()
                            }
                            sweetDialog.show()
                        }
                    }else {
                        FileStorage.writeLog("joinTrial success : $it")
                        // The V2 socket path opens VideoMeetingAmsActivity, the other path
                        // VideoMeetingActivity; both receive the join result and faceStatus.
                        if(CloudUtil.isSocketVersionV2()){
                            startActivityWithExtras(this@CheckDeviceActivity,VideoMeetingAmsActivity::class.java, "JoinTrialValue" to it, "faceStatus" to faceStatus)
                        }else{
                            startActivityWithExtras(
                                this@CheckDeviceActivity,
                                VideoMeetingActivity::class.java,
                                "JoinTrialValue" to it,
                                "faceStatus" to faceStatus
                            )
                        }
                        // Finishes after starting the meeting screen, so back from the meeting
                        // does not return here.
                        finish()
                    }
                }
            }
            // enterRoom true opens WaitingRoomActivity and leaves this screen open. Otherwise a
            // join-trial request is sent with the current faceStatus.
            observeLiveData(waitingRoomData) {
                if(it != null){
                    if(it.enterRoom == true){
                        startActivityWithExtras(this@CheckDeviceActivity, WaitingRoomActivity::class.java,
                            "faceStatus" to faceStatus)
                    }else{
                        runOnUiThread {
                            val signSaveRequest = CloudUtil.getSignSaveRequest()
                            if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                                && !TextUtils.isEmpty(signSaveRequest?.trialId)
                                && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                                && !TextUtils.isEmpty(signSaveRequest?.userName)
                            ) {
                                verifyViewModel.requestJoinTrial(
                                    JoinTrialRequest(
                                        trialCode = signSaveRequest?.trialCode,
                                        trialId = signSaveRequest?.trialId,
                                        sn = DataStoreUtils.getData("DeviceIdNew", ""),
                                        trialRole = signSaveRequest?.trialRole,
                                        userName = signSaveRequest?.userName,
                                        validResult = faceStatus
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // guaranteeEdit "0" or "1" opens the guarantee editor; "2" or "4" opens the preview with
        // the returned HTML. Any other value, null included, falls through to the waiting-room
        // check.
        with(guaranteeViewModel){
            observeLiveData(guaranteePreviewLiveData) {
                if(it != null){
                    runOnUiThread {
                        when (it.guaranteeEdit) {
                            "0", "1" -> {
                                // setResult is called before finish so the caller receives
                                // RESULT_OK. finish only schedules destruction, so the
                                // startActivity call after it still runs.
                                setResult(Activity.RESULT_OK)
                                finish()
                                startActivityWithExtras(this@CheckDeviceActivity, GuaranteeActivity::class.java,
                                    "faceStatus" to faceStatus)
                            }
                            "2", "4" -> {
                                setResult(Activity.RESULT_OK)
                                finish()
                                startActivityWithExtras(this@CheckDeviceActivity, GuaranteePreviewActivity::class.java,
                                    "faceStatus" to faceStatus, "html" to it.guaranteeHtml)
                            }
                            else -> {
                                val signSaveRequest = CloudUtil.getSignSaveRequest()
                                if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                                    && !TextUtils.isEmpty(signSaveRequest?.trialId)
                                    && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                                    && !TextUtils.isEmpty(signSaveRequest?.userName)
                                ) {
                                    // The same request as submitCheckRequest builds; keep the two
                                    // in step.
                                    val isEnterWaitingRoomRequest = IsEnterWaitingRoomRequest(
                                        sn = DataStoreUtils.getData("DeviceIdNew", ""),
                                        trialCode = signSaveRequest?.trialCode,
                                        trialId = signSaveRequest?.trialId,
                                        trialRole = signSaveRequest?.trialRole,
                                        userName = signSaveRequest?.userName,
                                        mainRole = signSaveRequest?.mainRole
                                    )
                                    verifyViewModel.requestWaitingRoom(
                                        isEnterWaitingRoomRequest
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shows the widget while loading is true and dismisses it on false; bindUiThreadCallback
        // is expected to deliver these changes on the UI thread.
        verifyViewModel.run {
            // Login failures set false to close this dialog, so every failure path must set
            // false.
            loading.bindUiThreadCallback(this@CheckDeviceActivity) {
                if (it) {
                    widget.show()
                } else {
                    widget.dismiss()
                }
            }
        }
    }

    /**
     * Used instead of opening the discipline screen when the stored type is "2".
     */
    private fun stopFaceCheck() {
        verifyViewModel.loadNextPage()
    }

    /**
     * RESULT_OK from the launched discipline screen finishes this one; any other result leaves it
     * open.
     */
    private val cameraLauncher = registerActivityResult {
        Logger.debug(" --- CheckDevice -- ${it.resultCode} ")
        if(it.resultCode == Activity.RESULT_OK){
            finish()
        }
    }

    /**
     * Sends "exitMeeting" and finishes instead of calling the default back handling.
     */
    override fun onBackPressed() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("exitMeeting"))
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Resets only the audio and network rows and their spinners before rerunning
            // checkDeviceStatus; the camera row keeps its last state.
            R.id.check_retry_btn -> {
                with(binding) {
                    durationTv.setCompoundDrawables(null, null, null, null)
                    durationTv.setText(R.string.checking)
                    timerTv.setCompoundDrawables(null, null, null, null)
                    timerTv.setText(R.string.checking)
                    micIv.visibility = View.VISIBLE
                    avatarIv.visibility = View.VISIBLE
                    micIv.startAnimation(rotateAnim)
                    avatarIv.startAnimation(rotateAnim)
                    checkDeviceStatus()
                }
            }
            R.id.check_next_btn -> {
                // needFace chooses face verification. Without it, only the witness check is
                // requested, and only when trialCode and trialId are present.
                if (needFace) {
                    // Same decision as the witness status "1" branch: a non-Chinese name reports
                    // failure 2 directly, and any other name requests a face token.
                    if (!NameValidator.isChineseName(userName)) {
                        faceStatus = 2
                        val signSaveRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                                signSaveRequest?.trialId
                            )
                            && !TextUtils.isEmpty(
                                signSaveRequest?.trialRole
                            )
                        ) {
                            verifyViewModel.requestFaceVerify(
                                FaceVerifyRequest(
                                    trialId = signSaveRequest?.trialId,
                                    trialRole = signSaveRequest?.trialRole,
                                    trialCode = signSaveRequest?.trialCode,
                                    isSuccess = null
                                )
                            )
                        }
                    } else {
                        if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                            verifyViewModel.requestAliToken(
                                AliTokenRequest(
                                    idCard = userIdCard,
                                    username = userName,
                                    metaInfo = metaInfo,
                                )
                            )
                        }
                    }
                } else {
                    //不需要人脸验证
                    val signSaveRequest = CloudUtil.getSignSaveRequest()
                    // trialRole is not required here, unlike the face-verify report.
                    if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(signSaveRequest?.trialId)) {
                        verifyViewModel.requestWitnessState(
                            HasTerminalRequest(
                                trialId = signSaveRequest?.trialId,
                                trialCode = signSaveRequest?.trialCode
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from the AMS and GMS login callbacks. runOnUiThread runs submitCheckRequest at once
     * when already on the main thread and posts it otherwise.
     */
    private fun postWaitingCheck() {
        runOnUiThread {
            submitCheckRequest()
        }
    }

    /**
     * Chooses the next request after socket login from the trial role held in CloudUtil's sign
     * request.
     */
    private fun submitCheckRequest() {
        val signSaveRequest = CloudUtil.getSignSaveRequest()
        // This trial role goes to the guarantee preview instead of the waiting-room check, and its
        // participantId is the trialParticipantId.
        if (signSaveRequest?.trialRole == "800108") {
            guaranteeViewModel.requestPreview(
                GuaranteePreViewRequest(
                    participantId = signSaveRequest.trialParticipantId,
                    trialCode = signSaveRequest.trialCode,
                    trialId = signSaveRequest.trialId,
                )
            )
        } else {
            // All four fields must be non-empty. When one is missing no request is sent and the
            // flow stops after login.
            if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                && !TextUtils.isEmpty(signSaveRequest?.trialId)
                && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                && !TextUtils.isEmpty(signSaveRequest?.userName)
            ) {
                val isEnterWaitingRoomRequest = IsEnterWaitingRoomRequest(
                        sn = DataStoreUtils.getData("DeviceIdNew", ""),
                        trialCode = signSaveRequest?.trialCode,
                        trialId = signSaveRequest?.trialId,
                        trialRole = signSaveRequest?.trialRole,
                        userName = signSaveRequest?.userName,
                        mainRole = signSaveRequest?.mainRole
                    )
                verifyViewModel.requestWaitingRoom(
                    isEnterWaitingRoomRequest
                )
            }
        }
    }

    /**
     * Written by startCamera and stopCamera and read by the button gate and the fold watcher;
     * private set keeps those writes inside this class.
     */
    var cameraReady = false // 标志相机是否初始化成功
        private set

    /**
     * Called after each check finishes, so the last check to report decides the final button
     * state.
     */
    private fun setNextBtnEnable(enable: Boolean) {
        if (enable) {
            binding.startBtn.enable()
        } else {
            binding.startBtn.disable()
        }
    }

    /**
     * Passes for any mode other than MODE_INVALID, so the normal mode also counts as working
     * audio.
     */
    private fun isAudioInUse(): Boolean {
        val audioManager = (AppContext.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // 检查音频模式
        return audioManager.mode != AudioManager.MODE_INVALID
    }

    /**
     * Runs two coroutines that each wait 1.5 s and then report audio and network. viewModelScope
     * dispatches on the main thread, so they can update the views directly.
     */
    private fun checkDeviceStatus() {
        with(binding) {
            startBtn.disable()
            verifyViewModel.viewModelScope.launch {
                //音频: 检查音频模式
                delay(1500)  // 模拟延迟检测
                micIv.clearAnimation()
                micIv.visibility = View.GONE
                isFaceChecked = isAudioInUse()
                // Example: camera ready and audio true while the network coroutine has not
                // finished yet leaves the button disabled until that coroutine recomputes the
                // gate.
                setNextBtnEnable(cameraReady && isFaceChecked && isNetworkChecked)

                durationTv.setCompoundDrawables(if (isFaceChecked) successDrawable else failDrawable, null, null, null)
                durationTv.setText(if (isFaceChecked) R.string.hint_status_normal else R.string.hint_status_exception)
            }

            verifyViewModel.viewModelScope.launch {
                //网络: 手机当前网络状态
                delay(1500)  // 模拟延迟检测
                avatarIv.clearAnimation()
                avatarIv.visibility = View.GONE
                isNetworkChecked = hasNetworkConnection()
                setNextBtnEnable(cameraReady && isFaceChecked && isNetworkChecked)

                timerTv.setCompoundDrawables(if (isNetworkChecked) successDrawable else failDrawable, null, null, null)
                timerTv.setText(if (isNetworkChecked) R.string.hint_status_normal else R.string.hint_status_exception)
            }
        }
    }

    /**
     * True only when an active network exists and reports connected; no active network gives
     * false.
     */
    private fun hasNetworkConnection(): Boolean {
        val cm = AppContext.getApp().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        return activeNetwork?.isConnected == true
    }

    /**
     * Builds the meter handler once on the main looper and returns the same instance on later
     * calls.
     */
    private fun getAudioHandler() : Handler? {
        if(handler == null) {
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    //读取音频数据
                    val bufferReadResult = audioRecord?.read(audioBuffer, 0, minBufferSize)?: 1
                    var sum = 0L
                    for (shortValue in audioBuffer) {
                        // Each square fits in an Int, since 32768 squared is 1,073,741,824; the
                        // running total is a Long so the sum over the buffer does not overflow.
                        sum += (shortValue * shortValue).toLong()
                    }
                    // Results 0 and 1 end the loop; any other result updates the meter and
                    // schedules the next tick in 100 ms.
                    if(bufferReadResult != 0 && bufferReadResult != 1){
                        // Integer division comes before the log. Example: a sum of 8,000,000 over
                        // 800 samples gives 10,000, so 10 × log10(10,000) = 40 and the meter shows
                        // 40.
                        val dB = 10 * log10((sum / bufferReadResult).toDouble())
                        binding.voiceSizeView.voiceValue = dB.toInt()
                        sendEmptyMessageDelayed(1, 100)
                    }
                }
            }
        }
        return handler
    }

    /**
     * Initializes the AMS connection if needed, then waits on the listener; a ready or
     * already-logged-in result with a live connection continues to submitCheckRequest.
     */
    private fun loginAms(){
        if (!AmsManager.getInstance().isConnected()) {
            AmsManager.getInstance().initialize(true)
        }
        AmsManager.getInstance().closeChannel(object : SocketListener {
            override fun onReady() {
                // Being ready without a live connection is treated as a failure: loading is
                // cleared and a retry toast is shown.
                if (!AmsManager.getInstance().isConnected()) {
                    runOnUiThread {
                        verifyViewModel.loading.set(false)
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                    }
                    return
                }
                Logger.info("ams 登录成功")
                FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:成功")
                postWaitingCheck()
            }

            override fun onError(errorInfo: ErrorInfo2?) {
                // Error code 10 is handled like success as long as the connection is still up; any
                // other code clears loading and shows the mapped error message.
                if (errorInfo?.errorCode == 10) {
                    FileStorage.writeLog("庭审详情: 加入庭审 ，登录ams信息:已登录")
                    if (!AmsManager.getInstance().isConnected()) {
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        verifyViewModel.loading.set(false)
                        return
                    }
                    postWaitingCheck()
                } else {
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:失败 -> $errorInfo")
                    runOnUiThread {
                        verifyViewModel.loading.set(false)
                        CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo?.errorCode))
                    }
                }
            }
        })
    }

    /**
     * An empty token clears loading and shows a toast instead of attempting login.
     */
    private fun loginGms(gmsToken: String?){
        if(!TextUtils.isEmpty(gmsToken)){
            // The token and the stored device id are asserted non-null; startTime matches the
            // value sent in the token request.
            GmsManager.getInstance().login(LoginParams(gmsToken!!, DataStoreUtils.getData("DeviceIdNew", "")!!, startTime), object : GmsCallback {
                override fun onSuccess() {
                    Logger.info("Gms Login Success")
                    if (!GmsManager.getInstance().isConnected()) {
                        runOnUiThread {
                            verifyViewModel.loading.set(false)
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        }
                        return
                    }
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:成功")
                    postWaitingCheck()
                }
                override fun onFailure(errorInfo: ErrorInfo) {
                    Logger.error("Gms Login Fail errInfo = $errorInfo")
                    // Same handling as AMS: error code 10 with a live connection continues the
                    // flow, while every other failure clears loading and shows the mapped message.
                    if (errorInfo.errorCode == 10) {
                        FileStorage.writeLog("庭审详情: 加入庭审 ，登录gms信息:已登录")
                        if (!GmsManager.getInstance().isConnected()) {
                            runOnUiThread {
                                CloudUtil.showToast(R.string.error_network_disconnect_retry)
                                verifyViewModel.loading.set(false)
                            }
                            return
                        }
                        postWaitingCheck()
                    } else {
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:失败 -> $errorInfo")
                        runOnUiThread {
                            verifyViewModel.loading.set(false)
                            CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo.errorCode))
                        }
                    }
                }

            })
        }else{
            runOnUiThread {
                verifyViewModel.loading.set(false)
                CloudUtil.showToast("获取消息Token为空")
            }
        }
    }

    // 折叠屏状态变化时暂停或恢复相机
    private fun monitorFoldState(){
        val windowInfoTracker = WindowInfoTracker.getOrCreate(this)
        // Collects layout changes in lifecycleScope until the activity is destroyed. A device with
        // no FoldingFeature lands in the else branch, which starts the camera when it is not
        // ready.
        lifecycleScope.launch {
            windowInfoTracker.windowLayoutInfo(this@CheckDeviceActivity).collect { layoutInfo ->
                val foldingFeature = layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
                when (foldingFeature?.state) {
                    FoldingFeature.State.FLAT -> {
                        if (!cameraReady) {
                            // Waits 300 ms after the screen becomes flat, then rebinds the camera.
                            delay(300)
                            startCamera()
                        }
                    }
                    FoldingFeature.State.HALF_OPENED -> {
                        if (cameraReady) {
                            stopCamera("设备半折叠，已暂停相机")
                        }
                    }
                    else -> {
                        if (!cameraReady) {
                            startCamera()
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops the camera-row spinner, marks the row normal and recomputes the next-button gate.
     */
    private fun showCameraReady(){
        with(binding){
            backIv.clearAnimation()
            backIv.visibility = View.GONE

            // 相机
            setNextBtnEnable(cameraReady && isFaceChecked && isNetworkChecked)
            titleTv.setCompoundDrawables(successDrawable, null, null, null)
            titleTv.setText(R.string.hint_status_normal)
        }
    }

    /**
     * Stops the camera-row spinner, marks the row as an exception and recomputes the gate;
     * cameraReady is already false at this point.
     */
    private fun showCameraError(){
        with(binding){
            backIv.clearAnimation()
            backIv.visibility = View.GONE

            // 相机
            setNextBtnEnable(cameraReady && isFaceChecked && isNetworkChecked)
            titleTv.setCompoundDrawables(failDrawable, null, null, null)
            titleTv.setText(R.string.hint_status_exception)
        }
    }

    /**
     * Binds a front-camera Preview to this activity's lifecycle once the provider future
     * completes. Any exception sets cameraReady false, shows the error row and unbinds.
     */
    private fun startCamera(){
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the runOnUiThread calls below execute
        // immediately.
        cameraProviderFuture.addListener ({
            try {
                cameraProvider = cameraProviderFuture.get()
                // 初始化 Preview
                preview = Preview.Builder().build().apply {
                    setSurfaceProvider(binding.previewView.surfaceProvider)
                }

                // 选择前置摄像头
                val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

                // 绑定到生命周期
                cameraProvider?.unbindAll()
                // unbindAll just before this call means a repeated startCamera replaces the
                // previous binding instead of adding a second one.
                camera = cameraProvider?.bindToLifecycle(this, cameraSelector, preview)

                cameraReady = true
                runOnUiThread {
                    showCameraReady()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cameraReady = false
                runOnUiThread {
                    showCameraError()
                }
                stopCamera()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Unbinds every use case and clears cameraReady so the fold watcher and the gate see the
     * camera as off; an exception from unbindAll is printed and ignored.
     */
    private fun stopCamera(message : String? = "相机已停止"){
        try {
            cameraProvider?.unbindAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cameraReady = false
    }

    /**
     * Releases the recorder, removes pending meter ticks and unregisters the receiver that
     * initView registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.debug("CheckDeviceAc --- onDestroy")
        stopCamera("页面销毁")
        audioRecord?.release()
        audioRecord = null
        handler?.removeMessages(1)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(checkDeviceReceiver)
    }

    /**
     * Unbinds the camera on every stop, which leaves cameraReady false afterwards.
     */
    override fun onStop() {
        super.onStop()
        stopCamera("页面销毁")
    }

}
