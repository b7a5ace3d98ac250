/*
 * Shows the service address confirmation document as HTML in a WebView and lets the user sign it
 * or edit the address. refreshPreview reads trial ids from CloudUtil and asks the view model for a
 * preview; the observer set in initData loads confirmationHtml into the WebView. Signing goes
 * through MeetingRecordSignActivity and editing through SendAddressActivity, and both return
 * through launchers that call refreshPreview. The shared VideoMeetingAmsActivity.sendState decides
 * whether the action buttons show and whether leaving returns RESULT_OK; a successful sign sets it
 * to SendComplete.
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
import app.binding.WebPageBinding
import app.meeting.control.LiveDataObserver
import app.util2.registerActivityResult
import app.viewmodel.PreviewAddressViewModel
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SendState
import com.exqoo.court.R
import storage.FileStorage

class PreviewSendAddressActivity :
    PreviewSendAddressBase<WebPageBinding>(R.layout.activity_preview_send_address) {
    /**
     * Running target angle: each refresh tap adds 360, so the icon spins one full turn from where
     * the last spin ended (0, 360, 720, ...).
     */
    private var rotationAngle = 0f

    private val viewModel: PreviewAddressViewModel by viewModels()

    /**
     * On RESULT_OK the buttons and overlay are hidden before the reload, and sendState becomes
     * SendComplete, so later back or title taps report RESULT_OK.
     */
    private val signLauncher = registerActivityResult(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            FileStorage.writeLog("PreviewSendAddressActivity  -> RESULT_OK 签名成功,刷新Html")
            binding.secondButton.visibility = View.GONE
            binding.firstButton.visibility = View.GONE
            binding.overlayView.visibility = View.GONE
            refreshPreview()
            VideoMeetingAmsActivity.sendState = SendState.SendComplete
        }
    }
    /**
     * Coming back from the address editor with RESULT_OK reloads the preview to show the new
     * address; other results change nothing.
     */
    private val sendAddressLauncher = registerActivityResult(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            refreshPreview()
        }
    }

    private fun refreshPreview() {
        val trialInfo = CloudUtil.getSignSaveRequest()
        FileStorage
            .writeLog("PreviewSendAddressActivity  -> getPreViewHtml trialInfo=$trialInfo")
        // Both trialCode and trialId must be non-empty; if CloudUtil returns null or either is
        // empty, no request is sent and the WebView keeps its current content.
        if (TextUtils.isEmpty(trialInfo?.trialCode) || TextUtils.isEmpty(trialInfo?.trialId)){
            return
        }
        val request: PreviewSendAddressRequest = PreviewSendAddressRequest(
            trialId = trialInfo?.trialId, trialCode = trialInfo?.trialCode
        )
        viewModel.previewSend(request)
    }

    private fun rotateRefreshIcon() {
        val rotation = rotationAngle + 360
        // The status view is disabled from animation start to end, so taps during the 1.5 s spin
        // cannot queue another refresh; the request itself is sent at animation start.
        binding.headerBinding.itemStatusTv.animate().rotation(rotation).setDuration(1500)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    binding.headerBinding.itemStatusTv.isEnabled = false
                    refreshPreview()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.headerBinding.itemStatusTv.isEnabled = true
                }
            }).start()
        // Stored after start() so the next call animates on from this angle.
        rotationAngle = rotation
    }

    override fun initView() {
        // The preview is requested first; the HTML is loaded later by the observer set in
        // initData.
        refreshPreview()
        val binding = binding
        val sub = binding.headerBinding
        sub.setChecked(false)
        // The title acts as a close button that returns RESULT_OK only once signing has completed;
        // otherwise the caller gets the default result.
        sub.itemTitleTv.setOnClickListener { v: View? ->
            if (VideoMeetingAmsActivity.sendState == SendState.SendComplete) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
        sub.itemTitleTv.visibility = View.VISIBLE
        sub.itemSubtitleTv.text = "送达地址确认书"
        sub.itemStatusTv.visibility = View.VISIBLE
        sub.itemStatusTv.text = ""
        sub.itemStatusTv.setOnClickListener { v: View? ->
            rotateRefreshIcon()
        }
        val drawable: Drawable? = ResourcesCompat.getDrawable(
            resources, R.drawable.icon_refresh, null
        )
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        sub.itemStatusTv.setCompoundDrawables(drawable, null, null, null)
        // If signing already finished, the sign and edit buttons and the overlay start hidden.
        if (VideoMeetingAmsActivity.sendState == SendState.SendComplete){
            binding.secondButton.visibility = View.GONE
            binding.overlayView.visibility = View.GONE
            binding.firstButton.visibility = View.GONE
        }
        binding.secondButton.setOnClickListener {
            val intent = Intent(this, MeetingRecordSignActivity::class.java)
            // Passes signType 2; the outcome comes back through signLauncher.
            intent.putExtra("signType",2)
            signLauncher.launch(intent)
        }
        binding.firstButton.setOnClickListener {
            // Only in SendSavedUnComplete or SendSign does the first button open the address
            // editor, flagged fromPreview; in any other state it just closes this screen.
            if (VideoMeetingAmsActivity.sendState == SendState.SendSavedUnComplete || VideoMeetingAmsActivity.sendState == SendState.SendSign){
                val intent = Intent(this, SendAddressActivity::class.java)
                intent.putExtra("fromPreview",true)
                sendAddressLauncher.launch(intent)
            }else{
                finish()
            }
        }
        val settings = binding.webView.settings
        // 设置WebView属性，能够执行Javascript脚本
        settings.useWideViewPort = true //设置此属性，可任意比例缩放
        settings.javaScriptEnabled = true //设置支持js开关
        settings.loadWithOverviewMode = true //缩放至屏幕的大小
        val webSetting = settings
        //支持缩放
        webSetting.setSupportZoom(true)
        webSetting.builtInZoomControls = true
        webSetting.blockNetworkImage = false
        // Compatibility mode lets an https page load some http resources.
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?, handler: SslErrorHandler?, error: SslError?
            ) {
                if (handler != null) {
                    // Any certificate error cancels that load instead of continuing it.
                    handler.cancel() // 证书校验失败时拒绝加载
                }
            }
        }
    }

    override fun initData() {
        LiveDataObserver.observe(this, viewModel.previewSendLiveData) { response ->
            response?.confirmationHtml?.let {
                binding.webView.loadDataWithBaseURL(null,
                    it,
                    "text/html", "utf-8",
                    null)
            }
        }
    }

    override fun onBackPressed() {
        // Same rule as the title tap: after signing, back returns RESULT_OK; otherwise default
        // back handling applies.
        if (VideoMeetingAmsActivity.sendState == SendState.SendComplete) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new Intent carrying fromSign=true reloads the HTML and shows the buttons and overlay
        // again; any other new Intent is ignored.
        if (intent.getBooleanExtra("fromSign", false)) {
            FileStorage
                .writeLog("PreviewSendAddressActivity  -> onNewIntent fromSign 刷新Html")
            val binding = binding
            refreshPreview()
            binding.secondButton.visibility = View.VISIBLE
            binding.overlayView.visibility = View.VISIBLE
            binding.firstButton.visibility = View.VISIBLE
        }
    }
}
