/*
 * Shows a full-screen image that Glide loads from the "url" intent extra, read lazily on first
 * use, and closes with the exit transition when the root layout is tapped.
 */
package com.talberio.view.ui.activity

import app.base.BaseBindingActivity
import app.binding.ImageBinding
import com.exqoo.court.R
import com.bumptech.glide.Glide

class SignFullActivity : BaseBindingActivity<ImageBinding>(R.layout.activity_sign_full) {

    private val url by lazy { this.intent.getStringExtra("url") }

    override fun initView() {
        Glide.with(this).load(this.url).into(this.binding.iconView)
        this.binding.rootLayout.setOnClickListener {
            this.finishAfterTransition()
        }
    }

    override fun initData() {

    }
}
