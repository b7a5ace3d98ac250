/*
 * Shows a service-address confirmation document as HTML and lets the user sign it, edit the
 * underlying details, or reload it, returning RESULT_OK to the caller only after a successful
 * signature. Trial identifiers and flags come from intent extras, which are read lazily.
 * requestPreview sends them to PreviewAddressViewModel, and the LiveData observer set up in
 * initData decides which buttons to show and loads the returned HTML into the WebView. The sign
 * and edit screens are started through result launchers whose callbacks call requestPreview again.
 * The signed flag is shared between the sign callback and exitWithResult.
 */
package com.talberio.view.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import app.binding.AbstractSignBinding
import listener.RefreshListener
import app.util2.registerActivityResult
import app.viewmodel.PreviewAddressViewModel
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.TrialPersonInfo
import com.talberio.utils.CloudUtil
import app.util2.observeLiveData
import com.talberio.view.widget.SendState
import com.exqoo.court.R
import storage.FileStorage

class PreviewSendAddressNewActivity : PreviewSendAddressNewBase<AbstractSignBinding>(R.layout.activity_preview_send_address_new), RefreshListener {
    /**
     * Each extra is read once on first use and then cached, so an intent later delivered to
     * onNewIntent does not change these values; the boolean flags default to false when absent.
     */
    private val inMeetingLazy = lazy { intent.getBooleanExtra("InMeeting", false) }
    private val trialEndStatusLazy = lazy { intent.getBooleanExtra("TrialEndStatus", false) }
    private val trialIdLazy = lazy { intent.getStringExtra("TrialId") }
    private val trialCodeLazy = lazy { intent.getStringExtra("TrialCode") }
    private val trialPersonLazy = lazy {
        (intent.getParcelableExtra("TrialPerson") as TrialPersonInfo?)
    }
    private val viewModel by viewModels<PreviewAddressViewModel>()

    /**
     * Set only by the sign launcher on RESULT_OK, and read by exitWithResult to decide the result
     * handed back to the caller.
     */
    private var signed = false
    /**
     * animate().rotation sets an absolute angle, so the value keeps growing (0 to 360, then 360 to
     * 720) to make every refresh spin a full turn; resetting it would leave the second spin with
     * nothing to rotate.
     */
    private var rotationAngle = 0f

    /**
     * On a successful signature, all three controls are hidden so the document cannot be signed
     * again, the preview is re-fetched to show the signed version, and the shared send state on
     * VideoMeetingAmsActivity is marked complete; any other result code is ignored.
     */
    private val signResultLauncher = registerActivityResult(this@PreviewSendAddressNewActivity) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            FileStorage.writeLog("PreviewSendAddressActivity  -> RESULT_OK 签名成功,刷新Html")
            binding.signNameBtn.visibility = View.GONE
            binding.modifyInfoBtn.visibility = View.GONE
            binding.splitSignView.visibility = View.GONE
            requestPreview()
            VideoMeetingAmsActivity.sendState = SendState.SendComplete
            signed = true
        }
    }

    /**
     * Returning OK from the edit screen means the data changed, so the preview is reloaded.
     */
    private val trialResultLauncher = registerActivityResult(this@PreviewSendAddressNewActivity) {
        if (it.resultCode == Activity.RESULT_OK) {
            requestPreview()
        }
    }

    override fun initView() {
        requestPreview()
        binding.apply {
            includedActionBar.apply {
                setChecked(true)
                itemTitleTv.setOnClickListener { onCloseClicked(this@PreviewSendAddressNewActivity, it) }
                itemTitleTv.visibility = View.VISIBLE
                itemSubtitleTv.text = "送达地址确认书"

                itemStatusTv.visibility = View.VISIBLE
                // The text is cleared so that only the refresh icon drawn beside it is visible.
                itemStatusTv.text = ""
                itemStatusTv.setOnClickListener { onRefreshClicked(this@PreviewSendAddressNewActivity, it) }

                val drawable: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.icon_refresh, null)
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is given
                // its intrinsic size here.
                drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                itemStatusTv.setCompoundDrawables(drawable, null, null, null)
            }
            signNameBtn.setOnClickListener { onSignClicked(this@PreviewSendAddressNewActivity, it) }
            modifyInfoBtn.setOnClickListener { onTrialClicked(this@PreviewSendAddressNewActivity, it) }
        }
        binding.signWebView.apply {
            settings.useWideViewPort = true
            settings.javaScriptEnabled = true
            settings.loadWithOverviewMode = true // 缩放至屏幕的大小
            settings.setSupportZoom(true) // 支持缩放，默认为true。是下面那个的前提。
            settings.builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
            settings.blockNetworkImage = false
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webViewClient = object : WebViewClient() {
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Any certificate error cancels that request instead of proceeding, so the
                    // affected content does not load.
                    handler?.cancel()
                }
            }
        }
    }

    override fun initData() {
        // The buttons are hidden when confirmationEdit is "3" or the trial has ended; otherwise
        // they are shown with a toast. A null bean with the trial still open falls into the else
        // branch, so it shows the buttons and the toast but loads no HTML.
        observeLiveData(viewModel.previewSendLiveData) { sendBean ->
            if (sendBean?.confirmationEdit == "3" || isTrialEnd()) {
                binding.signNameBtn.visibility = View.GONE
                binding.splitSignView.visibility = View.GONE
                binding.modifyInfoBtn.visibility = View.GONE
            } else {
                CloudUtil.showToast("送达地址确认书编辑完成，请及时签名确认")
                binding.signNameBtn.visibility = View.VISIBLE
                binding.splitSignView.visibility = View.VISIBLE
                binding.modifyInfoBtn.visibility = View.VISIBLE
            }
            // The HTML string is loaded without a base URL, so relative links inside it have
            // nothing to resolve against.
            sendBean?.confirmationHtml?.let { html ->
                binding.signWebView.loadDataWithBaseURL(
                    null,
                    html,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    }

    private fun requestPreview() {
        // Both the code and the id must be non-empty; if either is missing, no request is made and
        // the WebView keeps its previous content.
        if (!TextUtils.isEmpty(getTrialCode()) && !TextUtils.isEmpty(getTrialId())) {
            viewModel.previewSend(
                PreviewSendAddressRequest(
                    getTrialId(),
                    getTrialCode()
                )
            )
        }
    }

    private fun getTrialPerson(): TrialPersonInfo? = trialPersonLazy.value

    private fun getTrialCode(): String? = trialCodeLazy.value

    private fun getTrialId(): String? = trialIdLazy.value

    private fun isTrialEnd(): Boolean = trialEndStatusLazy.value

    private fun isInMeeting(): Boolean = inMeetingLazy.value

    private fun exitWithResult() {
        // Without a signature no result is set, so the caller receives the default canceled
        // result.
        if (signed) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    /**
     * The button is disabled for the 1500 ms spin and the request is sent when the animation
     * starts, so repeated taps cannot stack up overlapping reloads.
     */
    private fun rotateRefresh() {
        rotationAngle += 360f
        binding.includedActionBar.itemStatusTv.animate().rotation(rotationAngle)
            .setDuration(1500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.includedActionBar.itemStatusTv.isEnabled = false
                    requestPreview()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.includedActionBar.itemStatusTv.isEnabled = true
                }
            }).start()
    }

    override fun onRefreshRequested() {
        rotateRefresh()
    }

    /**
     * super is not called, so back navigation always goes through exitWithResult and reports the
     * signature state.
     */
    override fun onBackPressed() {
        exitWithResult()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent carrying fromSign shows the controls again; the other extras stay as first
        // read.
        if (intent.getBooleanExtra("fromSign",false)){
            binding.signNameBtn.visibility = View.VISIBLE
            binding.splitSignView.visibility = View.VISIBLE
            binding.modifyInfoBtn.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The handlers receive the activity explicitly; the clicked view is unused.
         */
        private fun onCloseClicked(activity: PreviewSendAddressNewActivity, view: View) = activity.exitWithResult()
        private fun onRefreshClicked(activity: PreviewSendAddressNewActivity, view: View) = activity.rotateRefresh()

        private fun onSignClicked(activity: PreviewSendAddressNewActivity, view: View) {
            activity.signResultLauncher.launch(Intent(activity, MeetingRecordSignActivity::class.java).apply {
                // signType 2 and the person parcel are passed to the sign screen; the result comes
                // back through signResultLauncher.
                putExtra("signType", 2)
                putExtra("nowPerson", activity.getTrialPerson())
            })
        }

        private fun onTrialClicked(activity: PreviewSendAddressNewActivity, view: View) {
            // Editing is only offered inside a meeting. Outside one, this screen simply finishes
            // without setting a result, which sends the user back to the previous screen.
            if (activity.isInMeeting()) {
                activity.trialResultLauncher.launch(Intent(activity, TrialBeforeAddressActivity::class.java).apply {
                    putExtra("InMeeting", true)
                    putExtra("FromPreView", true)
                    putExtra("TrialId", activity.getTrialId())
                    putExtra("TrialPerson", activity.getTrialPerson())
                })
            } else {
                activity.finish()
            }
        }
    }
}
