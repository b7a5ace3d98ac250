/*
 * Shows update notes in a WebView, loaded from the base URL stored under finalBaseUrl in
 * DataStoreUtils with /about/download-h5/updatelog appended. initView enables JavaScript, sends
 * console messages to the logger, shows a progress bar while the page loads, logs load errors and
 * stops the load on certificate errors. Back steps through the WebView history before leaving the
 * screen.
 */
package com.talberio.view.ui.activity

import android.annotation.SuppressLint
import android.net.http.SslError
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseBindingActivity
import app.binding.UpdateBinding
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import logging.Logger
import java.util.HashMap

class UpdateShowActivity : BaseBindingActivity<UpdateBinding>(R.layout.activity_update_show_new) {

    override fun initView() {
        binding.run {
            actionBar.itemTitleTv.visibility = View.VISIBLE
            actionBar.itemSubtitleTv.text = "更新说明"

            val url =
                DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/about/download-h5/updatelog"


            // Software layering renders the WebView without hardware acceleration.
            this.updateWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            val webSettings: WebSettings = this.updateWebView.settings
            webSettings.setJavaScriptEnabled(true) // js 启用
            webSettings.setAllowContentAccess(true) //内容url启用
            webSettings.setAllowFileAccessFromFileURLs(true) // 加载file协议
            this.updateWebView.webChromeClient = object : WebChromeClient() {

                // Returning true marks the message as handled once its text, level, line and
                // source have been logged.
                override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
                    val msg = message?.message()
                    val level = message?.messageLevel()
                    val line = message?.lineNumber()
                    val sourceId = message?.sourceId()
                    Logger.info("--- $msg --- $level --- $line, ---- $sourceId")
                    return true
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The bar shows only while loading is part done: 45 shows it, while 0 and 100
                    // hide it.
                    if (newProgress in 1..99) {
                        this@run.webProgress.visibility = View.VISIBLE
                    } else {
                        this@run.webProgress.visibility = View.GONE
                    }
                }
            }

            this.updateWebView.webViewClient = object : WebViewClient() {

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    Logger.debug("error = $error")
                }

                // Any certificate error cancels the load instead of proceeding, and the error is
                // only logged.
                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    Logger.debug("SslError = $error")
                    handler?.cancel()
                }
            }
            // Clearing the cache, disk files included, stops a stored copy from being reused, so
            // the notes are requested again each time the screen opens.
            this@run.updateWebView.clearCache(true)
            // These headers go only with this first request, not with later navigations inside the
            // page.
            this@run.updateWebView.loadUrl(
                url, HashMap<String, String>().apply {
                    put("Accept", "application/json")
                    put("X-Request", "JSON")
                }
            )
        }
    }

    /**
     * The lint check is suppressed because super.onBackPressed runs only when the WebView has no
     * history left to go back through.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        if (binding.updateWebView.canGoBack()) {
            binding.updateWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    override fun initData() {

    }


}
