/*
 * Shows a guarantee document as HTML in a WebView and lets the user refresh it, edit it or sign
 * it, then moves on into a trial. initView loads the HTML passed in the intent, wires the action
 * bar and buttons, and after 500 ms asks GuaranteeViewModel for a fresh preview using the trial
 * identifiers from CloudUtil.getSignSaveRequest(). The observers set up in initData reload the
 * WebView from that response and show or hide the bottom buttons. When a signature comes back
 * outside the video flow, LawDetailViewModel is asked about the waiting room; a negative answer
 * chains into requestJoinTrial, whose result opens a video meeting screen. With both fromVideo and
 * fromGuarantee set, leaving the screen reports RESULT_OK to the caller.
 */
package com.talberio.view.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialRequest
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.ToastUtils
import com.exqoo.court.R
import app.binding.GuaranteeBinding
import app.viewmodel.GuaranteeViewModel
import app.viewmodel.LawDetailViewModel
import app.meeting.control.DataStoreUtils
import app.util2.observeLiveData
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback

/**
 * Implements View.OnClickListener itself, so the edit, sign and refresh views all route through
 * the single onClick below.
 */
class GuaranteePreviewActivity : GuaranteePreviewBaseActivity<GuaranteeBinding>(R.layout.activity_guarantee_preview), View.OnClickListener {


    /**
     * Accumulated target angle for the refresh icon, because animate().rotation() targets an
     * absolute angle: each tap lowers it by 360 (0, then -360, then -720), so every tap spins a
     * full turn instead of animating to an angle already reached.
     */
    private var rotation = 0F

    /**
     * Read once from the launching intent with a default of 0, and forwarded unchanged as
     * validResult when joining and as an extra to the waiting room and meeting screens.
     */
    private val faceStatus by lazy { intent.getIntExtra("faceStatus", 0) }

    /**
     * Despite its type name, this model serves both the waiting room query and the join trial
     * request, and their results are chained in initData.
     */
    private val waitingRoomViewModel by viewModels<LawDetailViewModel>()

    private val guaranteeViewModel by viewModels<GuaranteeViewModel>()

    /**
     * Replaced from the intent in initView and from the returned extras after request 2.
     */
    private var html: String? = ""

    private val fromGuarantee by lazy { intent.getBooleanExtra("fromGuarantee", false) }

    private val fromVideo by lazy { intent.getBooleanExtra("fromVideo", false) }

    /**
     * The preview request is posted with a 500 ms delay on the WebView rather than sent at once.
     */
    override fun initView() {
        html = intent.getStringExtra("html")

        if (fromVideo) {
            val slide = Slide(Gravity.BOTTOM)
            window.enterTransition = slide
        }

        binding.actionBar.apply {
            itemSubtitleTv.setText(R.string.sign_name_ensure)
            itemTitleTv.visibility = View.VISIBLE
            itemStatusTv.visibility = View.GONE
            itemIconIv.visibility = View.VISIBLE
            itemIconIv.setImageResource(R.drawable.icon_refresh)
            itemIconIv.setOnClickListener(this@GuaranteePreviewActivity)

            // Mirrors onBackPressed: with both flags set, RESULT_OK is set before finishing so the
            // caller sees success; otherwise the activity finishes with whatever result is already
            // set.
            itemTitleTv.setOnClickListener {
                if (fromVideo && fromGuarantee) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    finish()
                }
            }
        }
        // Wide viewport plus overview mode fit the page to the screen width, and the zoom settings
        // enable pinch zoom with visible controls.
        binding.guaranteeWebView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = true
        }
        html?.let {
            // A null base URL loads the page as about:blank, so relative links in the HTML have
            // nothing to resolve against.
            binding.guaranteeWebView.loadDataWithBaseURL(null, it, "text/html", "utf-8", null)
        }
        binding.modifyInfoText.setOnClickListener(this)
        binding.signNameText.setOnClickListener(this)

        // The save request is read now, not when the delayed block runs, so the preview uses the
        // values present at initView time.
        val signSaveRequest = CloudUtil.getSignSaveRequest()
        binding.guaranteeWebView.postDelayed({
            // Sent only when trialCode, trialParticipantId and trialId are all non-empty;
            // TextUtils.isEmpty also treats null as empty. Unlike the other preview requests,
            // trialRole is neither checked nor sent.
            if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                    signSaveRequest?.trialParticipantId
                ) && !TextUtils.isEmpty(signSaveRequest?.trialId)
            ) {
                guaranteeViewModel.requestPreview(
                    GuaranteePreViewRequest(
                        trialCode = signSaveRequest?.trialCode,
                        trialId = signSaveRequest?.trialId,
                        participantId = signSaveRequest?.trialParticipantId
                    )
                )
            }
        }, 500)
    }

    override fun initData() {
        observeLiveData(guaranteeViewModel.guaranteePreviewLiveData) {
            runOnUiThread {
                it?.guaranteeHtml?.run {
                    binding.guaranteeWebView.loadDataWithBaseURL(
                        null,
                        this,
                        "text/html",
                        "utf-8",
                        null
                    )
                }
                // A guaranteeEdit of "3" hides the bottom buttons; any other value, including a
                // null response, shows them.
                if (it?.guaranteeEdit != "3") {
                    binding.bottomView.visibility = View.VISIBLE
                } else {
                    binding.bottomView.visibility = View.GONE
                }
            }
        }
        observeLiveData(waitingRoomViewModel.waitingRoomData) {
            // The activity finishes with RESULT_OK before the waiting room is started, and
            // faceStatus travels along. A null response is ignored.
            if (it?.enterRoom == true) {
                setResult(RESULT_OK)
                finish()
                IntentHelper.startActivityWithExtras(
                    this,
                    WaitingRoomActivity::class.java,
                    "faceStatus" to faceStatus
                )
            } else if (it != null) {
                // No waiting room: join the trial as the discipline screen does.
                val request = CloudUtil.getSignSaveRequest()
                // The device id comes from DataStoreUtils under "DeviceIdNew", with an empty
                // default.
                waitingRoomViewModel.requestJoinTrial(JoinTrialRequest(request?.trialCode, request?.trialId,
                    DataStoreUtils.readValue("DeviceIdNew", ""), trialRole = request?.trialRole,
                    userName = request?.userName, validResult = faceStatus))
            }
        }
        observeLiveData(waitingRoomViewModel.joinTrialData) {
            // A null isAvoid counts as not avoided because the check is != true, so only an
            // explicit true, or a null response, keeps the user here.
            if (it != null && it.isAvoid != true) {
                setResult(RESULT_OK)
                finish()
                IntentHelper.startActivityWithExtras(this,
                    if (CloudUtil.isSocketVersionV2()) VideoMeetingAmsActivity::class.java else VideoMeetingActivity::class.java,
                    "JoinTrialValue" to it, "faceStatus" to faceStatus)
            }
        }
        // Both view models drive one loading widget, so a false from either one dismisses it.
        guaranteeViewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
        waitingRoomViewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            // 2: back from GuaranteeActivity, 3: back from MeetingRecordSignActivity
            when (requestCode) {
                // Unlike the initView path, this refresh also requires and sends trialRole.
                2 -> {
                    html = data?.getStringExtra("html")
                    binding.guaranteeWebView.loadUrl(html ?: "")
                    val signSaveRequest = CloudUtil.getSignSaveRequest()
                    if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                            signSaveRequest?.trialParticipantId
                        ) && !TextUtils.isEmpty(signSaveRequest?.trialRole) && !TextUtils.isEmpty(
                            signSaveRequest?.trialId
                        )
                    ) {
                        guaranteeViewModel.requestPreview(
                            GuaranteePreViewRequest(
                                trialCode = signSaveRequest?.trialCode,
                                trialId = signSaveRequest?.trialId,
                                participantId = signSaveRequest?.trialParticipantId,
                                trialRole = signSaveRequest?.trialRole
                            )
                        )
                    }
                }
                3 -> {
                    ToastUtils.showShort("签名成功")
                    // In the video flow a successful signature only refreshes the preview;
                    // otherwise it starts the waiting room check, which leads on to joining.
                    if (fromVideo) {
                        val signSaveRequest = CloudUtil.getSignSaveRequest()
                        if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                                signSaveRequest?.trialParticipantId
                            ) && !TextUtils.isEmpty(signSaveRequest?.trialId) && !TextUtils.isEmpty(
                                signSaveRequest?.trialRole
                            )
                        ) {
                            guaranteeViewModel.requestPreview(
                                GuaranteePreViewRequest(
                                    trialCode = signSaveRequest?.trialCode,
                                    trialId = signSaveRequest?.trialId,
                                    participantId = signSaveRequest?.trialParticipantId,
                                    trialRole = signSaveRequest?.trialRole
                                )
                            )
                        }
                    } else {
                        val signSaveRequest = CloudUtil.getSignSaveRequest()
                        // This check needs userName but not trialParticipantId, matching the
                        // fields IsEnterWaitingRoomRequest takes.
                        if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                                signSaveRequest?.trialId
                            ) && !TextUtils.isEmpty(signSaveRequest?.trialRole) && !TextUtils.isEmpty(
                                signSaveRequest?.userName
                            )
                        ) {
                            waitingRoomViewModel.requestWaitingRoom(
                                IsEnterWaitingRoomRequest(
                                    DataStoreUtils.readValue(
                                        "DeviceIdNew",
                                        ""
                                    ),
                                    signSaveRequest?.trialCode,
                                    signSaveRequest?.trialId,
                                    signSaveRequest?.trialRole,
                                    signSaveRequest?.userName,
                                    signSaveRequest?.mainRole
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Same rule as the title tap, so the system back button and the title leave the screen the
        // same way.
        if (fromVideo && fromGuarantee) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.modify_info_tv -> {
                // When opened from GuaranteeActivity, finishing returns to that screen rather than
                // opening a second copy on top.
                if (fromGuarantee) {
                    finish()
                } else {
                    // Request code 2 brings the edited HTML back through onActivityResult.
                    IntentHelper.startActivityForResultWithExtras(
                        this,
                        GuaranteeActivity::class.java,
                        2,
                        "fromPreview" to true,
                        "fromVideo" to fromVideo
                    )
                }
            }
            R.id.sign_name_tv -> {
                // Request code 3 brings the signing result back, where it triggers either a
                // refresh or the waiting room check.
                IntentHelper.startActivityForResultWithExtras(
                    this,
                    MeetingRecordSignActivity::class.java,
                    3,
                    "signType" to 3
                )
            }
            R.id.right_iv -> {
                rotation -= 360F
                binding.actionBar.itemIconIv.animate().apply {
                    rotation(rotation)
                    duration = 1000
                    // The preview is requested as the spin starts, and the icon stays disabled
                    // until the animation ends, so repeated taps cannot stack spins or requests.
                    setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            val signSaveRequest = CloudUtil.getSignSaveRequest()
                            if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                                    signSaveRequest?.trialParticipantId
                                ) && !TextUtils.isEmpty(signSaveRequest?.trialRole) && !TextUtils.isEmpty(
                                    signSaveRequest?.trialId
                                )
                            ) {
                                guaranteeViewModel.requestPreview(
                                    GuaranteePreViewRequest(
                                        trialCode = signSaveRequest?.trialCode,
                                        trialId = signSaveRequest?.trialId,
                                        participantId = signSaveRequest?.trialParticipantId,
                                        trialRole = signSaveRequest?.trialRole
                                    )
                                )
                            }
                            binding.actionBar.itemIconIv.isEnabled = false
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.actionBar.itemIconIv.isEnabled = true
                        }
                    })
                }.start()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val signSaveRequest = CloudUtil.getSignSaveRequest()
        // setIntent is not called, so the lazy extras still come from the original intent; only
        // the stored save request is re-read and the delayed preview repeated.
        binding.guaranteeWebView.postDelayed({
            if (!TextUtils.isEmpty(signSaveRequest?.trialCode) && !TextUtils.isEmpty(
                    signSaveRequest?.trialParticipantId
                ) && !TextUtils.isEmpty(signSaveRequest?.trialId)
            ) {
                guaranteeViewModel.requestPreview(
                    GuaranteePreViewRequest(
                        trialCode = signSaveRequest?.trialCode,
                        trialId = signSaveRequest?.trialId,
                        participantId = signSaveRequest?.trialParticipantId
                    )
                )
            }
        }, 500)
    }

}
