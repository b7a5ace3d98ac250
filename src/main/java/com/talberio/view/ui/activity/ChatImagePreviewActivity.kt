package com.talberio.view.ui.activity

import app.base.BaseBindingActivity
import app.binding.ChatImagePreviewBinding
import app.meeting.control.DataStoreUtils
import com.bumptech.glide.Glide
import com.exqoo.court.R

/**
 * 图片预览
 * Shows the picture of a chat message or a feedback record, from the "url" extra, in a zoomable
 * view; the back icon closes the screen.
 */
class ChatImagePreviewActivity : BaseBindingActivity<ChatImagePreviewBinding>(R.layout.activity_chat_image_preview) {

    private val url: String? by lazy { intent.getStringExtra("url") }

    override fun initView() {
        binding.imageView.setOnClickListener { finish() }
        binding.photoView.setOnClickListener { finish() }
    }

    override fun initData() {
        val path = url ?: return
        // Relative picture paths are resolved against the stored base URL
        val fullUrl = if (path.startsWith("http")) path else {
            DataStoreUtils.readStringData("finalBaseUrl", "") + "/$path"
        }
        Glide.with(this).load(fullUrl).into(binding.photoView)
    }
}
