package com.talberio.view.ui.activity

import adapter.TrialDetailAdapter
import adapter.TrialPersonInfoAdapter
import app.gms.SocketListener as AmsCallback
import app.gms.ErrorInfo2 as AmsErrorInfo
import app.gms.GmsManager as AmsManager
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.bean.LoginParams
import com.talberio.CloudApplication
import com.talberio.model.AliTokenEntity
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.CaseTrailZipEntity
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GuaranteeEntity
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.HasTerminalRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialRequest
import com.talberio.model.LawDetailItemUserEntity
import com.talberio.model.MatchVersionRequest
import com.talberio.model.ModuleDetail
import com.talberio.model.ModuleList
import com.talberio.model.SignSaveRequest
import com.talberio.model.StreamAppConfig
import com.talberio.model.TrialDetailEntity
import com.talberio.model.TrialDetailInfoEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.model.TrialPersonInfo
import com.talberio.utils.AMapLocationUtil
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoGuideDialog
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.alipay.face.api.ZIMResponse
import com.amap.api.location.AMapLocationClient
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.meeting.control.DataStoreUtils
import app.util2.observe as observeData
import app.binding.AbstractCaseDetailBinding
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback as observeValue
import app.util2.parseLongOrZero
import app.util2.registerActivityResult
import app.gms2.GmsCallback
import app.gms2.GmsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.repository.MainRepository
import storage.DateUtils
import storage.FileStorage
import storage.NameValidator
import app.viewmodel.GuaranteeViewModel
import app.viewmodel.LawDetailViewModel
import app.viewmodel.RegisterPasswordViewModel
import app.viewmodel.SettingsViewModel
import kotlin.math.absoluteValue

/**
 * 庭审详情（庭审 / 信访 / 仲裁）
 */
class LawTrialDetailXfActivity : BaseLawTrialDetailXfActivity<AbstractCaseDetailBinding>(R.layout.activity_law_trial_detail_xinfang), View.OnClickListener {

    companion object {}

    lateinit var repository: MainRepository

    // ===== 核心字段 =====
    private var caseName: String? = null
    /**
     * Case code from the last bound case; handed to the case-file page, with an empty string sent
     * while it is still null.
     */
    private var caseCode: String? = null
    /**
     * Copied from the selected participant when join is pressed; it goes through
     * NameValidator.isChineseName and, with userIdCard, into AliTokenRequest and
     * AliVerifyTokenRequest, and startFaceVerify does nothing while it or userIdCard is empty.
     */
    private var userName: String? = null
    /**
     * Participant id card number, copied at join click alongside userName; it must be non-empty
     * before any Ali token request is sent.
     */
    private var userIdCard: String? = null
    /**
     * Becomes true in startFaceVerify and when the witness state is "1"; once true, the
     * faceVerifyData observer and openGuarantee take their post-verification branches, and nothing
     * in this class sets it back to false.
     */
    private var faceVerified = false
    /**
     * Marks a face check that should be retried: set by a 1003 response code or by a verify mode
     * of "-1"; checkTrialReady retries face verification only when this and faceVerified are both
     * true.
     */
    private var facePending = false
    private var caseId: String? = null
    /**
     * Answer of the last terminal check; chooses between the discipline page and the device-check
     * page, and between a direct join and the waiting-room request.
     */
    private var hasTerminal = false
    /**
     * True when the selected participant's needCertification is "1"; with a terminal present it
     * sends the flow into face checks instead of the witness-state request.
     */
    private var needToFace = false
    /**
     * Value sent as validResult in join requests and as the faceStatus extra: 1 after a verify
     * mode of "1", 2 otherwise, and 0 when a mode of "-1" is seen or after any join response.
     */
    private var faceStatus = 0
    /**
     * Trial id from the intent; bindZipEntity binds only the trail entry with this id, and every
     * law-data request carries it.
     */
    private var trialId: String? = null
    /**
     * Starts as the intent role and is replaced by the chosen participant's role on join click;
     * role code 800114 skips media permissions and face steps and joins directly after login, and
     * both 800114 and 800108 hide the case-file icon.
     */
    private var trialRole: String? = null
    /**
     * Trial code from the intent, later replaced on join click; when empty, bindTrialDetail
     * selects the first listed role instead of matching a participant, and exitConfirm is turned
     * off.
     */
    private var trialCode: String? = null
    /**
     * The trail entry whose id equals trialId; read every second by refreshTrialTimer, so the
     * timer draws nothing until the first bind.
     */
    private var trialDetail: TrialDetailEntity? = null
    /**
     * Participant the user acts as; set by bindTrialDetail or the role picker and read on join
     * click, so a join press before it is set does nothing.
     */
    private var selectedPerson: TrialPersonInfo? = null
    /**
     * Filled from CloudUtil on the first getOrCreateSignRequest call and reused without reloading
     * afterwards; several paths read CloudUtil.getSignSaveRequest directly instead of this cache.
     */
    private var signSaveRequest: SignSaveRequest? = null
    /**
     * createOrganizationId of the case; when present it triggers the module-version request whose
     * reply is stored by saveModuleVersions.
     */
    private var matchVersion: String? = null

    /** ViewModels */
    private val trialViewModel: RegisterPasswordViewModel by viewModels()
    /**
     * Carries most of the screen's traffic: law data, terminal, witness, face, token, config and
     * join requests are sent through it and answered on the LiveData that initObserver watches.
     */
    private val trialInfoViewModel: LawDetailViewModel by viewModels()
    /**
     * Used only for logout when the exit dialog is confirmed.
     */
    private val witnessViewModel: SettingsViewModel by viewModels()
    /**
     * Loads the guarantee preview for role 800108 after login; its reply is routed by
     * openGuarantee.
     */
    private val guaranteeViewModel: GuaranteeViewModel by viewModels()

    /** 列表适配器 */
    private val trialDetailAdapter by lazy { TrialPersonInfoAdapter() }
    /**
     * Shows the participant groups built at the end of bindTrialDetail; the case-wide person list
     * goes to trialDetailAdapter.
     */
    private val trialPersonInfoAdapter by lazy { TrialPersonInfoAdapter() }

    /**
     * Face verification outcome: "1" after a 1000 response, "2" after any other result or a failed
     * name check; the faceVerifyData observer handles "-1" on its own branch.
     */
    private var verifyMode: String? = ""

    private val caseCodes by lazy { arrayListOf<String>() }

    /**
     * Both sections start expanded; each header click flips the flag after changing the arrow,
     * label and visibility.
     */
    private var personsExpanded = true
    private var infoExpanded = true

    /** 模态类型：1=庭审, 2=信访, 3=仲裁 */
    private var xinfangType: String? = DataStoreUtils.readValue("xinfang_zhongcai_type", "1")

    /**
     * When false, back leaves without the dialog and without logout, the back button reads back
     * instead of exit, and the role picker button may appear for participants with more than one
     * role.
     */
    private var exitConfirm = true

    /**
     * Set when opened from the platform trial list; hides the scan icon and makes onDestroy delete
     * the stored final base URL keys.
     */
    private val fromPlatTrial by lazy { intent.getBooleanExtra("fromPlatTrial", false) }

    /** 扫码进入 */
    private val userEnter by lazy { intent.getBooleanExtra("UserEnter", false) }

    /**
     * Device meta info from ZIMFacade, read once in initData and sent with each Ali token request.
     */
    private var metaInfo: String? = ""

    /** 剩余时间低于该值时显示倒计时 */
    private val countdownThreshold by lazy { 24 * 60 * 60 * 1000L }

    /** 视频教程弹窗 */
    private val videoGuideDialog by lazy { VideoGuideDialog(this) }

    /** 流配置 */
    private val streamConfigs = ArrayList<StreamAppConfig>()

    /** 广播接收器 */
    private val trialReceiver = object : BroadcastReceiver() {
        // Receives the local broadcasts registered in initData: "face" starts face verification,
        // "exitMeeting" reloads the law data so the status shown is current once a meeting is
        // left.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "face") {
                FileStorage.writeLog("LawTrialDetail-> faceReceiver face")
                startFaceVerify()
            } else if (intent?.action == "exitMeeting") {
                FileStorage.writeLog("LawTrialDetail-> faceReceiver exitMeeting")
                caseId?.let {
                    // The logged-in account is sent only when accountHasLogin is true, otherwise
                    // the account argument is null; the same request is built in several places in
                    // this class.
                    val req = TrialInfoRequest(
                        it, trialId,
                        if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                            DataStoreUtils.readValue("loginAccount", "")
                        } else null
                    )
                    trialInfoViewModel.requestLaw(req)
                }
            }
        }
    }

    private var firstLoad = true

    /** 文件列表结果回调 */
    private val fileListLauncher = registerActivityResult(this) {
        // Only an OK result from the file list reloads; retry() is called before requestLaw, as in
        // initData.
        if (it.resultCode == Activity.RESULT_OK) {
            trialInfoViewModel.retry()
            caseId?.let { cid ->
                val req = TrialInfoRequest(
                    cid, trialId,
                    if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                        DataStoreUtils.readValue("loginAccount", "")
                    } else null,
                    null
                )
                trialInfoViewModel.requestLaw(req)
            }
        }
    }

    /**
     * Reset by requestGmsToken and reused by loginGms, so the token request and the login carry
     * the same timestamp.
     */
    private var gmsTimestamp = System.currentTimeMillis()

    /**
     * Registers the receiver first, then reads the intent ids, sets up the action bar, labels and
     * lists for the modality, requests the law data, asks for location and starts the per-second
     * timer.
     */
    override fun initData() {
        FileStorage.writeLog("LawTrialDetail-> initData")
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter("face").apply {
            addAction("exitMeeting")
        }
        localBroadcastManager.registerReceiver(trialReceiver, filter)
        caseId = intent.getStringExtra("caseId")
        trialId = intent.getStringExtra("trialId")
        trialCode = intent.getStringExtra("trialCode")
        trialRole = intent.getStringExtra("trialRole")

        // Next and back both store VideoGuideNeverShow, so later reminders show the inline layout
        // instead of the dialog; next also opens the tutorial, while skip stores nothing and the
        // dialog appears again on the next reminder.
        videoGuideDialog.setNextListener {
            videoGuideDialog.dismiss()
            binding.lawDataSwapLayout.visibility = View.VISIBLE
            DataStoreUtils.writeValue("VideoGuideNeverShow", true)
            IntentHelper.startActivityWithExtras(this, VideoGuideActivity::class.java)
        }
        videoGuideDialog.setBackListener {
            videoGuideDialog.dismiss()
            binding.lawDataSwapLayout.visibility = View.VISIBLE
            DataStoreUtils.writeValue("VideoGuideNeverShow", true)
        }
        videoGuideDialog.setSkipListener {
            videoGuideDialog.dismiss()
            binding.lawDataSwapLayout.visibility = View.VISIBLE
        }

        // Without a trial code, or when entered by scanning, back needs no confirmation and skips
        // the logout.
        if (trialCode.isNullOrEmpty() || userEnter) {
            exitConfirm = false
        }

        val binding = this.binding
        binding.lifecycleOwner = this
        binding.setViewModel(trialInfoViewModel)

        val actionBar = binding.includedActionBar
        actionBar.setChecked(true)
        actionBar.backBtn.visibility = View.VISIBLE
        actionBar.rightTv.visibility = View.GONE
        actionBar.backBtn.setOnClickListener(this)
        // Modality "1" uses the trial title; "2" and "3" share the petition title.
        actionBar.titleTv.text = getString(if (xinfangType == "1") R.string.trial_detail else R.string.trial_xinfang_detail)

        // The case-file icon appears only in modality 1 and for roles other than 800114 and
        // 800108.
        if (trialRole != "800114" && trialRole != "800108" && xinfangType == "1") {
            actionBar.filesIv.visibility = View.VISIBLE
            actionBar.filesIv.setImageResource(R.drawable.icon_case_files)
            actionBar.filesIv.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_303030)))
            actionBar.filesIv.setOnClickListener {
                openCaseFiles()
            }
        }

        // The scan icon opens the QR scanner after camera permission and is hidden for scan and
        // platform entries.
        if (!userEnter && !fromPlatTrial) {
            actionBar.scanIv.visibility = View.VISIBLE
            actionBar.scanIv.setImageResource(R.drawable.scan)
            actionBar.scanIv.setOnClickListener {
                requestCameraPermission()
            }
        } else {
            actionBar.scanIv.visibility = View.GONE
        }

        // Computed after exitConfirm is settled above, so the label matches what back will do.
        actionBar.backBtn.text = getString(if (exitConfirm) R.string.exit else R.string.back)

        // Modality 2 swaps labels to their petition texts and hides reason and case type; modality
        // 3 changes the case name hint and hides the application field; modality 1 keeps the
        // layout defaults.
        if (xinfangType == "2") {
            binding.joinTrialBtn.setText(R.string.join_law_case_xin_fang)
            binding.trialInfoTitleTv.setText(R.string.trial_info_xin_fang)
            binding.trialAppointmentTimeTitleTv.setText(R.string.appointment_trial_time_xin_fang)
            binding.trialRealTimeTitleTv.setText(R.string.real_trial_time_xin_fang)
            binding.casePlaceTitleTv.setText(R.string.case_place_xin_fang)
            binding.caseLawReasonHintTv.visibility = View.GONE
            binding.caseLawReasonHintTv.visibility = View.GONE
            binding.trialCaseTypeTv.visibility = View.GONE
        } else if (xinfangType == "3") {
            binding.caseLawHintTv.setText(R.string.case_law_name_zhongcai)
            binding.caseLawAppHintTv.visibility = View.GONE
            binding.caseLawAppTv.visibility = View.GONE
        }

        // The upper list shows case persons, the lower one the grouped trial participants.
        binding.caseLawPersonsRecyclerView.adapter = trialDetailAdapter
        binding.caseLawPersonsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.trialInfoPersonsRecyclerView.adapter = trialPersonInfoAdapter
        binding.trialInfoPersonsRecyclerView.layoutManager = LinearLayoutManager(this)

        binding.joinTrialBtn.setOnClickListener(this)
        binding.selectRoleBtn.setOnClickListener(this)
        binding.trialTopLayout.setOnClickListener(this)
        binding.casePersonTopLayout.setOnClickListener(this)
        binding.lawDataJoinBtn.setOnClickListener(this)
        binding.lawDataCloseBtn.setOnClickListener(this)
        binding.lawDataCloseIv.setOnClickListener(this)

        // Without a caseId no request is sent and the page keeps its empty layout.
        trialInfoViewModel.retry()
        caseId?.let {
            val req = TrialInfoRequest(
                it, trialId,
                if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                    DataStoreUtils.readValue("loginAccount", "")
                } else null
            )
            trialInfoViewModel.requestLaw(req)
        }

        // Privacy display and consent are reported to the AMap SDK before requestLocation can
        // start a location client.
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        // Location permission is asked each time the page opens; a full grant starts location
        // through startLocation.
        requestLocation()
        // Read before any join so the Ali token request can include it.
        metaInfo = ZIMFacade.getMetaInfos(this)

        // 每秒刷新倒计时
        lifecycleScope.launch {
            (Int.MAX_VALUE downTo 1).asFlow()
                .onEach { delay(1000L) }
                .collect { refreshTrialTimer() }
        }
    }

    /**
     * Observers are grouped by reply; several replies issue the next request, which forms the join
     * pipeline. The first two observers have empty callbacks.
     */
    override fun initObserver() {
        observeData(this, trialViewModel.verifyTokenLiveData) { }
        observeData(this, trialInfoViewModel.lawData) { }
        // Module versions are rewritten whenever the match reply arrives, including a null reply,
        // which clears them.
        observeData(this, trialInfoViewModel.matchModuleData) { saveModuleVersions(it) }
        // The previous list is kept when the reply has no encoder config; otherwise it is replaced
        // and later read by the joinTrialData observer.
        observeData(this, trialInfoViewModel.appStreamConfigData) { config ->
            config?.info?.appVideoEncoderConfig?.let { list ->
                streamConfigs.clear()
                streamConfigs.addAll(list)
            }
        }
        observeData(this, trialInfoViewModel.hasTerminalData) { entity ->
            if (entity?.hasTerminal == null && entity?.isTrialClosed == true) {
                // A missing terminal flag on a closed trial reloads the law data instead of
                // continuing, so the detail can move to the new status.
                caseId?.let {
                    val req = TrialInfoRequest(
                        it, trialId,
                        if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                            DataStoreUtils.readValue("loginAccount", "")
                        } else null
                    )
                    trialInfoViewModel.requestLaw(req)
                }
                return@observeData
            }
            entity?.hasTerminal?.let { terminal ->
                this.hasTerminal = terminal
                // With a terminal and needToFace, face checks start here; in every other case the
                // witness state is asked for, provided trial code and id are stored.
                if (terminal) {
                    if (needToFace) {
                        // A name failing the check skips the Ali face flow: verify mode becomes
                        // "2", a failure toast shows and the face-verify request is sent with null
                        // as its last argument, which the faceVerifyData observer then handles.
                        if (!NameValidator.isChineseName(userName)) {
                            facePending = false
                            verifyMode = "2"
                            CloudUtil.showToast(R.string.face_verify_fail)
                            val cloud = getOrCreateSignRequest()
                            if (!TextUtils.isEmpty(cloud?.trialCode) && !TextUtils.isEmpty(cloud?.trialId) && !TextUtils.isEmpty(cloud?.trialRole)) {
                                trialInfoViewModel.requestFaceVerify(FaceVerifyRequest(cloud?.trialId, cloud?.trialRole, cloud?.trialCode, null))
                            }
                        } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                            trialInfoViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                        }
                    } else {
                        val cloud = getOrCreateSignRequest()
                        if (!TextUtils.isEmpty(cloud?.trialCode) && !TextUtils.isEmpty(cloud?.trialId)) {
                            trialInfoViewModel.requestWitnessState(HasTerminalRequest(cloud?.trialId, cloud?.trialCode))
                        }
                    }
                } else {
                    val cloud = getOrCreateSignRequest()
                    if (!TextUtils.isEmpty(cloud?.trialCode) && !TextUtils.isEmpty(cloud?.trialId)) {
                        trialInfoViewModel.requestWitnessState(HasTerminalRequest(cloud?.trialId, cloud?.trialCode))
                    }
                }
            }
        }
        // Reply to requestFaceVerify. With faceVerified set and mode not "-1": on a terminal, a
        // true boolean stored under the trial code as key goes straight to requestGmsPassConfig,
        // otherwise the discipline page opens with faceStatus 0; without a terminal,
        // requestGmsPassConfig runs and faceStatus becomes 1 or 2. Mode "-1" resets faceStatus and
        // marks a retry.
        observeData(this, trialInfoViewModel.faceVerifyData) {
            it?.let {
                if (faceVerified) {
                    if (verifyMode != "-1") {
                        if (hasTerminal) {
                            val cloud = getOrCreateSignRequest()
                            cloud?.trialCode?.let { code ->
                                if (DataStoreUtils.readValue(code, false) == true) requestGmsPassConfig()
                                else if (trialInfoViewModel.lawData.value != null) {
                                    IntentHelper.startActivityWithExtras(
                                        this, CourtDisciplineActivity::class.java,
                                        "faceStatus" to 0, "hasTerminal" to hasTerminal
                                    )
                                }
                            }
                        } else {
                            requestGmsPassConfig()
                            faceStatus = if (verifyMode == "1") 1 else 2
                        }
                        facePending = false
                    } else {
                        faceStatus = 0
                        facePending = true
                    }
                } else if (verifyMode != "-1") {
                    // Before verification the same stored-flag check applies, but the discipline
                    // page gets 1 for mode "1" and 2 otherwise; mode "-1" does nothing here.
                    val cloud = getOrCreateSignRequest()
                    cloud?.trialCode?.let { code ->
                        if (DataStoreUtils.readValue(code, false) == true) requestGmsPassConfig()
                        else if (trialInfoViewModel.lawData.value != null) {
                            val fs = if (verifyMode == "1") 1 else 2
                            IntentHelper.startActivityWithExtras(
                                this, CourtDisciplineActivity::class.java,
                                "faceStatus" to fs, "hasTerminal" to hasTerminal
                            )
                        }
                    }
                }
            }
        }
        // A null token falls back to the face-verify request with mode "2"; a token starts the ZIM
        // face check with its bizid, whose result goes to verifyFaceResult.
        observeData(this, trialInfoViewModel.aliTokenData) {
            if (it == null) {
                val cloud = CloudUtil.getSignSaveRequest()
                if (!TextUtils.isEmpty(cloud?.trialCode) && !TextUtils.isEmpty(cloud?.trialId) && !TextUtils.isEmpty(cloud?.trialRole)) {
                    trialInfoViewModel.requestFaceVerify(FaceVerifyRequest(cloud?.trialId, cloud?.trialRole, cloud?.trialCode, null))
                }
                facePending = false
                verifyMode = "2"
            } else {
                // Loading is cleared before the face check is started.
                trialInfoViewModel.loading.set(false)
                val facade = ZIMFacadeBuilder.create(this)
                facade.verify(it.bizid, false) { response -> verifyFaceResult(it, response) }
            }
        }
        // Witness state "0" continues toward the hearing without face checks; "1" marks
        // faceVerified and runs the same name check and Ali token request as the terminal path;
        // other values do nothing.
        observeData(this, trialInfoViewModel.witnessData) { entity ->
            entity?.let {
                if (entity.trialWitnessStatus == "0") {
                    val cloud = getOrCreateSignRequest()
                    cloud?.trialCode?.let { code ->
                        if (DataStoreUtils.readValue(code, false) == true) {
                            requestGmsPassConfig()
                        } else {
                            // Pages open only once law data has loaded: with a terminal the
                            // discipline page, without one the device check with face and identity
                            // extras.
                            val zipEntity = trialInfoViewModel.lawData.value
                            if (hasTerminal) {
                                if (zipEntity != null) {
                                    IntentHelper.startActivityWithExtras(
                                        this, CourtDisciplineActivity::class.java,
                                        "faceStatus" to 0, "hasTerminal" to hasTerminal
                                    )
                                }
                            } else if (zipEntity != null) {
                                IntentHelper.startActivityWithExtras(
                                    this, CheckDeviceActivity::class.java,
                                    "needToFace" to needToFace,
                                    "userName" to userName,
                                    "userIdCard" to userIdCard
                                )
                            }
                        }
                    }
                } else if (entity.trialWitnessStatus == "1") {
                    // Set before the name check, so the faceVerifyData reply that follows takes
                    // the verified branch.
                    faceVerified = true
                    if (!NameValidator.isChineseName(userName)) {
                        facePending = false
                        verifyMode = "2"
                        CloudUtil.showToast(R.string.face_verify_fail)
                        val cloud = getOrCreateSignRequest()
                        if (!TextUtils.isEmpty(cloud?.trialCode) && !TextUtils.isEmpty(cloud?.trialId) && !TextUtils.isEmpty(cloud?.trialRole)) {
                            trialInfoViewModel.requestFaceVerify(FaceVerifyRequest(cloud?.trialId, cloud?.trialRole, cloud?.trialCode, null))
                        }
                    } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                        trialInfoViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                    }
                }
            }
        }
        // Law data replies are bound on the UI thread; a null reply leaves the page as it is.
        observeData(this, trialInfoViewModel.lawData) { entity ->
            entity?.let {
                runOnUiThread {
                    bindZipEntity(it)
                }
            }
        }
        // GMS is initialised from stored ids only when not connected; login follows in both cases
        // with the returned token.
        observeData(this, trialInfoViewModel.gmsTokenData) { entity ->
            entity?.let {
                if (!GmsManager.getInstance().isConnected()) {
                    GmsManager.getInstance().init(
                        AppContext.getApp(),
                        DataStoreUtils.readValue("GMSAppId", "")!!,
                        DataStoreUtils.readValue("gmsApiUrl", ""),
                        DataStoreUtils.readValue("GmsLogUrl", "")
                    )
                    loginGms(entity.gmsToken)
                } else {
                    loginGms(entity.gmsToken)
                }
            }
        }
        // enterRoom true opens the waiting room once law data exists; otherwise a join request is
        // built if code, id, role and user name are all present.
        observeData(this, trialInfoViewModel.waitingRoomData) { entity ->
            entity?.let {
                if (it.enterRoom == true) {
                    if (trialInfoViewModel.lawData.value != null) {
                        IntentHelper.startActivityWithExtras(
                            this, WaitingRoomActivity::class.java,
                            "faceStatus" to faceStatus
                        )
                    }
                } else {
                    runOnUiThread {
                        // Uses CloudUtil's stored request rather than the cached signSaveRequest.
                        val request = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                            && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
                        ) {
                            val joinRequest = JoinTrialRequest(
                                request?.trialCode, request?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                                trialRole = request?.trialRole, userName = request?.userName, validResult = faceStatus
                            )
                            trialInfoViewModel.requestJoinTrial(joinRequest)
                        }
                    }
                }
            }
        }
        // Config is persisted on IO without waiting; then socket version 2 goes to AMS login, else
        // GMS is initialised from the reply and a GMS token is requested, which the gmsTokenData
        // observer turns into a login.
        observeData(this, trialInfoViewModel.gmsConfigData) { entity ->
            entity?.let {
                lifecycleScope.launch(Dispatchers.IO) {
                    saveGmsPassConfig(entity)
                }
                if (CloudUtil.isSocketVersionV2()) {
                    loginAms()
                } else {
                    val appId = entity.gmsAppId
                    // appId!! throws if the reply has no app id; empty URLs are passed as null.
                    GmsManager.getInstance().init(
                        applicationContext,
                        appId!!,
                        if (TextUtils.isEmpty(entity.gmsApiUrl)) null else entity.gmsApiUrl,
                        if (!TextUtils.isEmpty(entity.gmsLogUrl)) entity.gmsLogUrl else null,
                        true
                    )
                    requestGmsToken()
                }
            }
        }
        // isEmployPlace shows a dialog whose button resends the join with kickOffTerminal set;
        // otherwise matching stream configs are applied and the meeting activity for the socket
        // version opens, with faceStatus already reset to 0.
        observeData(this, trialInfoViewModel.joinTrialData) { entity ->
            FileStorage.writeLog("joinTrial success : $entity")
            entity?.let {
                faceStatus = 0
                if (it.isEmployPlace) {
                    val dialog = SweetDialog(this)
                    runOnUiThread {
                        dialog.setTitle("提示")
                        dialog.setTopText(it.failMsg ?: "")
                        dialog.setButtonText("加入庭审")
                        dialog.setButtonClickListener {
                            val request = CloudUtil.getSignSaveRequest()
                            if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                                && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
                            ) {
                                val joinRequest = JoinTrialRequest(
                                    request?.trialCode, request?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                                    trialRole = request?.trialRole, userName = request?.userName,
                                    validResult = faceStatus, kickOffTerminal = true
                                )
                                trialInfoViewModel.requestJoinTrial(joinRequest)
                            }
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                } else {
                    // Every config whose operation center matches is applied, high stream first
                    // then low; with no match nothing is changed.
                    for (config in streamConfigs) {
                        if (it.optCenterId == config.operationCenterId) {
                            CloudApplication.applyConfig(config.highStream, true)
                            CloudApplication.applyConfig(config.lowStream, false)
                        }
                    }
                    if (trialInfoViewModel.lawData.value != null) {
                        if (CloudUtil.isSocketVersionV2()) {
                            IntentHelper.startActivityWithExtras(
                                this, VideoMeetingAmsActivity::class.java,
                                "JoinTrialValue" to it, "faceStatus" to faceStatus
                            )
                        } else {
                            IntentHelper.startActivityWithExtras(
                                this, VideoMeetingActivity::class.java,
                                "JoinTrialValue" to it, "faceStatus" to faceStatus
                            )
                        }
                    }
                }
            }
        }
        // Each preview reply is routed by openGuarantee on the UI thread.
        observeData(this, guaranteeViewModel.guaranteePreviewLiveData) { guaranteeEntity ->
            guaranteeEntity?.let {
                runOnUiThread {
                    openGuarantee(it)
                }
            }
        }

        // loading
        trialInfoViewModel.loading.observeValue(this) { show ->
            if (show) widget.show() else widget.dismiss()
        }
        // Both view models drive the same widget, so the most recent change from either decides
        // whether it shows.
        guaranteeViewModel.loading.observeValue(this) { show ->
            if (show) widget.show() else widget.dismiss()
        }
    }

    /** 返回键 */
    override fun onBackPressed() {
        // Back goes through the same exit logic as the action bar button.
        showExitDialog()
    }

    /** 点击事件 */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> showExitDialog()
            R.id.select_role_btn -> {
                showRolePicker(trialDetail?.userTrialInfos)
            }
            R.id.join_trial_btn -> {
                onJoinButtonClick()
            }
            R.id.case_person_top_layout -> {
                // Collapsing turns the arrow to 0 degrees and shows the expand label; expanding
                // uses -180 and the pack-up label.
                if (personsExpanded) {
                    binding.casePersonsArrowIv.animate().rotation(0f).start()
                    binding.casePersonsExpandTv.setText(R.string.expand)
                    binding.caseLawPersonsRecyclerView.visibility = View.GONE
                } else {
                    binding.casePersonsArrowIv.animate().rotation(-180f).start()
                    binding.casePersonsExpandTv.setText(R.string.pack_up)
                    binding.caseLawPersonsRecyclerView.visibility = View.VISIBLE
                }
                personsExpanded = !personsExpanded
            }
            R.id.trial_top_layout -> {
                if (infoExpanded) {
                    binding.trialInfoArrowIv.animate().rotation(0f).start()
                    binding.trialInfoExpandTv.setText(R.string.expand)
                    binding.trialInfoContentLayout.visibility = View.GONE
                } else {
                    binding.trialInfoArrowIv.animate().rotation(-180f).start()
                    binding.trialInfoExpandTv.setText(R.string.pack_up)
                    binding.trialInfoContentLayout.visibility = View.VISIBLE
                }
                infoExpanded = !infoExpanded
            }
            // Accepting the reminder hides it and opens the case files; the two close controls
            // only hide it.
            R.id.law_data_join_btn -> {
                binding.lawDataSwapLayout.visibility = View.GONE
                openCaseFiles()
            }
            R.id.law_data_close_btn -> {
                binding.lawDataSwapLayout.visibility = View.GONE
            }
            R.id.law_data_close_iv -> {
                binding.lawDataSwapLayout.visibility = View.GONE
            }
        }
    }

    /**
     * With confirmation on, leaving logs out through witnessViewModel and removes the stored
     * modality before finishing; without it the default back handling runs and nothing is cleared.
     */
    private fun showExitDialog() {
        if (exitConfirm) {
            val dialog = SweetDialog(this).apply {
                setTitle("是否退出当前" + (if (xinfangType == "2") "信访" else "案件") + "?")
                setButtonClickListener {
                    dismiss()
                    witnessViewModel.logout()
                    DataStoreUtils.removeValue("xinfang_zhongcai_type")
                    finish()
                }
            }
            dialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FileStorage.writeLog("LawTrialDetail-> onDestroy fromPlatTrial = $fromPlatTrial")
        // Only platform entries clear the stored base URL keys; the receiver is unregistered for
        // every entry.
        if (fromPlatTrial) {
            DataStoreUtils.removeValue("finalBaseUrl")
            DataStoreUtils.removeValue("finalBaseUrlType")
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trialReceiver)
    }

    /**
     * Example: participant X with main role name A and trial role name B gives 当前角色：X(AB); nothing
     * changes while no participant is selected.
     */
    private fun showCurrentRole() {
        selectedPerson?.let { person ->
            binding.currentRoleTv.text = "当前角色：" + person.participantName + "(" + CloudUtil.getNameByCodeOrEmpty(person.mainRole) + CloudUtil.getNameByCodeOrEmpty(person.trialRole) + ")"
        }
    }

    /**
     * Runs once a second and only touches the status text. Status 800401 counts down to the
     * appointed start when under one day away and, after the start, shows time left until the
     * appointed end; 800402 and 800403 show time since the actual start; other statuses are left
     * as bindTrialDetail drew them.
     */
    private fun refreshTrialTimer() {
        when (trialDetail?.trialStatus) {
            "800401" -> {
                val announceStr = trialDetail?.appointmentStartTime
                // Returns when the start time is missing or not a number, leaving the display as
                // it was.
                val announceTime = announceStr?.toLongOrNull() ?: return
                // A missing end becomes 0, so duration is negative and the reload branch below
                // runs.
                val endTime = trialDetail?.appointmentEndTime?.parseLongOrZero() ?: 0L
                val now = System.currentTimeMillis()
                // Example: start at 10:00 and now 09:30 gives countdown 1,800,000 ms, under the
                // one-day threshold, so 1800 seconds are formatted; at 10:05 countdown is negative
                // and the delay branch shows the time left until the end.
                val countdown = announceTime - now
                val duration = endTime - now
                if (countdown < 0L) {
                    binding.trialStatusTitleTv.setText(R.string.count_delay)
                    binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                    binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_e34d59))
                    var remaining = 0L
                    // Once the appointed end has passed, the text shows zero and law data is
                    // re-requested on every tick while the status stays 800401.
                    if (duration <= 0L) {
                        caseId?.let {
                            val req = TrialInfoRequest(
                                it, trialId,
                                if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                                    DataStoreUtils.readValue("loginAccount", "")
                                } else null
                            )
                            trialInfoViewModel.requestLaw(req)
                        }
                    } else remaining = duration
                    binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(remaining.absoluteValue / 1000L))
                    return
                }
                // Between the threshold and the start nothing is updated here, leaving the waiting
                // text set by bindTrialDetail.
                if (countdown < countdownThreshold) {
                    binding.trialStatusTitleTv.setText(R.string.count_down)
                    binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                    binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_165DFF))
                    binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(countdown / 1000L))
                }
            }
            "800402", "800403" -> {
                // Elapsed time since the actual start; no change when it is missing or not a
                // number.
                val startStr = trialDetail?.practicalStartTime
                startStr?.toLongOrNull()?.let { startTime ->
                    val duration = System.currentTimeMillis() - startTime
                    binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(duration / 1000L))
                }
            }
        }
    }

    /**
     * A null role list does nothing; picking an entry replaces selectedPerson and the role text.
     */
    private fun showRolePicker(list: List<TrialPersonInfo>?) {
        list?.let {
            val picker = OptionPicker(this).apply {
                setData(it)
                setOnOptionPickedListener { position, _ -> selectRole(it, position) }
            }
            picker.show()
        }
    }

    private fun selectRole(list: List<TrialPersonInfo>, index: Int) {
        selectedPerson = list[index]
        showCurrentRole()
    }

    /**
     * Chooses the acting participant, fills the given request from it, shows the once-only join
     * reminder, then draws the schedule, status block, place and participant groups.
     */
    private fun bindTrialDetail(detail: TrialDetailEntity, request: SignSaveRequest?) {
        if (TextUtils.isEmpty(trialCode)) {
            // Without a trial code the first listed role is used, or none when the list is null or
            // empty.
            selectedPerson = if (detail.userTrialInfos.isNullOrEmpty()) null else detail.userTrialInfos!![0]
        } else {
            // Otherwise the first participant whose trial code equals trialCode is taken; with no
            // match selectedPerson keeps its earlier value and the request gets nothing from it.
            var match: LawDetailItemUserEntity? = null
            detail.trialParticipantVos?.let { users ->
                for (user in users) {
                    if (user.trialCode == trialCode) {
                        match = user
                        break
                    }
                }
            }
            match?.let { user ->
                selectedPerson = TrialPersonInfo(
                    user.participantName, user.idCard, user.trialCode, user.trialRole,
                    user.needCertification, user.mainRole, user.id, user.participantPhone
                )
                request?.let {
                    it.trialParticipantId = user.id
                    it.trialId = trialId
                    it.trialCode = user.trialCode
                    it.trialRole = user.trialRole
                    it.mainRole = user.mainRole
                    it.userName = user.participantName
                    it.participantPhone = user.participantPhone
                    // Read from the field, which bindZipEntity sets to this trial just before the
                    // call.
                    it.practicalStartTime = trialDetail?.practicalStartTime
                }
            }
        }
        showCurrentRole()

        val binding = this.binding
        // The reminder is offered once per activity instance, in modality 1, for roles other than
        // 800114 and 800108, and only while the status is 800401; firstLoad is cleared as soon as
        // the status matches, even if the cut-off has passed.
        if (selectedPerson?.trialRole != "800114" && selectedPerson?.trialRole != "800108" && xinfangType == "1" && firstLoad) {
            if (detail.trialStatus == "800401") {
                firstLoad = false
                timber.log.Timber.d("trialRole = $trialRole , isXinFang = $xinfangType")
                val endTimeStr = detail.cutOffTime
                // No reminder when the cut-off time is missing or not a number; after the cut-off
                // the reminder layout is hidden.
                endTimeStr?.toLongOrNull()?.let { endTime ->
                    val now = System.currentTimeMillis()
                    if (now < endTime) {
                        val remaining = endTime - now
                        val dayMillis = 86400000L
                        var days: String
                        var hours: String
                        var minutes: String
                        // Example: 100,000,000 ms left is 1 day with 13,600,000 ms over, giving
                        // 剩余1天3小时; 90,000,000 ms leaves exactly 3,600,000, which is not above one
                        // hour, so only 剩余1天 shows. The remainder is under one day, so toInt
                        // cannot overflow.
                        if (remaining > dayMillis) {
                            days = (remaining / dayMillis).toString() + "天"
                            val hourRemain = (remaining % dayMillis).toInt()
                            if (hourRemain > 3600000) {
                                hours = (hourRemain / 3600000).toString() + "小时"
                                minutes = ""
                            } else {
                                minutes = ""
                                hours = ""
                            }
                        } else {
                            val hourMillis = 3600000L
                            // Under a day: whole hours when above one hour, else the text 1小时.
                            if (remaining > hourMillis) {
                                hours = (remaining / hourMillis).toString() + "小时"
                                days = ""
                                minutes = ""
                            } else {
                                minutes = "1小时"
                                days = ""
                                hours = ""
                            }
                        }
                        // A stored never-show flag uses the inline reminder layout; otherwise the
                        // tutorial dialog opens first and its buttons reveal the layout.
                        val neverShow = DataStoreUtils.readValue("VideoGuideNeverShow", false)
                        if (neverShow ?: false) {
                            binding.lawDataSwapLayout.visibility = View.VISIBLE
                        } else {
                            videoGuideDialog.show()
                        }
                        binding.lawDataTimeSwapTv.setText("剩余" + days + hours + minutes + "，是否立即加入？")
                    } else {
                        binding.lawDataSwapLayout.visibility = View.GONE
                    }
                }
            }
        }

        // The merge mask shows only when isMaster is "1".
        binding.mergeMaskTv.visibility = if (detail.isMaster == "1") View.VISIBLE else View.GONE

        // Example: start and end both on 03月05日, which is today, from 09:00 to 11:00 gives
        // 03月05日(今天)09:00至11:00; an end on another day puts its date before the end time. Nothing
        // is written unless both times are present.
        val announceStr = detail.appointmentStartTime
        announceStr?.let {
            val announceDate = DateUtils.format(it.parseLongOrZero(), "MM月dd日")
            val announceStart = DateUtils.format(it.parseLongOrZero(), "HH:mm")
            val today = DateUtils.format(System.currentTimeMillis(), "MM月dd日")
            detail.appointmentEndTime?.let { endStr ->
                val endDate = DateUtils.format(endStr.parseLongOrZero(), "MM月dd日")
                val endTimeStr = DateUtils.format(endStr.parseLongOrZero(), "HH:mm")
                val builder = StringBuilder()
                builder.append(announceDate)
                if (announceDate == today) builder.append("(今天)")
                builder.append(announceStart)
                builder.append("至")
                if (announceDate != endDate) builder.append(endDate)
                builder.append(endTimeStr)
                binding.trialAppointmentTimeTv.setText(builder.toString())
            }
        }

        // Sets icon, visible sections and status text per code; only 800401, 800402 and 800403
        // show the bottom join area, and an unknown code leaves the previous state.
        when (detail.trialStatus) {
            "800401" -> {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.realTrialTimeLayout.visibility = View.GONE
                binding.trialStatusIv.setImageResource(if (xinfangType == "1") R.drawable.trial_status_detail_wait else R.drawable.trial_status_detail_xinfang_wait)
                val announceTimeStr = detail.appointmentStartTime
                announceTimeStr?.toLongOrNull()?.let { announceTime ->
                    val endTime = trialDetail?.appointmentEndTime?.parseLongOrZero() ?: 0L
                    val now = System.currentTimeMillis()
                    val countdown = announceTime - now
                    val duration = endTime - now
                    // More than a day away shows the waiting text; up to a day shows a countdown;
                    // at or after the start shows time left until the appointed end in red,
                    // re-requesting law data once the end has passed.
                    if (countdown > countdownThreshold) {
                        binding.trialStatusTitleTv.setText(R.string.current_status)
                        binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_202328))
                        binding.trialStatusContentTv.setText(R.string.trial_status_wait)
                    } else if (countdown > 0L) {
                        binding.trialStatusTitleTv.setText(R.string.count_down)
                        binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                        binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_165DFF))
                        binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(countdown / 1000L))
                    } else {
                        var remaining = 0L
                        if (duration <= 0L) {
                            caseId?.let {
                                val req = TrialInfoRequest(
                                    it, trialId,
                                    if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                                        DataStoreUtils.readValue("loginAccount", "")
                                    } else null
                                )
                                trialInfoViewModel.requestLaw(req)
                            }
                        } else remaining = duration
                        binding.trialStatusTitleTv.setText(R.string.count_delay)
                        binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                        binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_e34d59))
                        binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(remaining.absoluteValue / 1000L))
                    }
                }
                // The role picker and role text appear only when the user holds more than one role
                // and no exit confirmation is in force.
                if (detail.userTrialInfos != null && detail.userTrialInfos!!.size > 1 && !exitConfirm) {
                    binding.currentRoleTv.visibility = View.VISIBLE
                    binding.selectRoleBtn.visibility = View.VISIBLE
                }
            }
            "800402" -> {
                binding.trialStatusIv.setImageResource(if (xinfangType == "1") R.drawable.trial_status_detail_ing else R.drawable.trial_status_detail_xinfang_ing)
                binding.bottomLayout.visibility = View.VISIBLE
                binding.realTrialTimeLayout.visibility = View.VISIBLE
                binding.trialStatusTitleTv.setText(R.string.trial_duration)
                binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_00a870))
                val startStr = detail.practicalStartTime
                startStr?.toLongOrNull()?.let { startTime ->
                    val duration = System.currentTimeMillis() - startTime
                    binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(duration / 1000L))
                    binding.realTrialTimeStartTv.setText(DateUtils.format(startTime, "yyyy-MM-dd HH:mm"))
                    binding.realTrialTimeEndTv.setText("-")
                }
                if (detail.userTrialInfos != null && detail.userTrialInfos!!.size > 1 && !exitConfirm) {
                    binding.currentRoleTv.visibility = View.VISIBLE
                    binding.selectRoleBtn.visibility = View.VISIBLE
                }
            }
            "800403" -> {
                binding.trialStatusIv.setImageResource(if (xinfangType == "1") R.drawable.trial_status_detail_rest else R.drawable.trial_status_detail_xinfang_rest)
                binding.bottomLayout.visibility = View.VISIBLE
                binding.realTrialTimeLayout.visibility = View.VISIBLE
                binding.trialStatusTitleTv.setText(R.string.trial_duration)
                binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_ed7b2f))
                val startStr = detail.practicalStartTime
                startStr?.toLongOrNull()?.let { startTime ->
                    val duration = System.currentTimeMillis() - startTime
                    binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(duration / 1000L))
                    binding.realTrialTimeStartTv.setText(DateUtils.format(startTime, "yyyy-MM-dd HH:mm"))
                    binding.realTrialTimeEndTv.setText("-")
                }
                if (detail.userTrialInfos != null && detail.userTrialInfos!!.size > 1 && !exitConfirm) {
                    binding.currentRoleTv.visibility = View.VISIBLE
                    binding.selectRoleBtn.visibility = View.VISIBLE
                }
            }
            "800404" -> {
                // A finished trial shows the actual start and end and the span between them; the
                // span and end need both times to parse.
                binding.trialStatusIv.setImageResource(R.drawable.trial_status_detail_over)
                binding.bottomLayout.visibility = View.GONE
                binding.realTrialTimeLayout.visibility = View.VISIBLE
                binding.trialStatusTitleTv.setText(R.string.trial_duration)
                binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_4b5b76))
                val startStr = detail.practicalStartTime
                startStr?.toLongOrNull()?.let { startTime ->
                    binding.realTrialTimeStartTv.setText(DateUtils.format(startTime, "yyyy-MM-dd HH:mm"))
                    detail.practicalEndTime?.toLongOrNull()?.let { endTime ->
                        val duration = endTime - startTime
                        binding.trialStatusContentTv.setText(CloudUtil.formatDurationHms(duration / 1000L))
                        binding.realTrialTimeEndTv.setText(DateUtils.format(endTime, "yyyy-MM-dd HH:mm"))
                    }
                }
            }
            "800405" -> {
                binding.trialStatusIv.setImageResource(R.drawable.trial_status_detail_expired)
                binding.bottomLayout.visibility = View.GONE
                binding.realTrialTimeLayout.visibility = View.GONE
                binding.trialStatusTitleTv.setText(R.string.current_status)
                binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_202328))
                binding.trialStatusContentTv.setText(R.string.trial_status_expired)
            }
            "800406" -> {
                binding.trialStatusIv.setImageResource(R.drawable.trial_status_detail_cancel)
                binding.bottomLayout.visibility = View.GONE
                binding.realTrialTimeLayout.visibility = View.GONE
                binding.trialStatusTitleTv.setText(R.string.current_status)
                binding.trialStatusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                binding.trialStatusContentTv.setTextColor(ContextCompat.getColor(this, R.color.color_202328))
                binding.trialStatusContentTv.setText(R.string.trial_status_canceled)
            }
        }

        // An empty place shows a dash placeholder.
        val casePlace = detail.trialPlaceName
        if (TextUtils.isEmpty(casePlace)) binding.casePlaceTv.text = " - "
        else binding.casePlaceTv.text = casePlace

        // Groups without participants are dropped. Court groups are left out in modality 2,
        // other-participant groups are flagged as otherRole except in modality 2, and non-empty
        // party groups are kept in every modality.
        val trialDetails = mutableListOf<TrialDetailInfoEntity>()
        if (xinfangType != "2") {
            detail.courtTrialParticipantVos?.forEach { info ->
                if (!info.participantList.isNullOrEmpty()) trialDetails.add(info)
            }
        }
        detail.partyTrialParticipantVos?.forEach { info ->
            if (!info.participantList.isNullOrEmpty()) trialDetails.add(info)
        }
        detail.otherTrialParticipantVos?.forEach { info ->
            if (!info.participantList.isNullOrEmpty()) {
                if (xinfangType != "2") info.otherRole = true
                trialDetails.add(info)
            }
        }
        trialPersonInfoAdapter.setList(trialDetails)
    }

    /**
     * A new blank SignSaveRequest is built per reply, filled by the matching trial and by the
     * case, then handed to CloudUtil.setTrailInfo on IO.
     */
    private fun bindZipEntity(caseTrailZipEntity: CaseTrailZipEntity) {
        val request = SignSaveRequest("", "", "", "", "", "", "", "", null, null, null, null)
        caseTrailZipEntity.trail?.forEach { entity ->
            if (trialId == entity.trialId) {
                // If several trail entries share trialId each is bound in turn and the last stays
                // in trialDetail; with none, trialDetail keeps any earlier value and the request
                // gets no trial fields.
                trialDetail = entity
                bindTrialDetail(entity, request)
            }
        }
        // A missing case leaves the case texts unchanged and the request without case fields.
        val caseEntity = caseTrailZipEntity.case
        if (caseEntity != null) {
            matchVersion = caseEntity.createOrganizationId
            caseName = caseEntity.caseName
            caseCode = caseEntity.caseCode
            binding.caseNameTv.text = caseEntity.caseName
            binding.caseLawAppTv.text = CloudUtil.getNameByCodeOrEmpty(caseEntity.disputeType)
            // Modality 3 shows the dispute type; others show case type and category joined by a
            // slash.
            binding.trialCaseTypeTv.text = if (xinfangType == "3") {
                CloudUtil.getNameByCodeOrEmpty(caseEntity.disputeType)
            } else {
                CloudUtil.getNameByCodeOrEmpty(caseEntity.caseType) + "/" + CloudUtil.getNameByCodeOrEmpty(caseEntity.caseCategory)
            }
            // Case fields go into the same request the trial fields were written to above.
            request.caseSubType = caseEntity.caseCategory
            request.caseCode = caseEntity.caseCode
            request.caseId = caseEntity.caseId
            request.caseCause = caseEntity.disputeType
            request.courtName = caseEntity.organizationName
            request.caseName = caseEntity.caseName
            matchVersion?.let {
                trialInfoViewModel.requestMatchModule(MatchVersionRequest(trialDetail?.trialCode, it))
            }
        }
        // Stored off the main thread on the view model scope; the person list below is set without
        // waiting for it.
        trialInfoViewModel.viewModelScope.launch(Dispatchers.IO) {
            CloudUtil.setTrailInfo(request)
        }
        // The case-wide person list is replaced even when no trail entry matched.
        trialDetailAdapter.setList(caseTrailZipEntity.trialPersons)
    }

    /**
     * Edit states "0" and "1" open the guarantee page and "2" and "4" the preview with the
     * returned HTML, both only once law data exists; any other state goes on to join: verified
     * users or users with a terminal join directly, the rest ask about the waiting room.
     */
    private fun openGuarantee(guaranteeEntity: GuaranteeEntity) {
        when (guaranteeEntity.guaranteeEdit) {
            "0", "1" -> {
                if (trialInfoViewModel.lawData.value != null) {
                    IntentHelper.startActivityWithExtras(
                        this, GuaranteeActivity::class.java,
                        "faceStatus" to faceStatus
                    )
                }
                return
            }
            "2", "4" -> {
                if (trialInfoViewModel.lawData.value != null) {
                    IntentHelper.startActivityWithExtras(
                        this, GuaranteePreviewActivity::class.java,
                        "faceStatus" to faceStatus, "html" to guaranteeEntity.guaranteeHtml
                    )
                }
                return
            }
        }
        val request = CloudUtil.getSignSaveRequest()
        if (!faceVerified) {
            if (hasTerminal) {
                if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                    && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
                ) {
                    val joinRequest = JoinTrialRequest(
                        request?.trialCode, request?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                        trialRole = request?.trialRole, userName = request?.userName, validResult = faceStatus
                    )
                    trialInfoViewModel.requestJoinTrial(joinRequest)
                }
            } else if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
            ) {
                val waitingRequest = IsEnterWaitingRoomRequest(
                    DataStoreUtils.readValue("DeviceIdNew", ""), request?.trialCode, request?.trialId,
                    request?.trialRole, request?.userName, request?.mainRole
                )
                trialInfoViewModel.requestWaitingRoom(waitingRequest)
            }
        } else if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
            && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
        ) {
            val joinRequest = JoinTrialRequest(
                request?.trialCode, request?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                trialRole = request?.trialRole, userName = request?.userName, validResult = faceStatus
            )
            trialInfoViewModel.requestJoinTrial(joinRequest)
        }
    }

    /**
     * Does nothing until a case name is bound. Modalities other than 1 open the file list for a
     * result that reloads the page; modality 1 opens the Flutter case-data page with trial, role
     * and session details.
     */
    private fun openCaseFiles() {
        caseName?.let { name ->
            if (xinfangType != "1") {
                val intent = Intent(this, LawFileListActivity::class.java).apply {
                    putExtra("caseName", name)
                    putExtra("caseId", caseId)
                }
                fileListLauncher.launch(intent)
            } else {
                val hasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
                val intent = Intent(this, LawDataFlutterActivity::class.java).apply {
                    putExtra("caseId", caseId)
                    putExtra("trialId", trialId)
                    putExtra("mainRole", selectedPerson?.mainRole)
                    putExtra("userName", selectedPerson?.participantName)
                    putExtra("userRole", selectedPerson?.trialRole)
                    putExtra("userId", DataStoreUtils.readValue("userId", ""))
                    putExtra("trialCode", trialCode)
                    // Status 800406 sends an empty cut-off.
                    putExtra("cutOffTime", if (trialDetail?.trialStatus == "800406") "" else trialDetail?.cutOffTime)
                    putExtra("caseName", name)
                    putExtra("openTime", trialDetail?.practicalStartTime ?: "")
                    putExtra("caseCode", caseCode ?: "")
                    putExtra("caseModality", xinfangType)
                    // The stored refresh token is forwarded, or an empty string when none is
                    // stored.
                    putExtra("refreshToken", DataStoreUtils.readValue("refresh_token", "") ?: "")
                    // Logged-in users use the party-info mode, others the trial-code mode.
                    putExtra("oauthType", if (hasLogin) "PARTYINFO" else "TRIALCODE")
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Copies the selected participant into the cached sign request, records the face inputs,
     * stores the request on IO and moves on; a press with no selected participant does nothing.
     */
    private fun onJoinButtonClick() {
        val request = getOrCreateSignRequest()
        selectedPerson?.let { info ->
            trialRole = info.trialRole
            trialCode = info.trialCode
            val baseUrlType = DataStoreUtils.readValue("finalBaseUrlType", "")
            val deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
            val personCode = info.trialCode
            // The device id is regenerated when it does not contain the participant's trial code;
            // a null device id or code skips this.
            if (personCode != null && deviceId != null && !deviceId.contains(personCode)) {
                CloudUtil.generateDeviceId(baseUrlType, trialCode ?: "")
            }
            // Each field is copied only when non-empty, so a blank participant value keeps what
            // the request already held.
            if (!TextUtils.isEmpty(trialId) && request != null) {
                request.trialId = trialId
            }
            if (!TextUtils.isEmpty(info.trialCode) && request != null) {
                request.trialCode = info.trialCode
            }
            if (!TextUtils.isEmpty(info.trialRole) && request != null) {
                request.trialRole = info.trialRole
            }
            if (!TextUtils.isEmpty(info.trialParticipantId) && request != null) {
                request.trialParticipantId = info.trialParticipantId
            }
            if (!TextUtils.isEmpty(info.mainRole) && request != null) {
                request.mainRole = info.mainRole
            }
            if (!TextUtils.isEmpty(info.participantName) && request != null) {
                request.userName = info.participantName
            }
            if (!TextUtils.isEmpty(trialDetail?.practicalStartTime) && request != null) {
                request.practicalStartTime = trialDetail?.practicalStartTime
            }
            if (!TextUtils.isEmpty(trialDetail?.cutOffTime) && request != null) {
                request.cutOffTime = trialDetail?.cutOffTime
            }
            // These feed the face steps that follow and are overwritten on every join press.
            userIdCard = info.participantIdCard
            userName = info.participantName
            // Any value other than "1" means no certification is needed.
            needToFace = info.needCertification == "1"
            // Storing is not awaited; proceedJoin runs right after.
            GlobalScope.launch(Dispatchers.IO) {
                CloudUtil.setTrailInfo(request)
            }
            FileStorage.writeLog("join Trial Btn Click,cloudInfo = $request")
            proceedJoin()
        }
    }

    /**
     * Needs both name and id card, else nothing happens. A name failing the check shows the
     * failure toast and, one second later via a view post, sets mode "2" and sends the face-verify
     * request; a valid name asks for an Ali token.
     */
    private fun startFaceVerify() {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userIdCard)) {
            faceVerified = true
            if (!NameValidator.isChineseName(userName)) {
                CloudUtil.showToast(R.string.face_verify_fail)
                binding.trialCaseTypeTv.postDelayed({
                    facePending = false
                    verifyMode = "2"
                    val request = getOrCreateSignRequest()
                    if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId) && !TextUtils.isEmpty(request?.trialRole)) {
                        trialInfoViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                    }
                }, 1000L)
            } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                trialInfoViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
            }
        }
    }

    /**
     * Every path that moves past the face and witness checks calls this, and it only calls
     * loadNextPage on trialInfoViewModel.
     */
    private fun requestGmsPassConfig() {
        trialInfoViewModel.loadNextPage()
    }

    /**
     * Starts location through AMapLocationUtil with an empty callback; reached only after both
     * location permissions are granted.
     */
    private fun startLocation() {
        AMapLocationUtil.startLocation(true, applicationContext) { }
    }

    /**
     * Loads from CloudUtil only while the cache is null, so a null from CloudUtil is retried on
     * the next call.
     */
    private fun getOrCreateSignRequest(): SignSaveRequest? {
        if (signSaveRequest == null) {
            signSaveRequest = CloudUtil.getSignSaveRequest()
        }
        return signSaveRequest
    }

    /** 登录成功后按角色进入担保、庭审或候审室 */
    private fun joinTrialAfterLogin() {
        // View-model calls here are wrapped in runOnUiThread. Role 800108 in the stored request
        // asks for the guarantee preview; role 800114 in the trialRole field joins at once; other
        // roles join or request the waiting room depending on hasTerminal.
        val request = CloudUtil.getSignSaveRequest()
        if (request != null && request.trialRole == "800108") {
            // Read again for the preview values; the emptiness check uses the first read.
            val latestRequest = CloudUtil.getSignSaveRequest()
            runOnUiThread {
                if (!TextUtils.isEmpty(request.trialCode) && !TextUtils.isEmpty(request.trialId) && !TextUtils.isEmpty(request.caseCode)) {
                    guaranteeViewModel.requestPreview(
                        GuaranteePreViewRequest(latestRequest?.caseCode, latestRequest?.trialCode, latestRequest?.trialId)
                    )
                }
            }
        } else if (trialRole == "800114") {
            if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
            ) {
                val joinRequest = JoinTrialRequest(
                    request?.trialCode, request?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                    trialRole = request?.trialRole, userName = request?.userName, validResult = faceStatus
                )
                runOnUiThread {
                    trialInfoViewModel.requestJoinTrial(joinRequest)
                }
            }
        } else {
            runOnUiThread {
                // hasTerminal comes from the last terminal check; with it set the join goes
                // straight out, otherwise the waiting room is asked first.
                if (hasTerminal) {
                    if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                        && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
                    ) {
                        val joinRequest = JoinTrialRequest(
                            request?.trialCode, request?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                            trialRole = request?.trialRole, userName = request?.userName, validResult = faceStatus
                        )
                        trialInfoViewModel.requestJoinTrial(joinRequest)
                    }
                } else if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                    && !TextUtils.isEmpty(request?.trialRole) && !TextUtils.isEmpty(request?.userName)
                ) {
                    val waitingRequest = IsEnterWaitingRoomRequest(
                        DataStoreUtils.readValue("DeviceIdNew", ""), request?.trialCode, request?.trialId,
                        request?.trialRole, request?.userName, request?.mainRole
                    )
                    trialInfoViewModel.requestWaitingRoom(waitingRequest)
                }
            }
        }
    }

    /**
     * Initialises AMS when not connected, then registers a callback through closeChannel;
     * readiness with a live connection, or error code 10 with a live connection, continues to
     * joinTrialAfterLogin, and anything else clears loading and shows a toast.
     */
    private fun loginAms() {
        if (!AmsManager.getInstance().isConnected()) {
            AmsManager.getInstance().initialize(true)
        }
        AmsManager.getInstance().closeChannel(object : AmsCallback {
            override fun onReady() {
                if (!AmsManager.getInstance().isConnected()) {
                    runOnUiThread {
                        trialInfoViewModel.loading.set(false)
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                    }
                    return
                }
                FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:成功")
                joinTrialAfterLogin()
            }

            override fun onError(errorInfo: AmsErrorInfo?) {
                // Code 10 is logged as already logged in and treated like success while the
                // connection is up.
                if (errorInfo?.errorCode == 10) {
                    FileStorage.writeLog("庭审详情: 加入庭审 ，登录ams信息:已登录")
                    if (!AmsManager.getInstance().isConnected()) {
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        trialInfoViewModel.loading.set(false)
                        return
                    }
                    joinTrialAfterLogin()
                } else {
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:失败 -> $errorInfo")
                    runOnUiThread {
                        trialInfoViewModel.loading.set(false)
                        CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo?.errorCode))
                    }
                }
            }
        })
    }

    /**
     * Role 800114 goes straight to startJoin; others must first grant camera, audio and storage.
     */
    private fun proceedJoin() {
        if (trialRole == "800114") startJoin()
        else requestMediaPermissions()
    }

    /**
     * The timestamp is kept in gmsTimestamp so loginGms can send the same one.
     */
    private fun requestGmsToken() {
        gmsTimestamp = System.currentTimeMillis()
        val info = GmsTokenRequest(DataStoreUtils.readValue("DeviceIdNew", ""), gmsTimestamp.toString())
        trialInfoViewModel.requestGmsToken(info)
    }

    /**
     * An empty token clears loading and shows a toast; otherwise login runs with the stored device
     * id, which throws if null, and the callbacks mirror loginAms including the code 10 case.
     */
    private fun loginGms(token: String?) {
        if (!TextUtils.isEmpty(token)) {
            val manager = GmsManager.getInstance()
            val deviceId = DataStoreUtils.readValue("DeviceIdNew", "")!!
            manager.login(
                LoginParams(token!!, deviceId, gmsTimestamp),
                object : GmsCallback {
                    override fun onSuccess() {
                        timber.log.Timber.d("Gms Login Success")
                        if (!GmsManager.getInstance().isConnected()) {
                            runOnUiThread {
                                trialInfoViewModel.loading.set(false)
                                CloudUtil.showToast(R.string.error_network_disconnect_retry)
                            }
                            return
                        }
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:成功")
                        joinTrialAfterLogin()
                    }

                    override fun onFailure(info: ErrorInfo) {
                        timber.log.Timber.e("Gms Login Fail errInfo = $info")
                        if (info.getErrorCode() == 10) {
                            FileStorage.writeLog("庭审详情: 加入庭审 ，登录gms信息:已登录")
                            if (!GmsManager.getInstance().isConnected()) {
                                CloudUtil.showToast(R.string.error_network_disconnect_retry)
                                trialInfoViewModel.loading.set(false)
                                return
                            }
                            joinTrialAfterLogin()
                        } else {
                            FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:失败 -> $info")
                            runOnUiThread {
                                trialInfoViewModel.loading.set(false)
                                CloudUtil.showToast(CloudUtil.getErrorMessage(info.getErrorCode()))
                            }
                        }
                    }
                }
            )
        } else {
            runOnUiThread {
                trialInfoViewModel.loading.set(false)
                CloudUtil.showToast("获取消息Token为空")
            }
        }
    }

    /**
     * Retries face verification when a check is pending after verification; otherwise asks whether
     * a terminal exists, which starts the hasTerminalData chain. Trial code, id and role come from
     * the fields here, not from the stored request.
     */
    private fun checkTrialReady() {
        if (faceVerified && facePending) {
            if (!NameValidator.isChineseName(userName)) {
                facePending = false
                verifyMode = "2"
                CloudUtil.showToast(R.string.face_verify_fail)
                if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId) && !TextUtils.isEmpty(trialRole)) {
                    trialInfoViewModel.requestFaceVerify(FaceVerifyRequest(trialId, trialRole, trialCode, null))
                }
            } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                trialInfoViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
            }
        } else if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId)) {
            trialInfoViewModel.requestHasTerminal(HasTerminalRequest(trialId, trialCode))
        }
    }

    /**
     * Nothing happens until law data with a trail list has loaded, so a join press before the
     * first reply is dropped without a message.
     */
    private fun startJoin() {
        val entity = trialInfoViewModel.lawData.value
        if (entity != null && entity.trail != null) {
            if (trialRole == "800114") {
                requestGmsPassConfig()
            } else {
                checkTrialReady()
            }
        }
    }

    private fun openQrScanner() {
        IntentHelper.startActivityWithExtras(this, ScanQrcodeActivity::class.java)
    }

    /**
     * All three permissions must be granted to continue; a permanent denial opens the permission
     * settings and a partial grant shows a toast.
     */
    private fun requestMediaPermissions() {
        XXPermissions.with(this)
            .permission(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            )
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@LawTrialDetailXfActivity, permissions)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        startJoin()
                    } else {
                        CloudUtil.showToast("为确保正常使用，请打开相机、录音和存储权限", true)
                    }
                }
            })
    }

    /**
     * A refusal only shows a toast or the settings page and does not block the rest of the page.
     */
    private fun requestLocation() {
        XXPermissions.with(this)
            .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@LawTrialDetailXfActivity, permissions)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        startLocation()
                    } else {
                        CloudUtil.showToast("为确保正常使用，请打开位置权限", true)
                    }
                }
            })
    }

    /**
     * Camera permission gates the QR scanner opened from the scan icon.
     */
    private fun requestCameraPermission() {
        XXPermissions.with(this)
            .permission("android.permission.CAMERA")
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@LawTrialDetailXfActivity, permissions)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    if (allGranted) {
                        openQrScanner()
                    } else {
                        CloudUtil.showToast("为确保正常使用，请打开相机权限", true)
                    }
                }
            })
    }

    /**
     * Sends the token check for the bizid with the user's identity whatever the outcome, then
     * sends the face-verify request only when the SDK returned a response; a null response is
     * reported as cancelled. Returns true in every case.
     */
    private fun verifyFaceResult(it: AliTokenEntity, response: ZIMResponse?): Boolean {
        trialViewModel.verifyToken(AliVerifyTokenRequest(it.bizid, userIdCard, userName))
        if (response != null) {
            if (response.code == 1000) {
                CloudUtil.showToast(R.string.face_verify_success)
            } else {
                CloudUtil.showToast(R.string.face_verify_fail)
            }
            val cloud = CloudUtil.getSignSaveRequest()
            if (!TextUtils.isEmpty(cloud?.trialCode) && !TextUtils.isEmpty(cloud?.trialId) && !TextUtils.isEmpty(cloud?.trialRole)) {
                trialInfoViewModel.requestFaceVerify(FaceVerifyRequest(cloud?.trialId, cloud?.trialRole, cloud?.trialCode, null))
            }
        } else {
            CloudUtil.showToast(R.string.face_verify_cancel)
        }
        // Example: 1000 gives facePending false and mode "1"; 1003 gives pending true and mode
        // "2"; null or any other code gives false and "2".
        facePending = response?.code == 1003
        verifyMode = if (response?.code == 1000) "1" else "2"
        return true
    }


    // Replaces the stored module versions with the ones reported for the trial and audio modules
    private fun saveModuleVersions(list: ModuleList?) {
        // Removing first means a module absent from the reply leaves no old version behind, and a
        // null list clears both keys.
        DataStoreUtils.removeValue("SocketVersion")
        DataStoreUtils.removeValue("AudioRecordVersion")
        list?.modulesInfos?.forEach { detail: ModuleDetail ->
            if (detail.modulesMark == "TRIAL") {
                detail.routeVersion?.let { DataStoreUtils.saveValue("SocketVersion", it) }
            }
            if (detail.modulesMark == "AUDIOCOLLECT") {
                detail.routeVersion?.let { DataStoreUtils.saveValue("AudioRecordVersion", it) }
            }
        }
    }

    /**
     * Suspends until CloudUtil.setTrailInfo returns for the given request.
     */
    private suspend fun signSave(request: SignSaveRequest) {

        CloudUtil.setTrailInfo(request)
    }
}
