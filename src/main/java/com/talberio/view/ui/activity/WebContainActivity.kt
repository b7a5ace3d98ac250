/*
 * Shows a web page whose title and address come from the "Title" and "url" intent extras; initView
 * puts the title in the action bar and loads the address with JavaScript enabled.
 */
package com.talberio.view.ui.activity

import android.view.View
import app.base.BaseBindingActivity
import app.binding.WebViewBaseBinding
import com.exqoo.court.R

class WebContainActivity : BaseBindingActivity<WebViewBaseBinding>(R.layout.activity_web_contain) {
    private val titleText by lazy {
        intent.getStringExtra("Title")
    }
    private val url by lazy {
        intent.getStringExtra("url")
    }




    override fun initView() {
        binding.actionBar.apply {
            root.visibility = View.VISIBLE
            titleTv.text = this@WebContainActivity.titleText
        }

        binding.webView.apply {
            settings.javaScriptEnabled = true
            // A missing url extra throws here.
            loadUrl(this@WebContainActivity.url!!)
        }
    }

    override fun initData() {
    }

    companion object
}
