/*
 * Shows one case's details and its trials, and runs the chain of steps that takes the user from a
 * trial's join button to a hearing, waiting room, guarantee, discipline or device-check screen.
 * Case answers on trialViewModel.lawData fill the header, the trial pager and the right-hand trial
 * views, and are stored through CloudUtil.setTrailInfo. Joining is a relay of view-model requests
 * and LiveData observers: permissions, a terminal check, optional face verification, a
 * message-service login, and finally dispatchSignRequest. Fields such as roleCode, isOnlineTrial,
 * faceStarted, faceVerifyPending, faceResult and faceStatus carry state between these observers,
 * so the order in which they are set matters.
 */
package com.talberio.view.ui.activity

import adapter.TrialPersonInfoAdapter
import adapter.TrialDetailAdapter
import app.gms.ErrorInfo2 as AmsErrorInfo
import app.gms.SocketListener as AmsLoginCallback
import app.gms.GmsManager as AmsManager
import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.CompositePageTransformer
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
import com.talberio.model.MatchVersionRequest
import com.talberio.model.SignSaveRequest
import com.talberio.model.StreamAppConfig
import com.talberio.model.TrialDetailEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.model.TrialPersonInfo
import com.talberio.utils.AMapLocationUtil
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.talberio.view.widget.SweetDialog
import com.talberio.view.widget.TrialInfoView
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.amap.api.location.AMapLocationClient
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.binding.HomeBaseBinding
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback as observeValue
import app.util2.registerActivityResult
import app.gms2.GmsCallback
import app.gms2.GmsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.MainRepository
import storage.DensityUtils
import storage.NameValidator
import storage.FileStorage
import app.viewmodel.GuaranteeViewModel
import app.viewmodel.LawDetailViewModel
import app.viewmodel.RegisterPasswordViewModel

/**
 * Uses HomeBaseBinding with the activity_case_detail layout. binding and the loading widget are
 * not declared here, so they come from BaseLawCaseDetailActivity. Screen setup happens in
 * initView, and all the observers are registered in initData.
 */
class LawCaseDetailActivity :
    BaseLawCaseDetailActivity<HomeBaseBinding>(R.layout.activity_case_detail) {

    lateinit var mainRepository: MainRepository

    /**
     * Set from the case detail in the lawData observer. openCaseDataFlutter does nothing while
     * this is still null.
     */
    private var caseName: String? = null
    /**
     * Name and ID card of the person chosen when the join button is tapped. Face verification
     * starts only when both are non-empty. NameValidator.isChineseName on the name decides between
     * calling the face SDK and reporting a failure at once.
     */
    private var userName: String? = null
    private var userIdCard: String? = null
    /**
     * True only when the chosen person's needCertification is exactly "1". It decides whether
     * hasTerminalData and witnessData start face verification, and whether faceStatus becomes 1/2
     * or 0.
     */
    private var needsFaceVerify = false
    /**
     * Set true only when witness status "1" arrives or the "face" broadcast is handled, and never
     * set back to false in this class. After that, faceVerifyData and the guarantee-preview
     * fallback take their face-started branches for the rest of the activity's life.
     */
    private var faceStarted = false
    /**
     * Becomes true only after the face SDK answers with code 1003. While it is true together with
     * faceStarted, startFaceOrPayVerify repeats verification instead of asking for the terminal
     * state.
     */
    private var faceVerifyPending = false
    /**
     * Face outcome as text. It is "" before any attempt, "1" after SDK code 1000, and "2" after
     * any other SDK answer, a missing token, or a name or ID failure.
     */
    private var faceResult = ""
    /**
     * Read from the "caseId" intent extra. Every case reload is skipped while it is null.
     */
    private var caseId: String? = null

    /**
     * Trial, trial code and role of the person picked on the join button. Face reports, terminal
     * checks and the case data screen's extras use them, and they stay null until the first join
     * tap.
     */
    private var trialId: String? = null
    private var trialCode: String? = null
    private var caseCode: String? = null
    /**
     * Role "800114" skips the permission prompt and face checks in checkPermissionsAndEnter and
     * enterTrialOrFaceVerify. dispatchSignRequest also tests this field, not the stored request's
     * role.
     */
    private var roleCode: String? = null
    /**
     * The case's createOrganizationId. A MatchVersionRequest is sent with it on each join tap, but
     * only once case data has set it.
     */
    private var matchVersion: String? = null
    /**
     * Copied from hasTerminalData's hasTerminal. When true, the join flow sends requestJoinTrial
     * directly instead of asking about the waiting room.
     */
    private var isOnlineTrial = false
    private val trialViewModel: LawDetailViewModel by viewModels()

    /**
     * Handles the local actions "face" and "exitMeeting". It is registered in initView and
     * unregistered in onDestroy, so it only fires between those two calls.
     */
    private val exitReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                Logger.info("exitMeeting ---- ${intent?.action}")
                when (intent?.action) {
                    "face" -> verifyFaceFromBroadcast()
                    "exitMeeting" -> {
                        // Returning from a meeting reloads the case, so trial states and pager
                        // items are rebuilt from fresh data.
                        caseId?.let {
                            trialViewModel.requestLaw(
                                TrialInfoRequest(it, null, DataStoreUtils.readValue("loginAccount", "")),
                            )
                        }
                    }
                }
            }
        }

    /**
     * Lists caseZip.trialPersons in historyRecycler. The list is replaced on every case answer.
     */
    private val caseAdapter: TrialPersonInfoAdapter by lazy { TrialPersonInfoAdapter() }
    /**
     * Used only to send AliVerifyTokenRequest from the face SDK callback. Its verifyTokenLiveData
     * is observed with an empty handler.
     */
    private val waitingViewModel: RegisterPasswordViewModel by viewModels()
    /**
     * Backs viewPager with the case's trials. Both the join button and the role picker read or
     * change an item's defaultTrialPersonInfo.
     */
    val trialPagerAdapter: TrialDetailAdapter by lazy { TrialDetailAdapter() }
    /**
     * Provides guarantee previews, requested by dispatchSignRequest for stored role "800108".
     */
    private val witnessViewModel: GuaranteeViewModel by viewModels()

    val roleList: ArrayList<String> by lazy { arrayListOf() }
    /**
     * Starts true, matching the history list being visible at first. Each infoContainer click
     * flips it.
     */
    private var isExpanded = true
    /**
     * -1 until case data arrives, then 0, or 1 when every role the account holds is "800114". The
     * exception-ability observer shows the behavior-exception entry only when this is 0.
     */
    private var trialState = -1
    /**
     * Only a RESULT_OK result triggers the retry and reload. Any other result code leaves the
     * screen unchanged.
     */
    private val permissionLauncher = registerActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            trialViewModel.retry()
            // Reload the trial information after a successful result
            caseId?.let {
                trialViewModel.requestLaw(
                    TrialInfoRequest(it, null, DataStoreUtils.readValue("loginAccount", "")),
                )
            }
        }
    }
    /**
     * Filled on the first getSignRequest call and then kept. Later calls return that same object
     * even if CloudUtil's stored request changes afterwards.
     */
    private var cachedSignRequest: SignSaveRequest? = null

    /**
     * -1 until a non-empty ability list arrives, then 0 when no rule matches exceptionCodes and 1
     * when one does. The case observer reads it to decide whether to show the subtitle entry.
     */
    private var exceptionState = -1

    // Exception ability codes that enable the behavior exception entry
    private val exceptionCodes =
        arrayListOf(
            "803701",
            "803702",
            "803703",
            "803704",
            "803705",
        )

    companion object

    /**
     * One-time screen setup: receiver, bar layout, listeners, first requests, the pager click
     * handler, location permission, face meta info and the periodic refresh.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    override fun initView() {
        // One local filter carries both actions the receiver switches on.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                exitReceiver,
                IntentFilter("face").apply {
                    addAction("exitMeeting")
                },
            )

        // Get the case ID from the intent
        caseId = intent.getStringExtra("caseId")

        val b = binding
        // Needed so the layout's bindings to trialViewModel, set through setGuideInfo, follow this
        // activity's lifecycle.
        b.lifecycleOwner = this
        b.setGuideInfo(trialViewModel)

        // The scroll content starts below the status bar plus a 44 dp bar. For example, a 72 px
        // status bar at density 3 gives a top margin of 72 + 132 = 204 px. The margin is applied
        // only when the scroll container's params are ConstraintLayout params.
        val statusBarHeight = DensityUtils.getStatusBarHeight()
        b.spacer.layoutParams.height = statusBarHeight
        val actionBarHeight = DensityUtils.dp2px(44f)
        b.scrollContainer.updateLayoutParams {
            if (this is ConstraintLayout.LayoutParams) {
                topMargin = statusBarHeight + actionBarHeight
            }
        }

        // The right-hand text and its compound drawables are tinted white. messageText, also
        // white, later shows the case code.
        b.actionBarInclude.rightText.visibility = View.VISIBLE
        b.actionBarInclude.rightText.setTextColor(ContextCompat.getColor(this, R.color.white))
        TextViewCompat.setCompoundDrawableTintList(
            b.actionBarInclude.rightText,
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)),
        )
        // The subtitle background is cleared and the title is hidden. The header content is filled
        // in later by the lawData observer.
        b.actionBarInclude.subtitleText.setBackgroundColor(Color.TRANSPARENT)
        b.actionBarInclude.titleText.visibility = View.GONE
        b.actionBarInclude.messageText.setTextColor(ContextCompat.getColor(this, R.color.white))

        initViewListeners(b)

        // Asks which exception abilities apply to this case. A missing caseId is sent as an empty
        // string rather than skipping the request.
        trialViewModel.requestExceptionAbility(ExceptionAbilityRequest("1", caseId ?: ""))

        // retry() is called before the first case request, the same way permissionLauncher calls
        // it before reloading.
        trialViewModel.retry()
        caseId?.let { case ->
            // Request case information
            trialViewModel.requestLaw(
                TrialInfoRequest(case, null, DataStoreUtils.readValue("loginAccount", "")),
            )
        }
        // Pager item buttons: the role selector opens a picker over that trial's userTrialInfos,
        // and the join button starts the join flow for the trial's default person.
        trialPagerAdapter.setOnItemChildClickListener { _, view, position ->
            val item = trialPagerAdapter.getItem(position)
            when (view.id) {
                R.id.trial_select_role_tv -> {
                    showRolePicker(item.userTrialInfos)
                }
                R.id.join_trial_btn -> {
                    // getSignRequest returns the cached request, so the match request uses the
                    // trial code held when that cache was first filled.
                    val signRequest = getSignRequest()
                    matchVersion?.let { match ->
                        trialViewModel.requestMatchModule(MatchVersionRequest(signRequest?.trialCode, match))
                    }
                    // Nothing happens when the trial has no default person, which the lawData
                    // observer leaves null when neither userTrialInfos nor a participant matching
                    // the login account exists.
                    item.defaultTrialPersonInfo?.let {
                        val trialRequest = CloudUtil.getSignSaveRequest()
                        trialId = item.trialId
                        roleCode = it.trialRole
                        trialCode = it.trialCode
                        // finalBaseUrlType and the chosen trial code are passed to
                        // CloudUtil.generateDeviceId. The stored DeviceIdNew is what later token,
                        // waiting-room and join requests send.
                        val finalBaseUrlType = DataStoreUtils.readValue("finalBaseUrlType", "")

                        val deviceIdNew = DataStoreUtils.readValue("DeviceIdNew", "")
                        val personTrialCode = it.trialCode
                        if (personTrialCode != null && deviceIdNew != null && !deviceIdNew.contains(personTrialCode)) {
                            CloudUtil.generateDeviceId(finalBaseUrlType, trialCode ?: "")
                        }
                        CloudUtil.generateDeviceId(finalBaseUrlType, trialCode ?: "")
                        // Copies the chosen trial and person onto the stored sign request. The
                        // later join steps read these fields back through
                        // CloudUtil.getSignSaveRequest, and each step sends nothing when a field
                        // it needs is empty.
                        trialRequest?.trialId = item.trialId
                        trialRequest?.trialCode = it.trialCode
                        trialRequest?.trialRole = it.trialRole
                        trialRequest?.participantPhone = it.participantPhone
                        trialRequest?.mainRole = it.mainRole
                        trialRequest?.userName = it.participantName
                        trialRequest?.practicalStartTime = item.practicalStartTime
                        userName = it.participantName
                        userIdCard = it.participantIdCard
                        // Only the exact string "1" requires face verification; null or any other
                        // value means no check.
                        needsFaceVerify = it.needCertification == "1"
                        roleCode = it.trialRole
                        // Saving runs on the IO dispatcher in the view model's scope, while
                        // checkPermissionsAndEnter runs right away on the main thread.
                        trialViewModel.viewModelScope.launch(Dispatchers.IO) {
                            saveSignAsync(trialRequest)
                        }
                        checkPermissionsAndEnter()
                    }
                }
            }
        }

        // Allow SDK privacy compliance
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)

        // Show the location permission tip only once
        locationPermissionShown = DataStoreUtils.readValue("PermissionLocationShow", false) ?: false
        // The tip panel appears only when fine location is not granted and the stored flag is
        // unset. The flag is saved before the panel is shown, so the tip appears at most once
        // while the flag persists. The permission request below runs every time either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED && !locationPermissionShown
        ) {
            DataStoreUtils.saveSyncBoolean("PermissionLocationShow", true)
            b.bottomInfo.permissionTitle.setText(R.string.permission_location_title)
            b.bottomInfo.permissionContent.setText(R.string.permission_location_content)
            b.bottomInfo.permissionLayout.visibility = View.VISIBLE
        }
        requestLocationPermission()

        // metaInfo from the face SDK goes into every AliTokenRequest. Before this line it is an
        // empty string.
        metaInfo = ZIMFacade.getMetaInfos(this)
        // Refreshes the case every 30 seconds. The first refresh comes 30 seconds in, because the
        // delay runs before each emission. Int.MAX_VALUE steps of 30 s is about 2,000 years, so
        // the loop ends only when this activity is destroyed.
        lifecycleScope.launch {
            (Int.MAX_VALUE downTo 1).asFlow()
                .onEach { delay(30_000) }
                .collect {
                    caseId?.let { id ->
                        trialViewModel.requestLaw(
                            TrialInfoRequest(id, null, DataStoreUtils.readValue("loginAccount", "")),
                        )
                    }
                }
        }
    }

    /**
     * Fills cachedSignRequest lazily from CloudUtil. A null from CloudUtil is not kept, so the
     * next call reads from CloudUtil again.
     */
    private fun getSignRequest(): SignSaveRequest? {
        if (cachedSignRequest == null) {
            cachedSignRequest = CloudUtil.getSignSaveRequest()
            return cachedSignRequest
        }
        return cachedSignRequest
    }

    /**
     * Last step of the join flow, reached after an AMS or GMS login succeeds or reports error code
     * 10 while connected. It picks exactly one request: a guarantee preview for stored role
     * "800108", a join for roleCode "800114" or an online trial, or otherwise a waiting-room
     * check. Each branch sends nothing when a field it needs is empty.
     */
    private fun dispatchSignRequest() {
        val trialRequest = CloudUtil.getSignSaveRequest()
        // runOnUiThread runs the block at once on the main thread and posts it from any other
        // thread, so the view-model calls below always run on the main thread.
        runOnUiThread {
            // This test reads the role from the stored request, while the next branch reads the
            // roleCode field.
            if (trialRequest?.trialRole == "800108") {
                if (!TextUtils.isEmpty(trialRequest.trialCode) && !TextUtils.isEmpty(trialRequest.trialId) &&
                    !TextUtils.isEmpty(trialRequest.participantPhone)
                ) {
                    witnessViewModel.requestPreview(
                        GuaranteePreViewRequest(trialRequest.participantPhone, trialRequest.trialCode, trialRequest.trialId),
                    )
                }
            } else if (roleCode == "800114") {
                if (!TextUtils.isEmpty(trialRequest?.trialCode) && !TextUtils.isEmpty(trialRequest?.trialId) &&
                    !TextUtils.isEmpty(trialRequest?.trialRole) && !TextUtils.isEmpty(trialRequest?.userName)
                ) {
                    trialViewModel.requestJoinTrial(
                        JoinTrialRequest(
                            trialRequest?.trialCode, trialRequest?.trialId,
                            DataStoreUtils.readValue("DeviceIdNew", ""),
                            trialRole = trialRequest?.trialRole, userName = trialRequest?.userName,
                            validResult = faceStatus,
                        ),
                    )
                }
            } else if (isOnlineTrial) {
                if (!TextUtils.isEmpty(trialRequest?.trialCode) && !TextUtils.isEmpty(trialRequest?.trialId) &&
                    !TextUtils.isEmpty(trialRequest?.trialRole) && !TextUtils.isEmpty(trialRequest?.userName)
                ) {
                    trialViewModel.requestJoinTrial(
                        JoinTrialRequest(
                            trialRequest?.trialCode, trialRequest?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                            trialRole = trialRequest?.trialRole, userName = trialRequest?.userName,
                            validResult = faceStatus,
                        ),
                    )
                }
            } else if (!TextUtils.isEmpty(trialRequest?.trialCode) && !TextUtils.isEmpty(trialRequest?.trialId) &&
                !TextUtils.isEmpty(trialRequest?.trialRole) && !TextUtils.isEmpty(trialRequest?.userName)
            ) {
                // Neither online nor role "800114": ask whether to enter the waiting room, which
                // waitingRoomData then handles.
                trialViewModel.requestWaitingRoom(
                    IsEnterWaitingRoomRequest(
                        DataStoreUtils.readValue("DeviceIdNew", ""), trialRequest?.trialCode, trialRequest?.trialId,
                        trialRequest?.trialRole, trialRequest?.userName, trialRequest?.mainRole,
                    ),
                )
            }
        }
    }

    /**
     * Opens the case data screen for this case. Nothing happens until case data has set caseName.
     * oauthType is "PARTYINFO" when the stored accountHasLogin flag is true and "TRIALCODE"
     * otherwise. trialId and trialCode stay null until a join tap sets them.
     */
    private fun openCaseDataFlutter(view: View) {
        caseName?.let {
            val accountHasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
            val intent =
                Intent(this, LawDataFlutterActivity::class.java).apply {
                    putExtra("isForCase", true)
                    putExtra("caseId", caseId)
                    putExtra("trialId", trialId)
                    putExtra("trialCode", trialCode)
                    putExtra("caseName", caseName)
                    putExtra("caseModality", "1")
                    // A missing refresh token is sent as an empty string.
                    val refreshToken = DataStoreUtils.readValue("refresh_token", "") ?: ""
                    putExtra("refreshToken", refreshToken)
                    putExtra("oauthType", if (accountHasLogin) "PARTYINFO" else "TRIALCODE")
                }
            startActivity(intent)
        }
    }

    /**
     * Opens the behavior-exception screen with the case code, case ID and stored login account.
     * Its entry, subtitleText, is visible only when exceptionState and trialState allow it.
     */
    private fun openBehaviorException(view: View) {
        IntentHelper.startActivityWithExtras(
            this@LawCaseDetailActivity,
            BehaviorExceptionActivity::class.java,
            *arrayOf<Pair<String, Any?>>(
                "caseCode" to caseCode,
                "caseId" to caseId,
                "phone" to DataStoreUtils.readValue("loginAccount", ""),
            ),
        )
    }

    /**
     * Wires the pager, history list and toggles. The pager gets its adapter before the indicator
     * is bound to it.
     */
    private fun initViewListeners(binding: HomeBaseBinding) {
        binding.rankText.setOnClickListener { view -> openCaseDataFlutter(view) }
        binding.subtitleText.setOnClickListener { view -> openBehaviorException(view) }
        binding.viewPager.setPageTransformer(CompositePageTransformer())
        binding.viewPager.adapter = trialPagerAdapter
        binding.historyRecycler.adapter = caseAdapter
        binding.historyRecycler.layoutManager = LinearLayoutManager(this)
        binding.pagerIndicator.setUpViewPager2(binding.viewPager)
        // Toggles the history list. Collapsing hides it and turns the arrow to 0°; expanding shows
        // it and turns the arrow to -180°. The label switches between expand and pack up to match.
        binding.infoContainer.setOnClickListener {
            if (isExpanded) {
                binding.historyRecycler.visibility = View.GONE
                binding.avatarImage.animate().rotation(0f).start()
                binding.ageText.setText(R.string.expand)
                isExpanded = false
            } else {
                binding.historyRecycler.visibility = View.VISIBLE
                binding.avatarImage.animate().rotation(-180f).start()
                binding.ageText.setText(R.string.pack_up)
                isExpanded = true
            }
        }
        // Tapping the divider hides the guide overlay before showGuide's ten-second countdown
        // does.
        binding.dividerView.setOnClickListener {
            binding.groupView.visibility = View.GONE
        }
    }

    /**
     * Registers every observer of the join relay. Each observer handles one server answer and then
     * either opens a screen or sends the next request.
     */
    override fun initData() {
        // The handler is empty; the face flow continues from the SDK callback in the aliTokenData
        // observer, not from this result.
        LiveDataObserver.observe(this, waitingViewModel.verifyTokenLiveData) { }

        // Shows the behavior-exception entry when any ability has a rule in exceptionCodes and
        // trialState is 0. Both this observer and the case observer check each other's state, so
        // the result comes out the same whichever answer arrives first. If this one comes first,
        // trialState is still -1, the entry stays hidden, and the case observer shows it later
        // when it sees exceptionState 1.
        LiveDataObserver.observe(this, trialViewModel.exceptionAbilityData) { result ->
            val size = result?.list?.size ?: 0
            if (size > 0) {
                val hasException = result?.list?.any { ability ->
                    ability.abilityRules?.any { exceptionCodes.contains(it) } == true
                } == true
                // Reset to 0 first, so a later answer without matches clears an earlier 1.
                exceptionState = 0
                if (hasException) {
                    exceptionState = 1
                    if (trialState == 0) {
                        binding.headerView.visibility = View.VISIBLE
                        binding.subtitleText.visibility = View.VISIBLE
                    } else {
                        binding.subtitleText.visibility = View.GONE
                    }
                } else {
                    binding.subtitleText.visibility = View.GONE
                }
            } else {
                // An empty or missing list hides the entry but leaves exceptionState as it was.
                binding.subtitleText.visibility = View.GONE
            }
        }

        // The match-module answer is observed but not used here.
        LiveDataObserver.observe(this, trialViewModel.matchModuleData) { }

        LiveDataObserver.observe(this, trialViewModel.appStreamConfigData) { config ->
            config?.info?.appVideoEncoderConfig?.let {
                // Each config that has encoder settings replaces the whole list. joinTrialData
                // later applies the entries whose operationCenterId matches the join result.
                streamConfigs.clear()
                streamConfigs.addAll(it)
            }
        }

        // Answer to requestHasTerminal from startFaceOrPayVerify. If hasTerminal is null and the
        // trial is closed, the case is reloaded for trialId, sending the login account only when
        // accountHasLogin is true. Otherwise hasTerminal sets isOnlineTrial, and the observer
        // starts face verification (online and certification needed) or a witness-state check.
        LiveDataObserver.observe(this, trialViewModel.hasTerminalData) { entity ->
            if (entity?.hasTerminal == null && entity?.isTrialClosed == true) {
                caseId?.let {
                    trialViewModel.requestLaw(
                        TrialInfoRequest(
                            it,
                            trialId,
                            if (DataStoreUtils.readValue("accountHasLogin", false) == true) {
                                DataStoreUtils.readValue("loginAccount", "")
                            } else {
                                null
                            },
                        ),
                    )
                }
            } else {
                entity?.hasTerminal?.let { online ->
                    isOnlineTrial = online
                    if (online && needsFaceVerify) {
                        // A name that fails isChineseName counts as a failed face check without
                        // calling the SDK. faceResult becomes "2", and the failure is reported
                        // through requestFaceVerify when code, ID and role are set.
                        if (!NameValidator.isChineseName(userName)) {
                            faceVerifyPending = false
                            faceResult = "2"
                            CloudUtil.showToast(R.string.face_verify_fail)
                            if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId) && !TextUtils.isEmpty(roleCode)) {
                                trialViewModel.requestFaceVerify(FaceVerifyRequest(trialId, roleCode, trialCode, null))
                            }
                        } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                            // Requests a face SDK token; the aliTokenData observer continues from
                            // there.
                            trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                        }
                    } else {
                        // Offline, or no certification needed: check witness state for the stored
                        // trial. The witnessData observer continues.
                        val signRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId)) {
                            trialViewModel.requestWitnessState(
                                HasTerminalRequest(signRequest?.trialId, signRequest?.trialCode),
                            )
                        }
                    }
                }
            }
        }

        // Runs after a face outcome is reported. With faceStarted and an online trial, a true
        // boolean stored under the trial code leads to requestPassConfig; otherwise the discipline
        // screen opens with faceStatus 0. Offline, it calls requestPassConfig and sets faceStatus
        // from faceResult. Without faceStarted, faceStatus is 1 or 2 only when certification is
        // needed, else 0. Example: needsFaceVerify true and faceResult "2" give faceStatus 2.
        LiveDataObserver.observe(this, trialViewModel.faceVerifyData) { entity ->
            if (entity != null) {
                if (faceStarted) {
                    var pending = true
                    if (faceResult != "-1") {
                        if (isOnlineTrial) {
                            CloudUtil.getSignSaveRequest()?.trialCode?.let { code ->
                                if (DataStoreUtils.readValue(code, false) == true) {
                                    requestPassConfig()
                                } else if (trialViewModel.lawData.value != null) {
                                    IntentHelper.startActivityWithExtras(
                                        this,
                                        CourtDisciplineActivity::class.java,
                                        *arrayOf<Pair<String, Any?>>("faceStatus" to 0),
                                    )
                                }
                            }
                        } else {
                            requestPassConfig()
                            // Offline: 1 when faceResult is "1", 2 for any other result.
                            faceStatus = if (faceResult == "1") 1 else 2
                        }
                        pending = false
                    } else {
                        faceStatus = 0
                    }
                    // Cleared after a handled result, so the next join tap goes to the terminal
                    // check instead of repeating face verification.
                    faceVerifyPending = pending
                } else if (faceResult != "-1") {
                    // Example: needsFaceVerify false always gives 0, whatever faceResult holds.
                    faceStatus = if (needsFaceVerify) {
                        if (faceResult == "1") 1 else 2
                    } else {
                        0
                    }
                    CloudUtil.getSignSaveRequest()?.trialCode?.let { code ->
                        if (DataStoreUtils.readValue(code, false) == true) {
                            requestPassConfig()
                        } else if (trialViewModel.lawData.value != null) {
                            IntentHelper.startActivityWithExtras(
                                this,
                                CourtDisciplineActivity::class.java,
                                *arrayOf<Pair<String, Any?>>("faceStatus" to if (faceResult == "1") 1 else 2),
                            )
                        }
                    }
                }
            }
        }

        // A null token counts as a failed face check: it is reported through requestFaceVerify,
        // and faceResult becomes "2". With a token, the face SDK verifies its bizid, and the
        // callback drives the rest of the flow.
        LiveDataObserver.observe(this, trialViewModel.aliTokenData) { entity ->
            if (entity == null) {
                val signRequest = CloudUtil.getSignSaveRequest()
                if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                    !TextUtils.isEmpty(signRequest?.trialRole)
                ) {
                    trialViewModel.requestFaceVerify(
                        FaceVerifyRequest(signRequest?.trialId, signRequest?.trialRole, signRequest?.trialCode, null),
                    )
                }
                faceVerifyPending = false
                faceResult = "2"
            } else {
                // The callback returns true to the SDK. Code 1000 is the only success, so
                // faceResult is "1" only then, and faceVerifyPending is true only for code 1003. A
                // null response shows the cancel toast and sends no face report, but faceResult
                // still becomes "2".
                ZIMFacadeBuilder.create(this).verify(entity.bizid, false) { response ->
                    waitingViewModel.verifyToken(AliVerifyTokenRequest(entity.bizid, userIdCard, userName))
                    if (response != null) {
                        if (response.code == 1000) {
                            CloudUtil.showToast(R.string.face_verify_success)
                        } else {
                            CloudUtil.showToast(R.string.face_verify_fail)
                        }
                        val signRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                            !TextUtils.isEmpty(signRequest?.trialRole)
                        ) {
                            trialViewModel.requestFaceVerify(
                                FaceVerifyRequest(signRequest?.trialId, signRequest?.trialRole, signRequest?.trialCode, null),
                            )
                        }
                    } else {
                        CloudUtil.showToast(R.string.face_verify_cancel)
                    }
                    faceVerifyPending = response?.code == 1003
                    faceResult = if (response?.code == 1000) "1" else "2"
                    true
                }
            }
        }

        // Answer to requestWitnessState. With status "0" and a true trial-code flag, it runs face
        // verification when needed, or else requestPassConfig. With status "0" and no flag, it
        // opens the discipline screen when online or the device check when offline, in both cases
        // only once case data exists. Status "1" sets faceStarted and runs face verification. Any
        // other status is ignored.
        LiveDataObserver.observe(this, trialViewModel.witnessData) { entity ->
            if (entity != null) {
                if (entity.trialWitnessStatus == "0") {
                    val signRequest = CloudUtil.getSignSaveRequest()
                    Logger.info("info = $signRequest")
                    signRequest?.trialCode?.let { code ->
                        if (DataStoreUtils.readValue(code, false) == true) {
                            if (needsFaceVerify) {
                                if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                                    trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                                } else {
                                    // A missing ID card or name counts as a failed check. The
                                    // report uses the cached request from getSignRequest, not a
                                    // fresh read.
                                    faceResult = "2"
                                    CloudUtil.showToast(R.string.face_verify_fail)
                                    val cached = getSignRequest()
                                    if (!TextUtils.isEmpty(cached?.trialCode) && !TextUtils.isEmpty(cached?.trialId) &&
                                        !TextUtils.isEmpty(cached?.trialRole)
                                    ) {
                                        trialViewModel.requestFaceVerify(
                                            FaceVerifyRequest(cached?.trialId, cached?.trialRole, cached?.trialCode, null),
                                        )
                                    }
                                }
                            } else {
                                requestPassConfig()
                            }
                        } else {
                            val caseZip = trialViewModel.lawData.value
                            if (isOnlineTrial) {
                                if (caseZip != null) {
                                    IntentHelper.startActivityWithExtras(
                                        this,
                                        CourtDisciplineActivity::class.java,
                                        *arrayOf<Pair<String, Any?>>("faceStatus" to 0),
                                    )
                                }
                            } else if (caseZip != null) {
                                // The device check screen receives the certification flag and the
                                // person's name and ID card.
                                IntentHelper.startActivityWithExtras(
                                    this,
                                    CheckDeviceActivity::class.java,
                                    *arrayOf<Pair<String, Any?>>(
                                        "needToFace" to needsFaceVerify,
                                        "userName" to userName,
                                        "userIdCard" to userIdCard,
                                    ),
                                )
                            }
                        }
                    }
                } else if (entity.trialWitnessStatus == "1") {
                    faceStarted = true
                    // Same name rule as in hasTerminalData: a failing name is reported as failed,
                    // and otherwise a face SDK token is requested.
                    if (!NameValidator.isChineseName(userName)) {
                        faceVerifyPending = false
                        faceResult = "2"
                        CloudUtil.showToast(R.string.face_verify_fail)
                        val signRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                            !TextUtils.isEmpty(signRequest?.trialRole)
                        ) {
                            trialViewModel.requestFaceVerify(
                                FaceVerifyRequest(signRequest?.trialId, signRequest?.trialRole, signRequest?.trialCode, null),
                            )
                        }
                    } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                        trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
                    }
                }
            }
        }

        // Rebuilds the case screen on every case answer, including the 30-second refreshes. A
        // fresh SignSaveRequest is filled from the first trial's default person and the case
        // detail, then passed to saveSignAsync each time.
        LiveDataObserver.observe(this, trialViewModel.lawData) { caseZip ->
            if (caseZip != null) {
                runOnUiThread {
                    val request = SignSaveRequest("", "", "", "", "", "", "", "", null, null, null, null)
                    val list = caseZip.trail
                    if (list != null) {
                        (list as MutableList).reverse()
                        binding.rightContainer.removeAllViews()
                        if (list.isNotEmpty()) {
                            val first = list[0]
                            first.defaultTrialPersonInfo?.let { info ->
                                request.trialId = first.trialId
                                request.trialCode = info.trialCode
                                request.trialRole = info.trialRole
                                request.participantPhone = info.participantPhone
                                request.mainRole = info.mainRole
                                request.userName = info.participantName
                                request.practicalStartTime = first.practicalStartTime
                            }
                        }
                        // Counters are reset before counting, so each refresh counts from zero.
                        val loginAccount = DataStoreUtils.readValue("loginAccount", "")
                        defendantCount = 0
                        guaranteeCount = 0
                        totalCount = 0
                        // Count the roles the logged-in account holds across all trials
                        for (trial in list) {
                            trial.trialParticipantVos?.forEach { user ->
                                if (user.participantPhone == loginAccount) {
                                    when (user.trialRole) {
                                        "800114" -> defendantCount++
                                        "800108" -> guaranteeCount++
                                    }
                                    totalCount++
                                }
                            }
                        }
                        // Later checks override earlier ones. Roles 800114 and 800108 once each
                        // (d=1, g=1, t=2) hide the header and rank. Role 800114 twice (d=2, t=2)
                        // also hides the subtitle and sets trialState 1. Role 800108 once plus
                        // another role once (g=1, t=2) shows the header and rank, plus the
                        // subtitle when exceptionState is 1.
                        trialState = 0
                        if (defendantCount + guaranteeCount == totalCount) {
                            binding.headerView.visibility = View.GONE
                            binding.rankText.visibility = View.GONE
                        }
                        if (defendantCount == totalCount) {
                            binding.headerView.visibility = View.GONE
                            binding.rankText.visibility = View.GONE
                            binding.subtitleText.visibility = View.GONE
                            trialState = 1
                        }
                        // Only 800108 roles: rank stays hidden, and the header and subtitle come
                        // back when an exception ability has matched.
                        if (totalCount == guaranteeCount) {
                            binding.rankText.visibility = View.GONE
                            if (exceptionState == 1) {
                                binding.headerView.visibility = View.VISIBLE
                                binding.subtitleText.visibility = View.VISIBLE
                            }
                        } else if (totalCount > defendantCount + guaranteeCount) {
                            binding.headerView.visibility = View.VISIBLE
                            binding.rankText.visibility = View.VISIBLE
                            if (exceptionState == 1) {
                                binding.subtitleText.visibility = View.VISIBLE
                            }
                        }
                        // size counts down while the list index counts up, so each trial's index
                        // is its position counted from the end after reversing. Example: [A,B,C]
                        // reversed to [C,B,A] gives C index 3, B index 2 and A index 1, which is
                        // their order before reversing.
                        for (size in list.size downTo 1) {
                            val trial = list[list.size - size]
                            val infos = trial.userTrialInfos
                            // The default person is the first userTrialInfos entry; if there is
                            // none, a TrialPersonInfo built from the participant whose phone
                            // equals the login account; if there is none, null.
                            var info: TrialPersonInfo? = if (!infos.isNullOrEmpty()) infos[0] else null
                            if (info == null) {
                                trial.trialParticipantVos?.firstOrNull { it.participantPhone == loginAccount }?.let { user ->
                                    info = TrialPersonInfo(
                                        user.participantName, user.participantIdCard, user.trialCode, user.trialRole,
                                        user.needCertification, user.mainRole, user.id, user.participantPhone,
                                    )
                                }
                            }
                            trial.defaultTrialPersonInfo = info
                            trial.index = size
                            // One TrialInfoView is added per trial. rightContainer was emptied
                            // above, so refreshes do not add duplicates. Expanding a view re-lays
                            // out the scroll container.
                            val trialView = TrialInfoView(this)
                            binding.rightContainer.addView(trialView)
                            trialView.bindDetail(size, trial, list.size)
                            trialView.setExpandListener { binding.scrollContainer.requestLayout() }
                        }
                        // The pager receives a new list, set in a main-dispatcher coroutine that
                        // runs after the current UI block finishes.
                        val visibleTrials = ArrayList<TrialDetailEntity>()
                        lifecycleScope.launch(Dispatchers.Main) {
                            visibleTrials.addAll(list)
                            trialPagerAdapter.setList(visibleTrials)
                        }
                    }
                    // The case detail sets the header texts, the match version used on join, and
                    // the case fields of the request built above.
                    caseZip.case?.let { detail ->
                        matchVersion = detail.createOrganizationId
                        caseName = detail.caseName
                        caseCode = detail.caseCode
                        binding.favoriteText.text = detail.caseName
                        binding.couponText.text = CloudUtil.getNameByCodeOrEmpty(detail.disputeType)
                        // Category and type names are joined with "/"; each part goes through
                        // getNameByCodeOrEmpty.
                        binding.tipText.text =
                            CloudUtil.getNameByCodeOrEmpty(detail.caseCategory) + "/" + CloudUtil.getNameByCodeOrEmpty(detail.caseType)
                        request.caseType = detail.caseType
                        binding.actionBarInclude.messageText.text = detail.caseCode
                        request.caseCode = detail.caseCode
                        request.caseCause = detail.disputeType
                        request.courtName = detail.organizationName
                        request.caseName = detail.caseName
                    }
                    // Saved on IO only after both the trial fields and the case fields have been
                    // filled.
                    trialViewModel.viewModelScope.launch(Dispatchers.IO) {
                        saveSignAsync(request)
                    }
                    caseAdapter.setList(caseZip.trialPersons)
                    // The guide is checked after every load but shows only while its stored flag
                    // is unset.
                    showGuide()
                }
            }
        }

        // Logs in with the returned token. The manager is initialised from stored settings only
        // when it is not connected; both branches then log in the same way.
        LiveDataObserver.observe(this, trialViewModel.gmsTokenData) { entity ->
            if (entity != null) {
                if (!GmsManager.getInstance().isConnected()) {
                    val application = AppContext.getApp()
                    GmsManager.getInstance().init(
                        application,
                        DataStoreUtils.readValue("GMSAppId", "")!!,
                        DataStoreUtils.readValue("gmsApiUrl", ""),
                        DataStoreUtils.readValue("GmsLogUrl", ""),
                    )
                    loginGms(entity.gmsToken)
                } else {
                    loginGms(entity.gmsToken)
                }
            }
        }

        // enterRoom true opens the waiting room once case data exists. false or null sends the
        // join request directly instead.
        LiveDataObserver.observe(this, trialViewModel.waitingRoomData) { entity ->
            if (entity != null) {
                if (entity.enterRoom == true) {
                    if (trialViewModel.lawData.value != null) {
                        IntentHelper.startActivityWithExtras(
                            this,
                            WaitingRoomActivity::class.java,
                            *arrayOf<Pair<String, Any?>>("faceStatus" to faceStatus),
                        )
                    }
                } else {
                    runOnUiThread {
                        val signRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                            !TextUtils.isEmpty(signRequest?.trialRole) && !TextUtils.isEmpty(signRequest?.userName)
                        ) {
                            trialViewModel.requestJoinTrial(
                                JoinTrialRequest(
                                    signRequest?.trialCode, signRequest?.trialId, DataStoreUtils.readValue("DeviceIdNew", ""),
                                    trialRole = signRequest?.trialRole, userName = signRequest?.userName,
                                    validResult = faceStatus,
                                ),
                            )
                        }
                    }
                }
            }
        }

        // guaranteeEdit "0" or "1" opens the guarantee editor, "2" or "4" opens the preview with
        // its HTML, and any other value continues into the join flow. In that fallback,
        // faceStarted makes the join send the stored realName as userName instead of the request's
        // userName.
        LiveDataObserver.observe(this, witnessViewModel.guaranteePreviewLiveData) { guarantee ->
            if (guarantee != null) {
                runOnUiThread {
                    when (guarantee.guaranteeEdit) {
                        "0", "1" -> {
                            if (trialViewModel.lawData.value != null) {
                                IntentHelper.startActivityWithExtras(
                                    this,
                                    GuaranteeActivity::class.java,
                                    *arrayOf<Pair<String, Any?>>("faceStatus" to faceStatus),
                                )
                            }
                        }
                        "2", "4" -> {
                            if (trialViewModel.lawData.value != null) {
                                IntentHelper.startActivityWithExtras(
                                    this,
                                    GuaranteePreviewActivity::class.java,
                                    *arrayOf<Pair<String, Any?>>("faceStatus" to faceStatus, "html" to guarantee.guaranteeHtml),
                                )
                            }
                        }
                        else -> {
                            val signRequest = getSignRequest()
                            if (faceStarted) {
                                if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                                    !TextUtils.isEmpty(signRequest?.trialRole) && !TextUtils.isEmpty(signRequest?.userName)
                                ) {
                                    trialViewModel.requestJoinTrial(
                                        JoinTrialRequest(
                                            signRequest?.trialCode, signRequest?.trialId,
                                            DataStoreUtils.readValue("DeviceIdNew", ""),
                                            trialRole = signRequest?.trialRole,
                                            userName = DataStoreUtils.readValue("realName", ""),
                                            validResult = faceStatus,
                                        ),
                                    )
                                }
                            } else if (isOnlineTrial) {
                                if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                                    !TextUtils.isEmpty(signRequest?.trialRole) && !TextUtils.isEmpty(signRequest?.userName)
                                ) {
                                    trialViewModel.requestJoinTrial(
                                        JoinTrialRequest(
                                            signRequest?.trialCode, signRequest?.trialId,
                                            DataStoreUtils.readValue("DeviceIdNew", ""),
                                            trialRole = signRequest?.trialRole, userName = signRequest?.userName,
                                            validResult = faceStatus,
                                        ),
                                    )
                                }
                            } else if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                                !TextUtils.isEmpty(signRequest?.trialRole) && !TextUtils.isEmpty(signRequest?.userName)
                            ) {
                                trialViewModel.requestWaitingRoom(
                                    IsEnterWaitingRoomRequest(
                                        DataStoreUtils.readValue("DeviceIdNew", ""), signRequest?.trialCode,
                                        signRequest?.trialId, signRequest?.trialRole, signRequest?.userName,
                                        signRequest?.mainRole,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }

        // With socket version 2 the AMS channel is used. Otherwise GMS is initialised with the
        // config's app ID, empty URLs are turned into null, and a token is requested. The IO
        // coroutine only writes a log line.
        LiveDataObserver.observe(this, trialViewModel.gmsConfigData) { config ->
            if (config != null) {
                lifecycleScope.launch(Dispatchers.IO) {
                    Logger.info("gms pass config received")
                }
                if (CloudUtil.isSocketVersionV2()) {
                    loginAms()
                } else {
                    GmsManager.getInstance().init(
                        applicationContext,
                        config.gmsAppId!!,
                        if (TextUtils.isEmpty(config.gmsApiUrl)) null else config.gmsApiUrl,
                        if (!TextUtils.isEmpty(config.gmsLogUrl)) config.gmsLogUrl else null,
                        true,
                    )
                    requestGmsToken()
                }
            }
        }

        // When isEmployPlace is true, a dialog shows failMsg, and its button repeats the join with
        // kickOffTerminal set. Otherwise the matching stream configs are applied and the meeting
        // screen opens with the join result and faceStatus.
        LiveDataObserver.observe(this, trialViewModel.joinTrialData) { entity ->
            if (entity != null) {
                FileStorage.writeLog("joinTrial success : $entity")
                if (entity.isEmployPlace) {
                    val dialog = SweetDialog(this)
                    runOnUiThread {
                        dialog.setTitle("提示")
                        dialog.setTopText(entity.failMsg ?: "")
                        dialog.setButtonText("加入庭审")
                        dialog.setButtonClickListener {
                            val signRequest = CloudUtil.getSignSaveRequest()
                            if (!TextUtils.isEmpty(signRequest?.trialCode) && !TextUtils.isEmpty(signRequest?.trialId) &&
                                !TextUtils.isEmpty(signRequest?.trialRole) && !TextUtils.isEmpty(signRequest?.userName)
                            ) {
                                trialViewModel.requestJoinTrial(
                                    JoinTrialRequest(
                                        signRequest?.trialCode, signRequest?.trialId,
                                        DataStoreUtils.readValue("DeviceIdNew", ""),
                                        trialRole = signRequest?.trialRole, userName = signRequest?.userName,
                                        validResult = faceStatus, kickOffTerminal = true,
                                    ),
                                )
                            }
                            dialog.dismiss()
                        }
                        dialog.show()
                    }
                } else {
                    // Every config whose operationCenterId equals the result's optCenterId is
                    // applied, high stream first and then low stream.
                    for (config in streamConfigs) {
                        if (entity.optCenterId == config.operationCenterId) {
                            CloudApplication.applyConfig(config.highStream, true)
                            CloudApplication.applyConfig(config.lowStream, false)
                        }
                    }
                    if (trialViewModel.lawData.value != null) {
                        IntentHelper.startActivityWithExtras(
                            this,
                            VideoMeetingAmsActivity::class.java,
                            *arrayOf<Pair<String, Any?>>("JoinTrialValue" to entity, "faceStatus" to faceStatus),
                        )
                    }
                }
            }
        }

        // The view model's loading flag shows or dismisses the inherited widget. Login failures
        // clear it with loading.set(false).
        trialViewModel.loading.observeValue(this) { show ->
            if (show) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    /**
     * Shared by requestGmsToken and loginGms. The token request and the login send the same
     * timestamp as long as no other token request happens between them.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * Called once location permission is fully granted. It hides the tip panel and starts a
     * location fix with an empty result callback.
     */
    private fun locateUser() {
        binding.bottomInfo.permissionLayout.visibility = View.GONE
        AMapLocationUtil.startLocation(true, applicationContext) { }
    }

    /**
     * Several branches of the join flow end here; it only calls trialViewModel.loadNextPage.
     */
    private fun requestPassConfig() {
        trialViewModel.loadNextPage()
    }

    // Check permissions and enter the courtroom
    private fun checkPermissionsAndEnter() {
        // Role "800114" skips the camera, microphone and storage request entirely.
        if (roleCode == "800114") {
            enterTrialOrFaceVerify()
        } else {
            cameraMicPermissionShown = DataStoreUtils.readValue("PermissionCameraMicShow", false) ?: false

            // The tip depends on RECORD_AUDIO alone and shows at most once, but requestPermissions
            // runs on every call.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED &&
                !cameraMicPermissionShown
            ) {
                DataStoreUtils.saveSyncBoolean("PermissionCameraMicShow", true)
                binding.bottomInfo.permissionTitle.setText(R.string.permission_camera_mic_sdcard_title)
                binding.bottomInfo.permissionContent.setText(R.string.permission_camera_mic_sdcard_content)
                binding.bottomInfo.permissionLayout.visibility = View.VISIBLE
            }
            requestPermissions()
        }
    }

    // Request the GMS login token
    private fun requestGmsToken() {
        // Stores the request time in startTime so loginGms can send the same value.
        startTime = System.currentTimeMillis()
        val gmsTokenRequest =
            GmsTokenRequest(
                DataStoreUtils.readValue("DeviceIdNew", ""),
                startTime.toString(),
            )
        trialViewModel.requestGmsToken(gmsTokenRequest)
    }

    /**
     * Used instead of GMS when CloudUtil.isSocketVersionV2 is true. It initialises the AMS manager
     * when disconnected and passes a callback to closeChannel. onReady continues to
     * dispatchSignRequest only if still connected, and error code 10 is treated the same way.
     * Other errors hide loading and show the mapped message.
     */
    private fun loginAms() {
        if (!AmsManager.getInstance().isConnected()) {
            AmsManager.getInstance().initialize(true)
        }
        AmsManager.getInstance().closeChannel(
            object : AmsLoginCallback {
                override fun onReady() {
                    if (!AmsManager.getInstance().isConnected()) {
                        runOnUiThread {
                            // Hide loading
                            trialViewModel.loading.set(false)
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                        }
                        return
                    }
                    FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:成功")
                    dispatchSignRequest()
                }

                override fun onError(errorInfo: AmsErrorInfo?) {
                    if (errorInfo?.errorCode == 10) {
                        FileStorage.writeLog("庭审详情: 加入庭审 ，登录ams信息:已登录")
                        if (!AmsManager.getInstance().isConnected()) {
                            CloudUtil.showToast(R.string.error_network_disconnect_retry)
                            // Cancel loading
                            trialViewModel.loading.set(false)
                            return
                        }
                        dispatchSignRequest()
                    } else {
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录ams信息:失败 -> $errorInfo")
                        runOnUiThread {
                            // Hide loading
                            trialViewModel.loading.set(false)
                            CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo?.errorCode))
                        }
                    }
                }
            },
        )
    }

    // Login to GMS
    private fun loginGms(token: String?) {
        // An empty token ends the flow: loading is hidden and a toast is shown.
        if (!TextUtils.isEmpty(token)) {
            // token was checked as non-empty above. startTime must be the value sent with the
            // token request.
            val loginParams: LoginParams =
                LoginParams(token!!, DataStoreUtils.readValue("DeviceIdNew", "")!!, startTime)
            // Log in
            GmsManager.getInstance().login(
                loginParams,
                object : GmsCallback {
                    override fun onFailure(errorInfo: ErrorInfo) {
                        Logger.error("Gms Login Fail errInfo = $errorInfo")
                        // Error code 10 continues like a success, as long as the manager is still
                        // connected.
                        if (errorInfo.errorCode == 10) {
                            FileStorage.writeLog("庭审详情: 加入庭审 ，登录gms信息:已登录")
                            if (!GmsManager.getInstance().isConnected()) {
                                CloudUtil.showToast(R.string.error_network_disconnect_retry)
                                // Cancel loading
                                trialViewModel.loading.set(false)
                                return
                            }
                            dispatchSignRequest()
                        } else {
                            FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:失败 -> $errorInfo")
                            runOnUiThread {
                                // Hide loading
                                trialViewModel.loading.set(false)
                                CloudUtil.showToast(CloudUtil.getErrorMessage(errorInfo.errorCode))
                            }
                        }
                    }

                    override fun onSuccess() {
                        Logger.info("Gms Login Success")
                        if (!GmsManager.getInstance().isConnected()) {
                            runOnUiThread {
                                // Hide loading
                                trialViewModel.loading.set(false)
                                CloudUtil.showToast(R.string.error_network_disconnect_retry)
                            }
                            return
                        }
                        FileStorage.writeLog("庭审详情:  加入庭审 ，登录gms信息:成功")
                        dispatchSignRequest()
                    }
                },
            )
        } else {
            runOnUiThread {
                // Hide loading
                trialViewModel.loading.set(false)
                CloudUtil.showToast("获取消息Token为空")
            }
        }
    }

    /**
     * Nothing happens until case data with a trial list has arrived. Role "800114" goes straight
     * to requestPassConfig; every other role goes through startFaceOrPayVerify.
     */
    private fun enterTrialOrFaceVerify() {
        binding.bottomInfo.permissionLayout.visibility = View.GONE
        val caseZip = trialViewModel.lawData.value
        if (caseZip != null && caseZip.trail != null) {
            if (roleCode == "800114") {
                requestPassConfig()
            } else {
                startFaceOrPayVerify()
            }
        }
    }

    /**
     * If an earlier face attempt is still pending, it is repeated: a name failing isChineseName is
     * reported as failed, and otherwise a new SDK token is requested. In all other cases the
     * terminal state is requested, and hasTerminalData picks up from there. Without trialCode and
     * trialId, nothing is sent.
     */
    private fun startFaceOrPayVerify() {
        if (faceStarted && faceVerifyPending) {
            if (!NameValidator.isChineseName(userName)) {
                faceVerifyPending = false
                faceResult = "2"
                CloudUtil.showToast(R.string.face_verify_fail)
                if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId) && !TextUtils.isEmpty(roleCode)) {
                    trialViewModel.requestFaceVerify(FaceVerifyRequest(trialId, roleCode, trialCode, null))
                }
            } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
                trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
            }
        } else if (!TextUtils.isEmpty(trialCode) && !TextUtils.isEmpty(trialId)) {
            trialViewModel.requestHasTerminal(HasTerminalRequest(trialId, trialCode))
        }
    }

    /**
     * Passes the request, which may be null, to CloudUtil.setTrailInfo. Both callers run it on
     * Dispatchers.IO.
     */
    private suspend fun saveSignAsync(request: SignSaveRequest?) {
        CloudUtil.setTrailInfo(request)
    }

    /**
     * After a permanent denial, the library's permission settings page opens. A partial grant only
     * shows a toast and does not continue into the trial.
     */
    private fun requestPermissions() {
        XXPermissions.with(this)
            .permission(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            )
            .request(
                object : OnPermissionCallback {
                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean,
                    ) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(this@LawCaseDetailActivity, permissions)
                        }
                    }

                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        if (allGranted) {
                            enterTrialOrFaceVerify()
                        } else {
                            CloudUtil.showToast("为确保正常使用，请打开相机、录音和存储权限", true)
                        }
                    }
                },
            )
    }

    /**
     * Location is requested on every initView. A full grant starts locating; a partial grant only
     * shows a toast.
     */
    private fun requestLocationPermission() {
        XXPermissions.with(this)
            .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            .request(
                object : OnPermissionCallback {
                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean,
                    ) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(this@LawCaseDetailActivity, permissions)
                        }
                    }

                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        if (allGranted) {
                            locateUser()
                        } else {
                            CloudUtil.showToast("为确保正常使用，请打开位置权限", true)
                        }
                    }
                },
            )
    }

    /**
     * Shows the guide overlay the first time case data loads; the flag is saved first, so it
     * appears once. After 250 ms the guide is placed 46 dp above the header's top on screen. For
     * example, a header at y = 600 px at density 3 gives 600 − 138 = 462 px. The last argument
     * tells the guide whether the exception entry is hidden.
     */
    private fun showGuide() {
        val guided = DataStoreUtils.readValue("GuideCaseDetailFrag", false)
        if (guided != true) {
            DataStoreUtils.saveSyncBoolean("GuideCaseDetailFrag", true)
            // Show guidance page
            binding.groupView.visibility = View.VISIBLE
            val array = IntArray(2)
            binding.guideView.postDelayed(
                {
                    binding.headerView.getLocationOnScreen(array)
                    binding.guideView.showText(
                        "证据材料入口移到这里了",
                        false,
                        false,
                        binding.subtitleText.visibility == View.GONE,
                    )
                    val topM = array[1] - DensityUtils.dp2px(46f)
                    Logger.info("topM = $topM")
                    binding.guideView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topMargin = topM
                    }
                },
                250,
            )
            // Ten one-second ticks; the overlay is hidden on the tick where the count reaches 1,
            // about ten seconds in, unless dividerView has already hidden it.
            trialViewModel.viewModelScope.launch {
                (10 downTo 1).asFlow()
                    .onEach { delay(1000) }
                    .flowOn(Dispatchers.Main)
                    .collect { count ->
                        if (count == 1) {
                            binding.groupView.visibility = View.GONE
                        }
                    }
            }
        }
    }

    /**
     * A null list opens nothing. The picked person becomes the default of the page currently shown
     * in viewPager, that page is redrawn, and the next join tap on it uses that person.
     */
    private fun showRolePicker(roleArray: List<TrialPersonInfo>?) {
        roleArray?.let {
            val picker = OptionPicker(this)
            picker.setData(it)
            picker.setOnOptionPickedListener { position, _ ->
                val trialPersonInfo = roleArray[position]
                val currentItem = binding.viewPager.currentItem
                trialPagerAdapter.getItem(currentItem).defaultTrialPersonInfo = trialPersonInfo
                trialPagerAdapter.notifyItemChanged(currentItem)
            }
            picker.titleView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            picker.titleView?.text = "选择角色"
            picker.show()
        }
    }

    /**
     * Unregisters the receiver registered in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver)
    }

    private var metaInfo = ""
    /**
     * Copies of the stored tip flags, read right before each permission check.
     */
    private var locationPermissionShown = false
    private var cameraMicPermissionShown = false
    private val streamConfigs = arrayListOf<StreamAppConfig>()

    /**
     * Handles the "face" broadcast and needs both the name and the ID card. It sets faceStarted,
     * so faceVerifyData follows its face-started branch. A name failing isChineseName shows the
     * failure toast at once, then one second later records faceResult "2" and reports it if the
     * stored request has code, ID and role. Otherwise a face SDK token is requested.
     */
    private fun verifyFaceFromBroadcast() {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userIdCard)) return
        faceStarted = true
        if (!NameValidator.isChineseName(userName)) {
            CloudUtil.showToast(R.string.face_verify_fail)
            binding.tipText.postDelayed(
                {
                    faceVerifyPending = false
                    faceResult = "2"
                    val signRequest = CloudUtil.getSignSaveRequest()
                    if (TextUtils.isEmpty(signRequest?.trialCode) || TextUtils.isEmpty(signRequest?.trialId) ||
                        TextUtils.isEmpty(
                            signRequest?.trialRole,
                        )
                    ) {
                        return@postDelayed
                    }
                    trialViewModel.requestFaceVerify(
                        FaceVerifyRequest(signRequest?.trialId, signRequest?.trialRole, signRequest?.trialCode, null),
                    )
                },
                1000,
            )
        } else if (!TextUtils.isEmpty(userIdCard) && !TextUtils.isEmpty(userName)) {
            trialViewModel.requestAliToken(AliTokenRequest(userIdCard, userName, metaInfo))
        }
    }

    // Roles "800108" and "800114" held by the logged-in account, and its total role count
    private var guaranteeCount = 0
    private var defendantCount = 0
    private var totalCount = 0

    /**
     * Face outcome passed onward: 0 by default or when no check applies, 1 when faceResult is "1",
     * and 2 otherwise. It is sent as validResult in every JoinTrialRequest and as the "faceStatus"
     * extra of the next screen.
     */
    private var faceStatus = 0
}
