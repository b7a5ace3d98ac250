/*
 * Shows one trial of a case, lets the user pick which participant they act as, and runs the chain
 * of server calls and screens that takes that participant into a video trial. Launch extras name
 * the case, trial and participant code. initView wires the views and asks LawDetailViewModel for
 * the case, and most later steps run when a LiveData observed in createObserver delivers. Joining
 * follows a fixed order: permissions, a terminal check, optional face verification, loadNextPage,
 * a messaging-channel login (GMS or AMS, chosen by socket version), then a guarantee preview,
 * waiting-room check or direct join, ending in a meeting activity. Progress is shared through
 * mutable fields such as isNeedFace, isFaceVerified, faceVerifyResult, faceStatus and
 * isHasTerminal, and through the SignSaveRequest that CloudUtil stores, so each step reads what
 * earlier steps wrote.
 */
package com.talberio.view.ui.activity

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.TrialPersonInfoAdapter
import app.gms.SocketListener as AmsCallback
import app.gms.ErrorInfo2 as AmsErrorInfo
import app.gms.GmsManager as AmsManager
import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.bean.LoginParams
import com.talberio.CloudApplication
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.ExceptionAbilityRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.GmsTokenRequest
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.HasTerminalRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialRequest
import com.talberio.model.LawDetailItemUserEntity
import com.talberio.model.MatchVersionRequest
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.SignSaveRequest
import com.talberio.model.StreamAppConfig
import com.talberio.model.TrialDetailEntity
import com.talberio.model.TrialDetailInfoEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.model.TrialPersonInfo
import com.talberio.utils.AMapLocationUtil
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.view.widget.SendState
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.VideoGuideDialog
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.amap.api.location.AMapLocationClient
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import app.meeting.control.DataStoreUtils
import app.util2.observe as observeData
import app.binding.CourtDetailBinding
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback as observeValue
import app.util2.registerActivityResult
import app.gms2.GmsCallback
import app.gms2.GmsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.repository.MainRepository
import storage.DateUtils
import storage.DensityUtils
import storage.FileStorage
import storage.NameValidator
import timber.log.Timber
import app.viewmodel.GuaranteeViewModel
import app.viewmodel.LawDetailViewModel
import app.viewmodel.PreviewAddressViewModel
import app.viewmodel.RegisterPasswordViewModel

/**
 * Trial detail screen. binding and widget come from BaseLawTrialDetailActivity; this class handles
 * clicks for its own buttons through onClick and keeps all join-flow state in the fields below.
 */
class LawTrialDetailActivity : BaseLawTrialDetailActivity<CourtDetailBinding>(R.layout.activity_law_trial_detail),
        View.OnClickListener {

    /**
     * Taken from the launch extras in initView. It selects which entry of the loaded trail list is
     * shown and is sent with every trial-scoped request.
     */
    private var trialId: String? = null
    /**
     * Starts as the launch extra and is overwritten with the picked participant's role in
     * onJoinTrialClick, so checks made after a join click see that participant's role rather than
     * the one the screen opened with.
     */
    private var trialRole: String? = null
    /**
     * Like trialRole: a launch extra that onJoinTrialClick replaces. When empty at load time,
     * bindTrialDetail takes the first userTrialInfos entry instead of matching by code.
     */
    private var trialCode: String? = null
    /**
     * The trail entry whose trialId equals this screen's trialId. It is set before bindTrialDetail
     * runs, so both refer to the same object.
     */
    private var trialDetail: TrialDetailEntity? = null
    /**
     * The participant acting on this screen. It stays null until lawData arrives and a participant
     * is found, and the role picker can replace it later.
     */
    private var trialPersonInfo: TrialPersonInfo? = null
    /**
     * Cache for getCloudSignInfo. It is filled from CloudUtil on first use and only reassigned
     * while null, so later CloudUtil writes do not reach it, while code that calls
     * CloudUtil.getSignSaveRequest directly reads the stored copy.
     */
    private var signSaveRequest: SignSaveRequest? = null
    /**
     * Holds the case's createOrganizationId and is passed as the version argument of
     * requestMatchModule.
     */
    private var caseVersion: String? = null
    /**
     * Set by the countdown in bindTrialDetail. updateTrialStatusViews reads it to decide whether
     * actionLayout stays visible when the role changes.
     */
    private var isCountingDown = false
    /**
     * These three flags mirror stored booleans, so each explanation panel is shown at most once
     * per stored state, even though the permission request itself runs every time.
     */
    private var permissionLoginCodeShown = false
    private var permissionLocationShown = false
    private var permissionCameraMicShown = false
    lateinit var preferences: MainRepository

    /**
     * caseName also serves as a guard: openEvidenceOrDataFlutter does nothing until the case has
     * loaded and set it.
     */
    private var caseName: String? = null
    private var caseCode: String? = null
    /**
     * userName and userIdCard are copied from the picked participant on a join click and feed
     * every AliTokenRequest and NameValidator check.
     */
    private var userName: String? = null
    private var userIdCard: String? = null
    /**
     * Set when witness status "1" arrives or the "face" broadcast starts a check. It selects the
     * first branch of the faceVerifyData observer and the retry branch in startFaceOrJoin.
     */
    private var isFaceVerified = false
    /**
     * Becomes true when the face SDK answers with code 1003, or when the faceVerifyData observer
     * sees result "-1". startFaceOrJoin then retries the face check instead of asking about a
     * terminal.
     */
    private var faceVerifyPending = false
    private var caseId: String? = null
    /**
     * Copied from hasTerminalData. With a terminal the flow goes to CourtDisciplineActivity or a
     * direct join; without one it goes to CheckDeviceActivity or the waiting-room check.
     */
    private var isHasTerminal = false
    /**
     * True only when the picked participant's needCertification is "1".
     */
    private var isNeedFace = false
    /**
     * Sent in join and waiting-room requests and passed to follow-up screens. The observers set it
     * to 1 when faceVerifyResult is "1", to 2 for any other result, and to 0 when no face check
     * applies.
     */
    private var faceStatus = 0

    /**
     * The four view models split the server calls: trial and join flow, face token verification,
     * address preview, and guarantee preview.
     */
    private val trialViewModel by viewModels<LawDetailViewModel>()
    private val witnessViewModel by viewModels<RegisterPasswordViewModel>()
    private val sendAddressViewModel by viewModels<PreviewAddressViewModel>()
    private val signViewModel by viewModels<GuaranteeViewModel>()
    /**
     * Two instances of the same adapter: one lists the court participant groups in listView, the
     * other lists parties and other participants in pagerList.
     */
    private val trialAdapter by lazy { TrialPersonInfoAdapter() }
    private val evidenceAdapter by lazy { TrialPersonInfoAdapter() }

    /**
     * Written as "1" after a passed face check and "2" after a failed or skipped one. The
     * faceVerifyData observer treats "-1" as no result yet.
     */
    private var faceVerifyResult = ""
    /**
     * Read once when the activity is constructed. "1" is the default layout; "2" and "3" switch
     * labels and hide fields in initView, bindTrialDetail and the evidence entry.
     */
    private var caseModality = DataStoreUtils.readData("xinfang_zhongcai_type", "1")
    /**
     * When true, back asks for confirmation and clears stored session keys; initView turns it off
     * when no trialCode was passed or the screen was opened with UserEnter.
     */
    private var isExitMode = true
    private val isFromPlatTrial by lazy { intent.getBooleanExtra("fromPlatTrial", false) }
    private val isUserEnter by lazy { intent.getBooleanExtra("UserEnter", false) }
    /**
     * Filled once in initView from ZIMFacade.getMetaInfos and sent with each AliTokenRequest.
     */
    private var metaInfo = ""
    private val videoGuideDialog by lazy { VideoGuideDialog(this) }

    /**
     * Bounds are set here because setCompoundDrawables, unlike its IntrinsicBounds variant, draws
     * a drawable only when it already has bounds.
     */
    private val evidenceIconDisabled by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.trial_evidence_icon_unenable, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val evidenceIcon by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.trial_evidence_icon, null)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    /**
     * Replaced whenever appStreamConfigData brings a list. joinTrialData applies the entry whose
     * operationCenterId matches the joined trial.
     */
    private val streamAppConfigs = arrayListOf<StreamAppConfig>()

    /**
     * Registered with LocalBroadcastManager in initView and unregistered in onDestroy. "face"
     * starts a face check; "exitMeeting" reloads the case detail so the screen reflects the
     * current trial state.
     */
    private val exitMeetingReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "face") {
                FileStorage.writeLog("LawTrialDetail-> faceReceiver face")
                startFaceVerify()
            } else if (intent?.action == "exitMeeting") {
                FileStorage.writeLog("LawTrialDetail-> faceReceiver exitMeeting")
                if (caseId != null) {
                    // The third argument is the stored login account only when accountHasLogin is
                    // true, otherwise null; every requestLaw call in this class builds it the same
                    // way.
                    trialViewModel.requestLaw(TrialInfoRequest(caseId!!, trialId,
                            if (DataStoreUtils.readData("accountHasLogin", false) == true) DataStoreUtils.readData("loginAccount", "") else null))
                }
            }
        }
    }

    /**
     * Makes the countdown and video guide in bindTrialDetail run only for the first lawData
     * delivery that meets their conditions; later reloads skip them.
     */
    private var isFirstLoad = true
    /**
     * Set from the address preview's confirmationEdit and read when the address icon is tapped to
     * choose between the edit screen and the preview screen.
     */
    private var sendStatus = SendState.UnSend

    // 行为异常可操作的能力编码
    private val exceptionCodes = arrayListOf("803701", "803702", "803703", "803704", "803705")

    /**
     * Reloads the case whatever result code the evidence screen returns, unlike the launchers
     * below, which react only to RESULT_OK.
     */
    private val dataFlutterLauncher = registerActivityResult(this@LawTrialDetailActivity) {
        if (caseId != null) {
            trialViewModel.requestLaw(TrialInfoRequest(caseId!!, trialId,
                    if (DataStoreUtils.readData("accountHasLogin", false) == true) DataStoreUtils.readData("loginAccount", "") else null, null))
        }
    }
    /**
     * After the address screen returns RESULT_OK the preview is fetched again, so sendStatus and
     * the arrow icon follow the edit.
     */
    private val sendAddressLauncher = registerActivityResult(this@LawTrialDetailActivity) {
        if (it.resultCode == Activity.RESULT_OK) {
            sendAddressViewModel.previewSend(PreviewSendAddressRequest(trialId, trialPersonInfo?.trialCode))
        }
    }
    private val previewAddressLauncher = registerActivityResult(this@LawTrialDetailActivity) {
        if (it.resultCode == Activity.RESULT_OK) {
            sendAddressViewModel.previewSend(PreviewSendAddressRequest(trialId, trialPersonInfo?.trialCode))
        }
    }
    /**
     * Calls retry() before requestLaw, the same order initView uses for its first load.
     */
    private val lawFileListLauncher = registerActivityResult(this@LawTrialDetailActivity) {
        if (it.resultCode == Activity.RESULT_OK) {
            trialViewModel.retry()
            if (caseId != null) {
                trialViewModel.requestLaw(TrialInfoRequest(caseId!!, trialId,
                        if (DataStoreUtils.readData("accountHasLogin", false) == true) DataStoreUtils.readData("loginAccount", "") else null, null))
            }
        }
    }

    /**
     * requestGmsToken resets it and sends it with the token request; loginGmsWithAccount sends the
     * same value in LoginParams, so a token must be requested before the login uses it.
     */
    private var joinTimestamp = System.currentTimeMillis()

    /**
     * The receiver is registered before any request is sent, so a broadcast arriving during the
     * first load is still handled. The intent extras are read before any view code uses them.
     */
    override fun initView() {
        FileStorage.writeLog("LawTrialDetail-> initData")
        LocalBroadcastManager.getInstance(this).registerReceiver(
            exitMeetingReceiver, IntentFilter("face").apply { addAction("exitMeeting") })

        caseId = intent.getStringExtra("caseId")
        trialId = intent.getStringExtra("trialId")
        trialCode = intent.getStringExtra("trialCode")
        trialRole = intent.getStringExtra("trialRole")
        // "Next" and "back" both store VideoGuideNeverShow, so bindTrialDetail later shows the
        // card directly; "skip" only closes the dialog, so the guide appears again on a later
        // visit.
        videoGuideDialog.setNextListener {
            videoGuideDialog.dismiss()
            binding.cardView.visibility = View.VISIBLE
            DataStoreUtils.saveSyncBoolean("VideoGuideNeverShow", true)

            // The guide video path is appended to the stored base URL; the player screen receives
            // the full address as PlayUrl.
            val url = DataStoreUtils.readData("finalBaseUrl", "").toString()
            IntentHelper.startActivityWithExtras(this, VideoGuideActivity::class.java,
                    "PlayUrl" to "$url/micro-apps/micro-dep-librarys/media/evidence_exchange_guide_mobile.mp4"
            )
        }
        videoGuideDialog.setBackListener {
            videoGuideDialog.dismiss()
            binding.cardView.visibility = View.VISIBLE
            DataStoreUtils.saveSyncBoolean("VideoGuideNeverShow", true)
        }
        videoGuideDialog.setSkipListener {
            videoGuideDialog.dismiss()
            binding.cardView.visibility = View.VISIBLE
        }
        // Runs before the header block because the back label set there and showExitDialog both
        // read isExitMode.
        if (TextUtils.isEmpty(trialCode) || isUserEnter) isExitMode = false
        binding.run {
            lifecycleOwner = this@LawTrialDetailActivity
            setViewModel(trialViewModel)
            headerBinding.apply {
                setChecked(true)
                backBtn.visibility = View.VISIBLE
                rightTv.visibility = View.GONE
                backBtn.setOnClickListener(this@LawTrialDetailActivity)
                titleTv.setText(if (caseModality == "1") R.string.trial_detail else R.string.trial_xinfang_detail)
                // Uses the role from the launch extras; refreshPersonInfo calls it again with the
                // picked participant's role once data arrives.
                updateTrialStatusViews(trialRole)
                if (isUserEnter || isFromPlatTrial) {
                    scanIv.visibility = View.GONE
                } else {
                    scanIv.visibility = View.VISIBLE
                    scanIv.setImageResource(R.drawable.scan)
                    // The explanation panel is shown only when the camera is not granted and the
                    // panel has not been shown before. The permission request runs on every tap,
                    // and openQrScan hides the panel once it is granted.
                    scanIv.setOnClickListener {
                        includeBinding.permissionTitle.setText(R.string.permission_camera_title)
                        includeBinding.permissionContent.setText(R.string.permission_camera_scan_content)
                        permissionLoginCodeShown = DataStoreUtils.readData("PermissionLoginCodeNewShow", false) ?: false
                        if (ContextCompat.checkSelfPermission(this@LawTrialDetailActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && !permissionLoginCodeShown) {
                            DataStoreUtils.saveSyncBoolean("PermissionLoginCodeNewShow", true)
                            binding.includeBinding.permissionLayout.visibility = View.VISIBLE
                        }
                        requestCameraPermission()
                    }
                }
                backBtn.setText(if (isExitMode) R.string.exit else R.string.back)
            }
            // Only the parties (CloudUtil.getCaseCodeList) get the address entries.
            if (!CloudUtil.getCaseCodeList().contains(trialRole)) {
                // For roles outside the case code list the address views are hidden, and
                // closeImage's start is tied to ConstraintLayout's parent id, which is 0, so the
                // evidence entry moves to the parent's start edge.
                avatarImage.visibility = View.GONE
                arrowImage.visibility = View.GONE
                durationText.visibility = View.GONE
                val evidenceLayoutParams = closeImage.layoutParams as ConstraintLayout.LayoutParams
                evidenceLayoutParams.startToStart = 0
                closeImage.layoutParams = evidenceLayoutParams
            }

            // Modality "2" swaps button and place labels and hides both tags and the name;
            // modality "3" relabels the phone field and hides date and time.
            if (caseModality == "2") {//信访
                confirmButton.setText(R.string.join_law_case_xin_fang)
                countText.setText(R.string.case_place_xin_fang)
                tagTwoText.visibility = View.GONE
                nameText.visibility = View.GONE
                tagThreeText.visibility = View.GONE
            } else if (caseModality == "3") {//中裁
                phoneText.setText(R.string.case_law_name_zhongcai)
                dateText.visibility = View.GONE
                timeText.visibility = View.GONE
            }
            listView.adapter = trialAdapter
            listView.layoutManager = LinearLayoutManager(this@LawTrialDetailActivity)
            pagerList.adapter = evidenceAdapter
            pagerList.layoutManager = LinearLayoutManager(this@LawTrialDetailActivity)

            confirmButton.setOnClickListener(this@LawTrialDetailActivity)
            saveButton.setOnClickListener(this@LawTrialDetailActivity)
            submitButton.setOnClickListener(this@LawTrialDetailActivity)
            cancelButton.setOnClickListener(this@LawTrialDetailActivity)
            linkImage.setOnClickListener(this@LawTrialDetailActivity)
            qrImage.setOnClickListener(this@LawTrialDetailActivity)
            shareText.setOnClickListener(this@LawTrialDetailActivity)
            avatarImage.setOnClickListener(this@LawTrialDetailActivity)
            extraText.setOnClickListener(this@LawTrialDetailActivity)
            closeImage.setOnClickListener(this@LawTrialDetailActivity)
            coverImage.setOnClickListener(this@LawTrialDetailActivity)
            actionButtonText.setOnClickListener(this@LawTrialDetailActivity)
            labelText.setOnClickListener(this@LawTrialDetailActivity)
            trialViewModel.retry()
            // With no caseId the detail is never requested; lawData stays empty, and
            // exitTrialGlobal and every screen launch that checks lawData do nothing.
            if (caseId != null) {
                trialViewModel.requestLaw(TrialInfoRequest(caseId!!, trialId,
                        if (DataStoreUtils.readData("accountHasLogin", false) == true) DataStoreUtils.readData("loginAccount", "") else null))
            }
            // AMap's location SDK requires the privacy show and agree calls before a location
            // client is created, so they run before requestLocationPermission can lead to
            // requestLocation.
            AMapLocationClient.updatePrivacyShow(this@LawTrialDetailActivity, true, true)
            AMapLocationClient.updatePrivacyAgree(this@LawTrialDetailActivity, true)
            permissionLocationShown = DataStoreUtils.readData("PermissionLocationShow", false) ?: false
            // Same show-once pattern as the camera panel: the stored flag is set when the panel
            // first appears, and the system request runs regardless.
            if (ContextCompat.checkSelfPermission(this@LawTrialDetailActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && !permissionLocationShown) {
                DataStoreUtils.saveSyncBoolean("PermissionLocationShow", true)
                binding.includeBinding.permissionTitle.setText(R.string.permission_location_title)
                binding.includeBinding.permissionContent.setText(R.string.permission_location_content)
                binding.includeBinding.permissionLayout.visibility = View.VISIBLE
            }
            requestLocationPermission()

            metaInfo = ZIMFacade.getMetaInfos(this@LawTrialDetailActivity)
        }
    }

    /**
     * Each observer handles one step of the flow; the steps are linked only through the shared
     * fields and the requests each observer sends.
     */
    override fun createObserver() {
        observeData(this, witnessViewModel.verifyTokenLiveData) {
        }
        observeData(this, sendAddressViewModel.previewSendLiveData) { entity ->
            if (entity != null) {
                // Codes map as "1" edit, "2" sign, "3" complete and "4" saved but not complete;
                // anything else, including null, counts as not sent.
                sendStatus = when (entity.confirmationEdit) {
                    "1" -> SendState.SendEdit
                    "2" -> SendState.SendSign
                    "3" -> SendState.SendComplete
                    "4" -> SendState.SendSavedUnComplete
                    else -> SendState.UnSend
                }
                // For roles other than 800114 and 800108 this branch only turns the arrow on when
                // the address is complete; other statuses leave it as it was.
                if (trialPersonInfo?.trialRole != "800114" && trialPersonInfo?.trialRole != "800108") {
                    if (sendStatus == SendState.SendComplete) {
                        binding.arrowImage.visibility = View.VISIBLE
                    }
                } else {
                    binding.arrowImage.visibility = View.GONE
                }
            }
        }
        // If any returned ability lists a rule code found in exceptionCodes, the cover and title
        // replace the QR image and nickname. For example, one ability with rules ["803702"] shows
        // the cover. A null or empty list restores the normal state.
        observeData(this, trialViewModel.exceptionAbilityData) { result ->
            val size = result?.list?.size ?: 0
            if (size > 0) {
                val hasException = result?.list?.any { ability ->
                    ability.abilityRules?.any { code -> exceptionCodes.contains(code) } == true
                } == true
                if (hasException) {
                    binding.coverImage.visibility = View.VISIBLE
                    binding.titleText.visibility = View.VISIBLE
                    binding.qrImage.visibility = View.INVISIBLE
                    binding.nicknameText.visibility = View.INVISIBLE
                } else {
                    binding.coverImage.visibility = View.GONE
                    binding.titleText.visibility = View.GONE
                    binding.qrImage.visibility = View.VISIBLE
                    binding.nicknameText.visibility = View.VISIBLE
                }
            } else {
                binding.coverImage.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.qrImage.visibility = View.VISIBLE
                binding.nicknameText.visibility = View.VISIBLE
            }
        }
        // the trial's platform decides the socket, audio and address routes
        observeData(this, trialViewModel.matchModuleData, ModuleVersionUpdater)
        // A response without an encoder config list keeps the previous entries instead of clearing
        // them.
        observeData(this, trialViewModel.appStreamConfigData) { config ->
            config?.info?.appVideoEncoderConfig?.let {
                streamAppConfigs.clear()
                streamAppConfigs.addAll(it)
            }
        }
        // If the terminal flag is missing and the trial is closed, the detail is reloaded. If the
        // flag is present, a terminal plus a required face check starts face verification; every
        // other case asks for the witness state. A missing flag on an open trial does nothing.
        observeData(this, trialViewModel.hasTerminalData) { entity ->
            if (entity?.hasTerminal == null && entity?.isTrialClosed == true) {
                if (caseId != null) {
                    trialViewModel.requestLaw(TrialInfoRequest(caseId!!, trialId,
                            if (DataStoreUtils.readData("accountHasLogin", false) == true) DataStoreUtils.readData("loginAccount", "") else null))
                }
            } else {
                entity?.hasTerminal?.let { hasTerminal ->
                    isHasTerminal = hasTerminal
                    if (hasTerminal && isNeedFace) {
                        // A name that NameValidator rejects does not go to the face service. It
                        // is recorded as a failure ("2") and reported to the server without a
                        // token.
                        if (!NameValidator.isChineseName(userName)) {
                            faceVerifyPending = false
                            faceVerifyResult = "2"
                            CloudUtil.showToast(R.string.face_verify_fail)
                            val request = getCloudSignInfo()
                            if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                                    && !TextUtils.isEmpty(request?.trialRole)) {
                                trialViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                            }
                        } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                            // The token is requested only when both the ID card and the name are
                            // present; otherwise this step ends without a request.
                            trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                        }
                    } else {
                        // Reached with no terminal or with no face check required; witnessData
                        // picks the flow from the answer.
                        val request = getCloudSignInfo()
                        if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)) {
                            trialViewModel.requestWitnessState(HasTerminalRequest(request?.trialId, request?.trialCode))
                        }
                    }
                }
            }
        }
        // Runs after the face result is reported. When a face check was started from witness
        // status or the broadcast, it either continues to loadNextPage or CourtDisciplineActivity,
        // or keeps the check pending when the result is "-1". Otherwise it sets faceStatus and
        // continues the same way.
        observeData(this, trialViewModel.faceVerifyData) { entity ->
            if (entity != null) {
                if (isFaceVerified) {
                    var pending = true
                    if (faceVerifyResult != "-1") {
                        if (isHasTerminal) {
                            val code = getCloudSignInfo()?.trialCode
                            if (code != null) {
                                // A stored boolean keyed by the participant's trialCode decides
                                // the route: true goes straight to loadNextPage, while false or
                                // unset opens CourtDisciplineActivity first.
                                if (DataStoreUtils.readData(code, false) == true) {
                                    requestJoinConfig()
                                } else if (trialViewModel.lawData.value != null) {
                                    IntentHelper.startActivityWithExtras(this, CourtDisciplineActivity::class.java,
                                            "faceStatus" to 0,
                                            "hasTerminal" to isHasTerminal
                                    )
                                }
                            }
                        } else {
                            requestJoinConfig()
                            // On the no-terminal path faceStatus follows the result: "1" gives 1
                            // and anything else gives 2. The terminal path above leaves faceStatus
                            // unchanged.
                            faceStatus = if (faceVerifyResult == "1") 1 else 2
                        }
                        pending = false
                    } else {
                        faceStatus = 0
                    }
                    faceVerifyPending = pending
                } else if (faceVerifyResult != "-1") {
                    // Without a prior face check, faceStatus is 0 when no face check is needed;
                    // otherwise it is 1 for result "1" and 2 for anything else.
                    faceStatus = if (isNeedFace) {
                        if (faceVerifyResult == "1") 1 else 2
                    } else {
                        0
                    }
                    val code = getCloudSignInfo()?.trialCode
                    if (code != null) {
                        if (DataStoreUtils.readData(code, false) == true) {
                            requestJoinConfig()
                        } else if (trialViewModel.lawData.value != null) {
                            IntentHelper.startActivityWithExtras(this, CourtDisciplineActivity::class.java,
                                    "faceStatus" to (if (faceVerifyResult == "1") 1 else 2),
                                    "hasTerminal" to isHasTerminal
                            )
                        }
                    }
                }
            }
        }
        // A null token means the face service cannot run, so the failure is reported without a
        // token and the result is stored as "2". A token hides the loading widget before the SDK
        // screen opens.
        observeData(this, trialViewModel.aliTokenData) { entity ->
            if (entity == null) {
                val request = CloudUtil.getSignSaveRequest()
                if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                        && !TextUtils.isEmpty(request?.trialRole)) {
                    trialViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                }
                faceVerifyPending = false
                faceVerifyResult = "2"
            } else {
                trialViewModel.loading.set(false)
                val facade = ZIMFacadeBuilder.create(this)
                // The callback verifies the token with the server, shows the outcome, and reports
                // it with the stored sign info read straight from CloudUtil. Only code 1003 leaves
                // the check pending, and only 1000 records a pass. The lambda returns true to the
                // SDK.
                facade.verify(entity.bizid, false) { response ->
                    Timber.i("zipRes ------- " + response.code + " , " + response.reason)
                    witnessViewModel.verifyToken(AliVerifyTokenRequest(entity.bizid, userIdCard, userName))
                    if (response.code == 1000) {
                        CloudUtil.showToast(R.string.face_verify_success)
                    } else {
                        CloudUtil.showToast(R.string.face_verify_fail)
                    }
                    val request = CloudUtil.getSignSaveRequest()
                    if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                            && !TextUtils.isEmpty(request?.trialRole)) {
                        trialViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                    }
                    faceVerifyPending = response.code == 1003
                    faceVerifyResult = if (response.code == 1000) "1" else "2"
                    true
                }
            }
        }
        // Witness status "0" continues the normal flow; "1" marks the face check as started and
        // runs it now; any other status is ignored.
        observeData(this, trialViewModel.witnessData) { entity ->
            if (entity != null) {
                if (entity.trialWitnessStatus == "0") {
                    val code = getCloudSignInfo()?.trialCode
                    if (code != null) {
                        // Same trialCode-keyed flag as in faceVerifyData. When true, the face
                        // check runs if needed, otherwise loadNextPage. When false, the user first
                        // goes to CourtDisciplineActivity (with terminal) or CheckDeviceActivity
                        // (without), and the face arguments are passed along.
                        if (DataStoreUtils.readData(code, false) == true) {
                            if (isNeedFace) {
                                if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                                    trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                                } else {
                                    // With the ID card or the name missing, the face check counts
                                    // as failed and is reported as such, so the server still gets
                                    // a result.
                                    faceVerifyResult = "2"
                                    CloudUtil.showToast(R.string.face_verify_fail)
                                    val request = getCloudSignInfo()
                                    if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                                            && !TextUtils.isEmpty(request?.trialRole)) {
                                        trialViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                                    }
                                }
                            } else {
                                requestJoinConfig()
                            }
                        } else {
                            val zipEntity = trialViewModel.lawData.value
                            if (isHasTerminal) {
                                if (zipEntity != null) {
                                    IntentHelper.startActivityWithExtras(this, CourtDisciplineActivity::class.java,
                                            "faceStatus" to 0,
                                            "hasTerminal" to isHasTerminal
                                    )
                                }
                            } else if (zipEntity != null) {
                                IntentHelper.startActivityWithExtras(this, CheckDeviceActivity::class.java,
                                        "needToFace" to isNeedFace,
                                        "userName" to userName,
                                        "userIdCard" to userIdCard
                                )
                            }
                        }
                    }
                } else if (entity.trialWitnessStatus == "1") {
                    isFaceVerified = true
                    if (!NameValidator.isChineseName(userName)) {
                        faceVerifyPending = false
                        faceVerifyResult = "2"
                        CloudUtil.showToast(R.string.face_verify_fail)
                        val request = getCloudSignInfo()
                        if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                                && !TextUtils.isEmpty(request?.trialRole)) {
                            trialViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                        }
                    } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                        trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                    }
                }
            }
        }
        // Builds a fresh SignSaveRequest for each delivery: bindTrialDetail fills participant
        // fields from the matching trail entry, and the case block adds case fields. The result is
        // stored through CloudUtil.setTrailInfo on the IO dispatcher.
        observeData(this, trialViewModel.lawData) { zipEntity ->
            if (zipEntity != null) {
                runOnUiThread {
                    // Each field starts empty, so a trail entry or case missing from the response
                    // leaves those fields empty in the stored request instead of keeping values
                    // from a previous load.
                    val request = SignSaveRequest("", "", "", "", "", "", "", "", null, null, null, null)
                    zipEntity.trail?.forEach { entity ->
                        if (trialId == entity.trialId) {
                            trialDetail = entity
                            bindTrialDetail(entity, request)
                        }
                    }
                    zipEntity.case?.let { caseDetail ->
                        caseVersion = caseDetail.createOrganizationId
                        caseName = caseDetail.caseName
                        caseCode = caseDetail.caseCode
                        binding.addressText.text = caseDetail.caseName
                        binding.timeText.text = CloudUtil.getNameByCodeOrEmpty(caseDetail.disputeType)
                        // Modality "3" shows at most the first two characters of the dispute type
                        // name: a five-character name shows its first two, and a two-character
                        // name shows whole.
                        binding.tagThreeText.text = if (caseModality == "3") {
                            if (CloudUtil.getNameByCodeOrEmpty(caseDetail.disputeType).length > 2) {
                                CloudUtil.getNameByCodeOrEmpty(caseDetail.disputeType).substring(0, 2)
                            } else {
                                CloudUtil.getNameByCodeOrEmpty(caseDetail.disputeType)
                            }
                        } else {
                            CloudUtil.getNameByCodeOrEmpty(caseDetail.caseCategory) + "/" + CloudUtil.getNameByCodeOrEmpty(caseDetail.caseType)
                        }
                        // Keeps only the first character of "category/type". If both names are
                        // empty the text is "/", of length 1, and is shown unchanged.
                        var typeText = CloudUtil.getNameByCodeOrEmpty(caseDetail.caseCategory) + "/" + CloudUtil.getNameByCodeOrEmpty(caseDetail.caseType)
                        if (typeText.length > 1) {
                            typeText = typeText.substring(0, 1)
                        }
                        binding.tagTwoText.text = typeText
                        request.caseType = caseDetail.caseType
                        request.caseCode = caseDetail.caseCode
                        request.caseId = caseDetail.caseId
                        request.caseCause = caseDetail.disputeType
                        request.caseSource = caseDetail.caseSource
                        request.caseName = caseDetail.caseName
                        // The module match is requested only when the case carries a
                        // createOrganizationId.
                        caseVersion?.let {
                            trialViewModel.requestMatchModule(MatchVersionRequest(trialDetail?.trialCode, it))
                        }
                    }
                    trialViewModel.viewModelScope.launch(Dispatchers.IO) {
                        CloudUtil.setTrailInfo(request)
                    }
                }
            }
        }
        // The channel is initialised only when not already connected, using the stored app id,
        // which must exist because of the non-null assertion. The login then runs with the token
        // in both cases.
        observeData(this, trialViewModel.gmsTokenData) { entity ->
            if (entity != null) {
                if (!GmsManager.getInstance().isConnected()) {
                    val application = AppContext.getApp()
                    GmsManager.getInstance().init(application, DataStoreUtils.readData("GMSAppId", "")!!,
                            DataStoreUtils.readData("gmsApiUrl", ""), DataStoreUtils.readData("GmsLogUrl", ""))
                    loginGmsWithAccount(entity.gmsToken)
                } else {
                    loginGmsWithAccount(entity.gmsToken)
                }
            }
        }
        observeData(this, trialViewModel.waitingRoomData) { entity ->
            if (entity != null) {
                // If the server says to enter the waiting room, WaitingRoomActivity opens;
                // otherwise the join is sent at once with the last argument false, while the
                // occupied-place dialog below sends true.
                if (entity.enterRoom == true) {
                    if (trialViewModel.lawData.value != null) {
                        IntentHelper.startActivityWithExtras(this, WaitingRoomActivity::class.java,
                                "faceStatus" to faceStatus
                        )
                    }
                } else {
                    runOnUiThread {
                        val cloudInfo = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                                && !TextUtils.isEmpty(cloudInfo?.trialRole) && !TextUtils.isEmpty(cloudInfo?.userName)) {
                            val joinTrialRequest = JoinTrialRequest(
                                    cloudInfo?.trialCode,
                                    cloudInfo?.trialId,
                                    DataStoreUtils.readData("DeviceIdNew", ""),
                                    null,
                                    cloudInfo?.trialRole,
                                    cloudInfo?.userName,
                                    faceStatus,
                                    false)
                            trialViewModel.requestJoinTrial(joinTrialRequest)
                        }
                    }
                }
            }
        }
        // The config is saved on IO without waiting. Socket version V2 uses the AMS channel
        // directly; otherwise GMS is initialised from the config, blank URLs become null, and a
        // token is requested, which leads to gmsTokenData and the login.
        observeData(this, trialViewModel.gmsConfigData) { config ->
            if (config != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    saveGmsPassConfig(config)
                }
                if (CloudUtil.isSocketVersionV2()) {
                    handleJoinTrialStatus()
                } else {
                    GmsManager.getInstance().init(applicationContext, config.gmsAppId!!,
                            if (TextUtils.isEmpty(config.gmsApiUrl)) null else config.gmsApiUrl,
                            if (!TextUtils.isEmpty(config.gmsLogUrl)) config.gmsLogUrl else null, true)
                    requestGmsToken()
                }
            }
        }
        observeData(this, trialViewModel.joinTrialData) { entity ->
            FileStorage.writeLog("joinTrial success : $entity")
            if (entity != null) {
                // When isEmployPlace is set, the server's failMsg is shown, and the dialog button
                // sends the same join again with the last argument true.
                if (entity.isEmployPlace) {
                    val failDialog = SweetDialog(this)
                    runOnUiThread {
                        failDialog.setTitle("提示")
                        failDialog.setTopText(entity.failMsg ?: "")
                        failDialog.setButtonText("加入庭审")
                        failDialog.setButtonClickListener {
                            val cloudInfo = CloudUtil.getSignSaveRequest()
                            if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                                    && !TextUtils.isEmpty(cloudInfo?.trialRole) && !TextUtils.isEmpty(cloudInfo?.userName)) {
                                val joinTrialRequest = JoinTrialRequest(
                                        cloudInfo?.trialCode,
                                        cloudInfo?.trialId,
                                        DataStoreUtils.readData("DeviceIdNew", ""),
                                        null,
                                        cloudInfo?.trialRole,
                                        cloudInfo?.userName,
                                        faceStatus,
                                        true)
                                trialViewModel.requestJoinTrial(joinTrialRequest)
                            }
                            failDialog.dismiss()
                        }
                        failDialog.show()
                    }
                } else {
                    // Applies the high and low stream settings whose operationCenterId equals the
                    // joined trial's optCenterId. If several entries match, the last one wins.
                    for (config in streamAppConfigs) {
                        if (entity.optCenterId == config.operationCenterId) {
                            CloudApplication.applyConfig(config.highStream, true)
                            CloudApplication.applyConfig(config.lowStream, false)
                        }
                    }
                    if (trialViewModel.lawData.value != null) {
                        // The meeting screen follows the same socket version check that chose AMS
                        // or GMS in gmsConfigData, so the screen and the channel match.
                        if (CloudUtil.isSocketVersionV2()) {
                            IntentHelper.startActivityWithExtras(this, VideoMeetingAmsActivity::class.java,
                                    "JoinTrialValue" to entity,
                                    "faceStatus" to faceStatus
                            )
                        } else {
                            IntentHelper.startActivityWithExtras(this, VideoMeetingActivity::class.java,
                                    "JoinTrialValue" to entity,
                                    "faceStatus" to faceStatus
                            )
                        }
                    }
                }
            }
        }
        observeData(this, signViewModel.guaranteePreviewLiveData) { guaEntity ->
            if (guaEntity != null) {
                runOnUiThread {
                    // Codes "0" and "1" open the guarantee form, "2" and "4" open its preview with
                    // the returned HTML, and any other value, including null, goes on with the
                    // join.
                    when (guaEntity.guaranteeEdit) {
                        "0", "1" -> {
                            if (trialViewModel.lawData.value != null) {
                                IntentHelper.startActivityWithExtras(this, GuaranteeActivity::class.java,
                                        "faceStatus" to faceStatus
                                )
                            }
                        }
                        "2", "4" -> {
                            if (trialViewModel.lawData.value != null) {
                                IntentHelper.startActivityWithExtras(this, GuaranteePreviewActivity::class.java,
                                        "faceStatus" to faceStatus,
                                        "html" to guaEntity.guaranteeHtml
                                )
                            }
                        }
                        else -> {
                            val cloudInfo = CloudUtil.getSignSaveRequest()
                            // Without a face check started from witness status or the broadcast,
                            // the waiting-room or terminal route decides; otherwise the join
                            // request goes out directly.
                            if (!isFaceVerified) {
                                enterWaitingOrJoin(cloudInfo)
                            } else if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                                    && !TextUtils.isEmpty(cloudInfo?.trialRole) && !TextUtils.isEmpty(cloudInfo?.userName)) {
                                val joinTrialRequest = JoinTrialRequest(
                                        cloudInfo?.trialCode,
                                        cloudInfo?.trialId,
                                        DataStoreUtils.readData("DeviceIdNew", ""),
                                        null,
                                        cloudInfo?.trialRole,
                                        cloudInfo?.userName,
                                        faceStatus,
                                        false)
                                trialViewModel.requestJoinTrial(joinTrialRequest)
                            }
                        }
                    }
                }
            }
        }
        // Both view models drive the same loading widget, so whichever flag changes last decides
        // whether it shows.
        observeValue(trialViewModel.loading, this) {
            if (it) widget.show() else widget.dismiss()
        }
        observeValue(signViewModel.loading, this) {
            if (it) widget.show() else widget.dismiss()
        }
    }

    /**
     * Routes taps from the header and body controls; ids with no branch are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back_iv -> {
                showExitDialog()
            }
            // The picker lists the current trail entry's userTrialInfos; before data loads the
            // list is null and nothing opens.
            R.id.select_role_btn -> {
                showRolePicker(trialDetail?.userTrialInfos)
            }
            R.id.join_trial_btn -> onJoinTrialClick()
            R.id.law_data_join_btn -> {
                binding.cardView.visibility = View.GONE
                openEvidenceOrDataFlutter()
            }
            R.id.law_data_close_btn -> {
                binding.cardView.visibility = View.GONE
            }
            R.id.law_data_close_iv -> {
                binding.cardView.visibility = View.GONE
            }
            R.id.court_discipline_iv, R.id.court_discipline_tv -> {
                IntentHelper.startActivityWithExtras(this, CourtDisciplineActivity::class.java,
                        "inTrialDetail" to true
                )
            }
            // The editable address screen opens only while the address is not saved-uncomplete, in
            // signing or complete, and the trial has not ended; in every other case the preview
            // opens, told whether the trial has ended.
            R.id.court_address_iv -> {
                if (sendStatus != SendState.SendSavedUnComplete && sendStatus != SendState.SendSign &&
                        sendStatus != SendState.SendComplete && isTrialNotEnded()) {
                    val intent = Intent(this, TrialBeforeAddressActivity::class.java)
                    intent.putExtra("TrialId", trialId)
                    intent.putExtra("TrialPerson", trialPersonInfo)
                    sendAddressLauncher.launch(intent)
                } else {
                    val intent = Intent(this, PreviewSendAddressNewActivity::class.java)
                    intent.putExtra("InMeeting", true)
                    intent.putExtra("TrialId", trialId)
                    intent.putExtra("TrialCode", trialPersonInfo?.trialCode)
                    intent.putExtra("TrialPerson", trialPersonInfo)
                    intent.putExtra("TrialEndStatus", !isTrialNotEnded())
                    previewAddressLauncher.launch(intent)
                }
            }
            R.id.evidence_iv, R.id.evidence_tv, R.id.to_join_swap_evidence_tv -> {
                openEvidenceOrDataFlutter()
            }
            R.id.behavior_exception_tv, R.id.behavior_exception_iv -> {
                IntentHelper.startActivityWithExtras(this, BehaviorExceptionActivity::class.java,
                        "trialId" to trialId,
                        "caseCode" to caseCode,
                        "trialNo" to trialCode
                )
            }
        }
    }

    /**
     * In exit mode the confirmation clears the stored modality and token before finishing.
     * Otherwise super.onBackPressed is called directly, because calling the overridden
     * onBackPressed would come back here without end.
     */
    private fun showExitDialog() {
        if (isExitMode) {
            val backDialog = SweetDialog(this)
            backDialog.setTitle("是否退出当前" + (if (caseModality == "2") "信访" else "案件") + "?")
            backDialog.setButtonClickListener {
                backDialog.dismiss()
                DataStoreUtils.remove("xinfang_zhongcai_type")
                DataStoreUtils.remove("token")
                finish()
            }
            backDialog.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Base URL keys are cleared only for screens opened from the platform trial entry. The
     * receiver registered in initView is removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        FileStorage.writeLog("LawTrialDetail-> onDestroy fromPlatTrial = " + isFromPlatTrial)
        if (isFromPlatTrial) {
            DataStoreUtils.remove("finalBaseUrl")
            DataStoreUtils.remove("finalBaseUrlType")
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitMeetingReceiver)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A permanent denial opens the system settings page, full consent starts location, and a
     * partial grant only shows a toast.
     */
    private fun requestLocationPermission() {
        XXPermissions.with(this).permission(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION).request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                super.onDenied(permissions, doNotAskAgain)
                if (doNotAskAgain) {
                    XXPermissions.startPermissionActivity(this@LawTrialDetailActivity, permissions)
                }
            }

            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    requestLocation()
                } else {
                    CloudUtil.showToast("为确保正常使用，请打开位置权限", true)
                }
            }
        })
    }

    private fun requestCameraPermission() {
        XXPermissions.with(this).permission(Permission.CAMERA).request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                super.onDenied(permissions, doNotAskAgain)
                if (doNotAskAgain) {
                    XXPermissions.startPermissionActivity(this@LawTrialDetailActivity, permissions)
                }
            }

            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    openQrScan()
                } else {
                    CloudUtil.showToast("为确保正常使用，请打开相机权限", true)
                }
            }
        })
    }

    /**
     * Only when camera, audio and storage are all granted does the flow go on to exitTrialGlobal;
     * a partial grant stops at a toast.
     */
    private fun requestTrialPermissions() {
        XXPermissions.with(this).permission(Permission.CAMERA, Permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE).request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                super.onDenied(permissions, doNotAskAgain)
                if (doNotAskAgain) {
                    XXPermissions.startPermissionActivity(this@LawTrialDetailActivity, permissions)
                }
            }

            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                if (allGranted) {
                    exitTrialGlobal()
                } else {
                    CloudUtil.showToast("为确保正常使用，请打开相机、录音和存储权限", true)
                }
            }
        })
    }

    /**
     * Hides the explanation panel that the scan click may have shown before opening the scanner.
     */
    private fun openQrScan() {
        binding.includeBinding.permissionLayout.visibility = View.GONE
        IntentHelper.startActivityWithExtras(this, ScanQrcodeActivity::class.java)
    }

    /**
     * Started by the "face" broadcast and only when both name and ID card are known. A name that
     * NameValidator rejects gets its toast now, while the failure is recorded and reported one
     * second later through a post on tagThreeText.
     */
    private fun startFaceVerify() {
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userIdCard)) {
            isFaceVerified = true
            if (!NameValidator.isChineseName(userName)) {
                CloudUtil.showToast(R.string.face_verify_fail)
                binding.tagThreeText.postDelayed({
                    faceVerifyPending = false
                    faceVerifyResult = "2"
                    val request = getCloudSignInfo()
                    if (!TextUtils.isEmpty(request?.trialCode) && !TextUtils.isEmpty(request?.trialId)
                            && !TextUtils.isEmpty(request?.trialRole)) {
                        trialViewModel.requestFaceVerify(FaceVerifyRequest(request?.trialId, request?.trialRole, request?.trialCode, null))
                    }
                }, 1000L)
            } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
            }
        }
    }

    /**
     * Role 800114 hides the whole body. Role 800108 shows the address or evidence entry greyed out
     * and disabled, and hides the card and action bar. Other roles get the enabled styling, and
     * the action bar stays visible only while the countdown runs. isAddressVersionV2 chooses
     * between the middle layout and the older top layout.
     */
    private fun updateTrialStatusViews(trialRole: String?) {
        if (trialRole == "800114") {
            binding.topLayout.visibility = View.GONE
            binding.middleLayout.visibility = View.GONE
            binding.cardView.visibility = View.GONE
            binding.actionLayout.visibility = View.GONE
        } else if (trialRole == "800108") {
            if (CloudUtil.isAddressVersionV2()) {
                binding.middleLayout.visibility = View.VISIBLE
                binding.closeImage.isEnabled = false
                binding.closeImage.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_f3f3f3))
                binding.closeImage.setImageResource(R.drawable.trial_evidence_icon_unenable)
                binding.emptyText.setTextColor(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_DCDCDC))
                binding.avatarImage.isEnabled = false
                binding.avatarImage.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_f3f3f3))
                binding.arrowImage.visibility = View.GONE
                binding.avatarImage.setImageResource(R.drawable.home_address_icon_unenable)
                binding.durationText.setTextColor(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_DCDCDC))
            } else {
                binding.topLayout.visibility = View.VISIBLE
                binding.extraText.isEnabled = false
                binding.extraText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_f3f3f3))
                binding.extraText.setCompoundDrawables(evidenceIconDisabled, null, null, null)
            }
            binding.cardView.visibility = View.GONE
            binding.actionLayout.visibility = View.GONE
        } else {
            if (CloudUtil.isAddressVersionV2()) {
                binding.middleLayout.visibility = View.VISIBLE
                binding.closeImage.isEnabled = true
                binding.closeImage.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_E3F9E9))
                binding.closeImage.setImageResource(R.drawable.trial_evidence_icon)
                binding.emptyText.setTextColor(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.black))
                binding.avatarImage.isEnabled = true
                binding.avatarImage.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_EFF4FF))
                binding.avatarImage.setImageResource(R.drawable.home_address_icon)
                binding.durationText.setTextColor(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.black))
            } else {
                binding.topLayout.visibility = View.VISIBLE
                binding.extraText.isEnabled = true
                binding.extraText.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@LawTrialDetailActivity, R.color.color_E3F9E9))
                binding.extraText.setCompoundDrawables(evidenceIcon, null, null, null)
            }
            binding.actionLayout.visibility = if (isCountingDown) View.VISIBLE else View.GONE
        }
    }

    /**
     * Restyles for the picked role, writes a hint such as "A(B)" for name A, an empty main role
     * name and role name B, and fetches that participant's address preview so sendStatus follows
     * the selection.
     */
    private fun refreshPersonInfo() {
        trialPersonInfo?.let {
            updateTrialStatusViews(it.trialRole)
            binding.hintText.text = it.participantName + "(" + CloudUtil.getNameByCodeOrEmpty(it.mainRole) + CloudUtil.getNameByCodeOrEmpty(it.trialRole) + ")"
            sendAddressViewModel.previewSend(PreviewSendAddressRequest(trialId, it.trialCode))
        }
    }

    /**
     * position indexes the list given to the picker, so the chosen entry becomes trialPersonInfo.
     * Text size unit 2 is scaled pixels and style 1 is bold.
     */
    private fun showRolePicker(list: List<TrialPersonInfo>?) {
        if (list != null) {
            val picker = OptionPicker(this)
            picker.setData(list)
            picker.setOnOptionPickedListener { position, _ ->
                trialPersonInfo = list[position]
                refreshPersonInfo()
            }
            picker.titleView?.setTextSize(2, 18.0f)
            picker.titleView?.typeface = Typeface.defaultFromStyle(1)
            picker.titleView?.text = "选择角色"
            picker.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_top_cornor_12))
            picker.show()
        }
    }

    /**
     * Picks the acting participant and fills the sign request, then drives the guide tooltip,
     * countdown, status views and the two participant lists. With a trialCode but no matching
     * participant, trialPersonInfo keeps its previous value and the request gets no participant
     * fields.
     */
    private fun bindTrialDetail(trialInfo: TrialDetailEntity, signSaveRequest: SignSaveRequest?) {
        if (TextUtils.isEmpty(trialCode)) {
            trialPersonInfo = if (trialInfo.userTrialInfos.isNullOrEmpty()) null else trialInfo.userTrialInfos!![0]
        } else {
            trialInfo.trialParticipantVos?.firstOrNull { it.trialCode == trialCode }?.let {
                trialPersonInfo = TrialPersonInfo(
                        it.participantName,
                        it.idCard,
                        it.trialCode,
                        it.trialRole,
                        it.needCertification,
                        it.mainRole,
                        it.id,
                        it.participantPhone)
                signSaveRequest?.run {
                    trialParticipantId = it.id
                    trialId = this@LawTrialDetailActivity.trialId
                    trialCode = it.trialCode
                    trialRole = it.trialRole
                    mainRole = it.mainRole
                    userName = it.participantName
                    participantPhone = it.participantPhone
                    practicalStartTime = trialDetail?.practicalStartTime
                }
            }
        }
        // Uses the role from the launch extras, not the picked participant's role.
        if (trialRole != "800114") {
            if (DataStoreUtils.readData("GuideTrialDetailFrag", false) != true) {
                // The tooltip is placed after 100 ms so the anchor view has been laid out; its top
                // is the anchor's screen y minus 86 dp. The stored flag is set at once, so the
                // tooltip shows only once.
                binding.footerCardView.postDelayed({
                    val oneArray = IntArray(2)
                    if (CloudUtil.isAddressVersionV2()) {
                        binding.closeImage.getLocationOnScreen(oneArray)
                    } else {
                        binding.extraText.getLocationOnScreen(oneArray)
                    }
                    binding.groupView.visibility = View.VISIBLE
                    val drawable = ContextCompat.getDrawable(this, R.drawable.guide_case_detail)
                    binding.guideNormalView.showText("证据材料入口移到这里了", false, CloudUtil.isAddressVersionV2())
                    val caseTipLayoutParams = binding.guideNormalView.layoutParams as ConstraintLayout.LayoutParams
                    Timber.i(" oneArray[1] = ${oneArray[1]} , bar = ${DensityUtils.getStatusBarHeight()} , ivHeight = ${drawable?.minimumHeight}")
                    caseTipLayoutParams.topMargin = oneArray[1] - DensityUtils.dp2px(86f)
                    if (CloudUtil.isAddressVersionV2()) {
                        caseTipLayoutParams.marginStart =
                                if (CloudUtil.getCaseCodeList().contains(trialRole))
                                    oneArray[0] - DensityUtils.dp2px(20f) else DensityUtils.dp2px(22f)
                    } else {
                        caseTipLayoutParams.marginStart = DensityUtils.dp2px(12f)
                    }
                    binding.guideNormalView.layoutParams = caseTipLayoutParams
                }, 100L)
                DataStoreUtils.saveSyncBoolean("GuideTrialDetailFrag", true)
                // 引导页倒计时
                trialViewModel.viewModelScope.launch {
                    (10 downTo 1).asFlow()
                            .onEach { delay(1000L) }
                            .flowOn(Dispatchers.Default)
                            .collect { second ->
                                if (second == 1) binding.groupView.visibility = View.GONE
                            }
                }
            }
            binding.separatorView.setOnClickListener {
                binding.groupView.visibility = View.GONE
            }
        }
        refreshPersonInfo()
        // The countdown runs only for roles other than 800114 and 800108, modality "1", status
        // 800401 and the first load; cutOffTime must parse as epoch milliseconds.
        if (trialPersonInfo?.trialRole != "800114" && trialPersonInfo?.trialRole != "800108" && caseModality == "1"
                && isFirstLoad && trialInfo.trialStatus == "800401") {
            isFirstLoad = false
            trialInfo.cutOffTime?.toLongOrNull()?.let { trialEndTimeMillis ->
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis < trialEndTimeMillis) {
                    val spare = trialEndTimeMillis - currentTimeMillis
                    val oneDay = 86400000L
                    val day: String
                    val hour: String
                    val min: String
                    // For 90,000,000 ms left: more than one day gives "1天"; the remaining
                    // 3,600,000 ms is not more than an hour, so no hour text is added. Between one
                    // hour and one day only whole hours show, for example "2小时" for 9,000,000 ms,
                    // and an hour or less always reads "1小时".
                    if (spare > oneDay) {
                        day = (spare / oneDay).toString() + "天"
                        val restMillis = (spare % oneDay).toInt()
                        hour = if (restMillis > 3600000) "${restMillis / 3600000}小时" else ""
                        min = ""
                    } else if (spare > 3600000L) {
                        hour = "${spare / 3600000L}小时"
                        min = ""
                        day = ""
                    } else {
                        day = ""
                        min = "1小时"
                        hour = ""
                    }

                    if (DataStoreUtils.readData("VideoGuideNeverShow", false) == true) {
                        binding.cardView.visibility = View.VISIBLE
                    } else {
                        videoGuideDialog.show()
                    }
                    isCountingDown = true
                    binding.actionLayout.visibility = View.VISIBLE
                    binding.subtitleText.text = "剩余${day}${hour}${min}，是否立即加入？"

                    // Spans use flag 33, SPAN_EXCLUSIVE_EXCLUSIVE. For days and hours of [3, 12]
                    // the text is "3 天 12 小时后停止": the day span covers 0..1, and the hour span
                    // starts at dayLength + 3 = 4, after "3 天 ", and covers "12".
                    val timeArray = CloudUtil.splitDaysAndHours(spare)
                    if (timeArray[0] == 0) {
                        val length = if (timeArray[1] <= 9) 1 else 2
                        val text = SpannableString(timeArray[1].toString() + " 小时后停止")
                        text.setSpan(TextAppearanceSpan(this, R.style.SwapEvidenceBigStyle), 0, length, 33)
                        binding.itemStatusText.setText(text, TextView.BufferType.SPANNABLE)
                    } else {
                        val dayLength = if (timeArray[0] > 9) 2 else 1
                        val hourLength = if (timeArray[1] <= 9) 1 else 2
                        val text = SpannableString(timeArray[0].toString() + " 天 " + timeArray[1] + " 小时后停止")
                        text.setSpan(TextAppearanceSpan(this, R.style.SwapEvidenceBigStyle), 0, dayLength, 33)
                        text.setSpan(TextAppearanceSpan(this, R.style.SwapEvidenceBigStyle),
                                dayLength + 3,
                                dayLength + 3 + hourLength,
                                33)
                        binding.itemStatusText.setText(text, TextView.BufferType.SPANNABLE)
                    }
                } else {
                    // If cutOffTime has already passed, the action bar and card are hidden and
                    // isCountingDown stays false.
                    isCountingDown = false
                    binding.actionLayout.visibility = View.GONE
                    binding.cardView.visibility = View.GONE
                }
            }
        }
        // Only status 800404 asks for the exception abilities that exceptionAbilityData turns into
        // the cover image.
        if (trialInfo.trialStatus == "800404") {
            trialViewModel.requestExceptionAbility(ExceptionAbilityRequest("2", trialId ?: ""))
        }
        when (trialInfo.trialStatus) {
            "800401", "800402", "800403" -> {
                binding.bottomLayout.visibility = View.VISIBLE
                // The save button appears only when there are several participant identities to
                // choose from and the screen is not in exit mode; other statuses leave the bottom
                // layout unchanged.
                if (trialInfo.userTrialInfos != null && trialInfo.userTrialInfos!!.size > 1 && !isExitMode) {
                    binding.saveButton.visibility = View.VISIBLE
                }
            }
            "800404", "800405", "800406" -> binding.bottomLayout.visibility = View.GONE
        }
        // Status pill colours and text all come from the same status code.
        binding.pagerCountText.backgroundTintList = ColorStateList.valueOf(CloudUtil.getTrialStatusBgColor(trialInfo.trialStatus))
        binding.pagerCountText.setTextColor(CloudUtil.getTrialStatusTextColor(trialInfo.trialStatus))
        binding.pagerCountText.text = CloudUtil.getTypeName(trialInfo.trialStatus)

        updateTimeViews(binding, trialInfo.trialStatus, trialInfo)
        binding.detailText.text = if (TextUtils.isEmpty(trialInfo.trialPlaceName)) " - " else trialInfo.trialPlaceName

        val mainPersonArrayList = arrayListOf<TrialDetailInfoEntity>()
        val otherPersonArrayList = arrayListOf<TrialDetailInfoEntity>()
        // Modality "2" leaves the court list empty; other modalities keep only groups that have
        // participants.
        if (caseModality != "2")
            trialInfo.courtTrialParticipantVos?.forEach {
                if (it.participantList?.isNotEmpty() == true) mainPersonArrayList.add(it)
            }
        trialAdapter.setList(mainPersonArrayList)

        // Copies each participant's phone into the matching userTrialInfos entry by trialCode.
        // trialDetail is this same entity, so the picker list gets the phones.
        trialDetail?.userTrialInfos?.forEach { userTrialInfo ->
            trialInfo.trialParticipantVos?.forEach { participant ->
                if (userTrialInfo.trialCode == participant.trialCode) {
                    userTrialInfo.participantPhone = participant.participantPhone
                }
            }
        }

        // Each non-empty party group is followed by an extra group holding the 800168 users whose
        // mainRole equals that party's trialRole. Each one is inserted at index 0, so users u1
        // then u2 appear as [u2, u1]. The 800168 groups themselves are left out below.
        trialInfo.partyTrialParticipantVos?.forEach {
            if (it.participantList?.isNotEmpty() == true) {
                otherPersonArrayList.add(it)
                val byAgentList = arrayListOf<LawDetailItemUserEntity>()
                trialInfo.otherTrialParticipantVos?.forEach { otherTrialInfo ->
                    if (otherTrialInfo.trialRole == "800168") {//获取被代理人下的代理人列表
                        otherTrialInfo.participantList?.forEach { user ->
                            if (user.mainRole == it.trialRole) {
                                byAgentList.add(0, user)
                            }
                        }
                    }
                }
                if (byAgentList.isNotEmpty()) {
                    otherPersonArrayList.add(TrialDetailInfoEntity(it.trialRole, byAgentList, true))
                }
            }
        }
        trialInfo.otherTrialParticipantVos?.forEach {
            if (it.participantList?.isNotEmpty() == true && it.trialRole != "800168") {
                otherPersonArrayList.add(it)
            }
        }
        evidenceAdapter.setList(otherPersonArrayList)
    }

    /**
     * The start time comes from the appointment for 800401, 800405 and 800406 and from the actual
     * start for the other statuses handled here. The end time is the actual end only for 800404.
     * Values that do not parse as epoch milliseconds leave the old text in place.
     */
    private fun updateTimeViews(binding: CourtDetailBinding, trialStatus: String?, trialDetail: TrialDetailEntity) {
        when (trialStatus) {
            "800401", "800405", "800406" -> {
                binding.pagerSubText.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                binding.pagerTitleText.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                binding.itemSubText.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                binding.itemTitleText.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                trialDetail.appointmentStartTime?.toLongOrNull()?.let {
                    binding.pagerSubText.text = DateUtils.formatDate(it, "HH:mm")
                    binding.pagerTitleText.text = DateUtils.formatDate(it, "yyyy/MM/dd")
                }
                trialDetail.appointmentEndTime?.toLongOrNull()?.let {
                    binding.itemSubText.text = DateUtils.formatDate(it, "HH:mm")
                    binding.itemTitleText.text = DateUtils.formatDate(it, "yyyy/MM/dd")
                }
            }
            "800402", "800403" -> {
                binding.pagerSubText.setTextColor(ContextCompat.getColor(this, R.color.black_40))
                binding.pagerTitleText.setTextColor(ContextCompat.getColor(this, R.color.black_40))
                binding.itemSubText.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                binding.itemTitleText.setTextColor(ContextCompat.getColor(this, R.color.black_90))
                trialDetail.practicalStartTime?.toLongOrNull()?.let {
                    binding.pagerSubText.text = DateUtils.formatDate(it, "HH:mm")
                    binding.pagerTitleText.text = DateUtils.formatDate(it, "yyyy/MM/dd")
                }
                trialDetail.appointmentEndTime?.toLongOrNull()?.let {
                    binding.itemSubText.text = DateUtils.formatDate(it, "HH:mm")
                    binding.itemTitleText.text = DateUtils.formatDate(it, "yyyy/MM/dd")
                }
            }
            "800404" -> {
                binding.pagerSubText.setTextColor(ContextCompat.getColor(this, R.color.black_40))
                binding.pagerTitleText.setTextColor(ContextCompat.getColor(this, R.color.black_40))
                binding.itemSubText.setTextColor(ContextCompat.getColor(this, R.color.black_40))
                binding.itemTitleText.setTextColor(ContextCompat.getColor(this, R.color.black_40))
                trialDetail.practicalStartTime?.toLongOrNull()?.let {
                    binding.pagerSubText.text = DateUtils.formatDate(it, "HH:mm")
                    binding.pagerTitleText.text = DateUtils.formatDate(it, "yyyy/MM/dd")
                }
                trialDetail.practicalEndTime?.toLongOrNull()?.let {
                    binding.itemSubText.text = DateUtils.formatDate(it, "HH:mm")
                    binding.itemTitleText.text = DateUtils.formatDate(it, "yyyy/MM/dd")
                }
            }
        }
    }

    /**
     * 加入庭审前的操作
     */
    private fun onJoinTrialClick() {
        // Copies the picked participant into the cached sign request and into the fields the face
        // and join steps read, then stores the request and starts the flow. With no participant
        // picked, nothing happens.
        val cloudInfo = getCloudSignInfo()
        trialPersonInfo?.let {
            trialRole = it.trialRole
            trialCode = it.trialCode
            val url = DataStoreUtils.readData("finalBaseUrlType", "")
            val deviceId = DataStoreUtils.readData("DeviceIdNew", "")
            val personTrialCode = it.trialCode
            // A new device id is generated when the stored one does not contain this participant's
            // trialCode.
            if (personTrialCode != null && deviceId != null && !deviceId.contains(personTrialCode)) {
                CloudUtil.generateDeviceId(url, trialCode ?: "")
            }
            if (!TextUtils.isEmpty(trialId)) cloudInfo?.trialId = trialId
            if (!TextUtils.isEmpty(it.trialCode)) cloudInfo?.trialCode = it.trialCode
            if (!TextUtils.isEmpty(it.trialRole)) cloudInfo?.trialRole = it.trialRole
            if (!TextUtils.isEmpty(it.trialParticipantId)) cloudInfo?.trialParticipantId = it.trialParticipantId
            cloudInfo?.mainRole = it.mainRole
            if (!TextUtils.isEmpty(it.participantName)) cloudInfo?.userName = it.participantName
            if (!TextUtils.isEmpty(trialDetail?.practicalStartTime)) cloudInfo?.practicalStartTime = trialDetail?.practicalStartTime
            cloudInfo?.cutOffTime = trialDetail?.cutOffTime
            if (!TextUtils.isEmpty(it.participantPhone)) cloudInfo?.participantPhone = it.participantPhone

            userIdCard = it.participantIdCard
            userName = it.participantName
            // Only a needCertification of exactly "1" requires face verification; any other value
            // skips it.
            isNeedFace = it.needCertification == "1"
            GlobalScope.launch(Dispatchers.IO) {
                CloudUtil.setTrailInfo(cloudInfo)
            }
            FileStorage.writeLog("join Trial Btn Click,cloudInfo = $cloudInfo")
            startTrialFlow()
        }
    }

    /**
     * True only for statuses 800401, 800402 and 800403; a trial detail that has not loaded counts
     * as ended.
     */
    private fun isTrialNotEnded(): Boolean {
        return trialDetail?.trialStatus == "800401" || trialDetail?.trialStatus == "800402"
                || trialDetail?.trialStatus == "800403"
    }

    /**
     * Role 800114 skips the device permissions and goes straight on; other roles see the
     * explanation panel once, then the camera, audio and storage request.
     */
    private fun startTrialFlow() {
        if (trialRole == "800114") {
            exitTrialGlobal()
        } else {
            permissionCameraMicShown = DataStoreUtils.readData("PermissionCameraMicShow", false) ?: false
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && !permissionCameraMicShown) {
                DataStoreUtils.saveSyncBoolean("PermissionCameraMicShow", true)
                binding.includeBinding.permissionTitle.setText(R.string.permission_camera_mic_sdcard_title)
                binding.includeBinding.permissionContent.setText(R.string.permission_camera_mic_sdcard_content)
                binding.includeBinding.permissionLayout.visibility = View.VISIBLE
            }
            requestTrialPermissions()
        }
    }

    /**
     * Needs a loaded trail list. Role 800114 goes straight to loadNextPage, while other roles go
     * through the face and terminal checks first.
     */
    private fun exitTrialGlobal() {
        binding.includeBinding.permissionLayout.visibility = View.GONE
        val result = trialViewModel.lawData.value
        if (result?.trail != null) {
            if (trialRole == "800114") {
                requestJoinConfig()
            } else {
                startFaceOrJoin()
            }
        }
    }

    private fun startFaceOrJoin() {
        // A face check left pending by SDK code 1003 or a "-1" result is retried here; otherwise
        // the terminal check starts the flow from the top.
        if (isFaceVerified && faceVerifyPending) {
            if (!NameValidator.isChineseName(userName)) {
                faceVerifyPending = false
                faceVerifyResult = "2"
                CloudUtil.showToast(R.string.face_verify_fail)
                // Unlike the observers, this retry uses the trialCode and trialRole fields that
                // onJoinTrialClick set, not the cached sign request.
                if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId) && !TextUtils.isEmpty(trialRole)) {
                    trialViewModel.requestFaceVerify(FaceVerifyRequest(trialId, trialRole, trialCode, null))
                }
            } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
            }
        } else if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId)) {
            trialViewModel.requestHasTerminal(HasTerminalRequest(trialId, trialCode))
        }
    }

    /**
     * Each path that has finished the face and terminal steps ends here; the next step begins in
     * loadNextPage.
     */
    private fun requestJoinConfig() {
        trialViewModel.loadNextPage()
    }

    /**
     * Hides the location explanation panel once permission is granted, then starts a location
     * request with the application context.
     */
    private fun requestLocation() {
        binding.includeBinding.permissionLayout.visibility = View.GONE
        AMapLocationUtil.startLocation(true, applicationContext, LocationUpdateListener())
    }

    /**
     * Returns the cached request and loads it from CloudUtil only while the cache is null. Later
     * changes to the stored copy are not seen, but changes made through the returned object are,
     * because the same instance is kept.
     */
    private fun getCloudSignInfo(): SignSaveRequest? {
        if (signSaveRequest == null) {
            signSaveRequest = CloudUtil.getSignSaveRequest()
        }
        return signSaveRequest
    }

    /**
     * With a terminal the join request goes out at once; without one the server is first asked
     * whether to enter the waiting room. Either request needs code, id, role and user name in the
     * stored request, and nothing is sent without them.
     */
    private fun enterWaitingOrJoin(cloudInfo: SignSaveRequest?) {
        if (isHasTerminal) {
            if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                    && !TextUtils.isEmpty(cloudInfo?.trialRole) && !TextUtils.isEmpty(cloudInfo?.userName)) {
                val faceScReq = JoinTrialRequest(
                        cloudInfo?.trialCode,
                        cloudInfo?.trialId,
                        DataStoreUtils.readData("DeviceIdNew", ""),
                        null,
                        cloudInfo?.trialRole,
                        cloudInfo?.userName,
                        faceStatus, false
                )
                trialViewModel.requestJoinTrial(faceScReq)
            }
        } else if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                && !TextUtils.isEmpty(cloudInfo?.trialRole) && !TextUtils.isEmpty(cloudInfo?.userName)) {
            val faceScReq = IsEnterWaitingRoomRequest(
                    DataStoreUtils.readData("DeviceIdNew", ""),
                    cloudInfo?.trialCode, cloudInfo?.trialId, cloudInfo?.trialRole,
                    cloudInfo?.userName, cloudInfo?.trialNumber
            )
            trialViewModel.requestWaitingRoom(faceScReq)
        }
    }

    /**
     * Runs after the messaging channel is ready. Its checks use runOnUiThread because it can be
     * reached from channel callbacks. Role 800108 in the stored request gets the guarantee
     * preview, role 800114 in the trialRole field joins directly, and other roles take the
     * waiting-room or terminal route.
     */
    private fun onJoinTrialClickRequestSign() {
        val cloudInfo = CloudUtil.getSignSaveRequest()
        if (cloudInfo?.trialRole == "800108") {//代理人需要现场填写授权委托书来签到
            val signInfo = CloudUtil.getSignSaveRequest()
            runOnUiThread {
                if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                        && !TextUtils.isEmpty(cloudInfo?.trialParticipantId)) {
                    signViewModel.requestPreview(GuaranteePreViewRequest(signInfo?.trialParticipantId, signInfo?.trialCode, signInfo?.trialId))
                }
            }
        } else if (trialRole == "800114") {
            if (!TextUtils.isEmpty(cloudInfo?.trialCode) && !TextUtils.isEmpty(cloudInfo?.trialId)
                    && !TextUtils.isEmpty(cloudInfo?.trialRole) && !TextUtils.isEmpty(cloudInfo?.userName)) {
                val faceScReq = JoinTrialRequest(
                        cloudInfo?.trialCode,
                        cloudInfo?.trialId,
                        DataStoreUtils.readData("DeviceIdNew", ""),
                        null,
                        cloudInfo?.trialRole,
                        cloudInfo?.userName, faceStatus, false
                )
                runOnUiThread { trialViewModel.requestJoinTrial(faceScReq) }
            }
        } else {
            runOnUiThread { enterWaitingOrJoin(cloudInfo) }
        }
    }

    /**
     * Stores a new timestamp so the token request and the later login carry the same value.
     */
    private fun requestGmsToken() {
        joinTimestamp = System.currentTimeMillis()
        trialViewModel.requestGmsToken(GmsTokenRequest(
                DataStoreUtils.readData("DeviceIdNew", ""),
                joinTimestamp.toString()
        ))
    }

    /**
     * Checks the connection after login because a successful call can still leave the channel
     * down. Error code 10 is treated like success once the connection check passes. An empty token
     * stops the flow with showTokenEmptyError.
     */
    private fun loginGmsWithAccount(gmsToken: String?) {
        if (!TextUtils.isEmpty(gmsToken)) {
            GmsManager.getInstance().login(LoginParams(
                    gmsToken!!,
                    DataStoreUtils.readData("DeviceIdNew", "")!!,
                    joinTimestamp
            ), object : GmsCallback {
                override fun onSuccess() {
                    Timber.i("Gms Login Success")
                    if (!GmsManager.getInstance().isConnected()) {
                        runOnUiThread {
                            trialViewModel.loading.set(false)
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        }
                        return
                    }
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:成功")
                    onJoinTrialClickRequestSign()
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    Timber.e("Gms Login Fail errInfo = $errorInfo")
                    if (errorInfo.errorCode == 10) {
                        FileStorage.writeLog("庭审详情: 加入庭审 ，登录gms信息:已登录")
                        if (!GmsManager.getInstance().isConnected()) {
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                            trialViewModel.loading.set(false)
                            return
                        }
                        onJoinTrialClickRequestSign()
                    } else {
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:失败 -> $errorInfo")
                        runOnUiThread {
                            trialViewModel.loading.set(false)
                            CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo.errorCode))
                        }
                    }
                }
            })
        } else {
            runOnUiThread { showTokenEmptyError() }
        }
    }

    /**
     * Initialises AMS only when it is not connected, then waits for closeChannel's callback.
     * onReady and error code 10 both continue to the sign step when connected; other errors clear
     * loading and show the mapped message.
     */
    private fun handleJoinTrialStatus() {
        if (!AmsManager.getInstance().isConnected()) {
            AmsManager.getInstance().initialize(true)
        }
        AmsManager.getInstance().closeChannel(object : AmsCallback {
            override fun onReady() {
                if (!AmsManager.getInstance().isConnected()) {
                    runOnUiThread {
                        trialViewModel.loading.set(false)
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                    }
                    return
                }
                FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:成功")
                onJoinTrialClickRequestSign()
            }

            override fun onError(errorInfo: AmsErrorInfo?) {
                if (errorInfo?.errorCode == 10) {
                    FileStorage.writeLog("庭审详情: 加入庭审 ，登录ams信息:已登录")
                    if (!AmsManager.getInstance().isConnected()) {
                        CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        trialViewModel.loading.set(false)
                        return
                    }
                    onJoinTrialClickRequestSign()
                } else {
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:失败 -> $errorInfo")
                    runOnUiThread {
                        trialViewModel.loading.set(false)
                        CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo?.errorCode))
                    }
                }
            }
        })
    }

    /**
     * Clears loading so the user can tap join again after the empty-token toast.
     */
    private fun showTokenEmptyError() {
        trialViewModel.loading.set(false)
        CloudUtil.showToast("获取消息Token为空")
    }

    /**
     * Does nothing until the case has loaded. Modalities other than "1" open the file list.
     * Modality "1" opens the evidence screen with the participant, case and time window, and
     * oauthType depends on whether an account login is stored.
     */
    private fun openEvidenceOrDataFlutter() {
        if (caseName == null) {
            return
        }
        if (caseModality != "1") {//信访和中裁
            val intent = Intent(this@LawTrialDetailActivity, LawFileListActivity::class.java)
            intent.putExtra("caseName", caseName)
            intent.putExtra("caseId", caseId)
            lawFileListLauncher.launch(intent)
        } else {
            val accountHasLogin = DataStoreUtils.readData("accountHasLogin", false) ?: false
            val toEndTime: String
            val isForSupEvidence: Boolean
            // Status 800404 with address version V2 opens supplementary evidence, ending at
            // endOfEvidenceTime. Status 800406 sends an empty end time, and other statuses send
            // cutOffTime or an empty string.
            if (trialDetail?.trialStatus == "800404" && CloudUtil.isAddressVersionV2()) {//补充证据
                toEndTime = trialDetail?.endOfEvidenceTime ?: ""
                isForSupEvidence = true
            } else {
                toEndTime = if (trialDetail?.trialStatus == "800406") "" else trialDetail?.cutOffTime
                        ?: ""
                isForSupEvidence = false
            }
            val intent = Intent(this@LawTrialDetailActivity, LawDataFlutterActivity::class.java)
            intent.putExtra("caseId", caseId)
            intent.putExtra("trialId", trialId)
            intent.putExtra("mainRole", trialPersonInfo?.mainRole)
            intent.putExtra("userName", trialPersonInfo?.participantName)
            intent.putExtra("userRole", trialPersonInfo?.trialRole)
            intent.putExtra("userId", DataStoreUtils.readData("userId", "") as String?)
            intent.putExtra("trialCode", trialCode)
            intent.putExtra("cutOffTime", toEndTime)
            intent.putExtra("caseName", caseName)
            intent.putExtra("openTime", trialDetail?.practicalStartTime ?: "")
            intent.putExtra("caseCode", caseCode ?: "")
            intent.putExtra("caseModality", caseModality)
            intent.putExtra("isForSupEvidence", isForSupEvidence)
            intent.putExtra("refreshToken", DataStoreUtils.readData("refresh_token", "") ?: "")
            intent.putExtra("oauthType", if (accountHasLogin) "PARTYINFO" else "TRIALCODE")
            dataFlutterLauncher.launch(intent)
        }
    }

    companion object
}
