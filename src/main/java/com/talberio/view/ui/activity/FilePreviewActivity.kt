/*
 * Shows a file preview in a WebView and offers a button that opens a comment screen for the file.
 * File details arrive as string extras on the launching Intent and are read lazily, so each is
 * fetched on first access and is null if the extra is absent. A comment indicator is shown when
 * the comment-count extra is non-empty and not "0". It is also shown when the comment screen
 * returns RESULT_OK. The WebView hides the loading layout once a page finishes and is destroyed
 * with the activity.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import app.binding.PreviewBinding
import app.util2.registerActivityResult
import app.viewmodel.SimpleRepositoryViewModel
import com.exqoo.court.R

class FilePreviewActivity() : HiltFilePreviewActivity<PreviewBinding>(R.layout.activity_file_preview),
    View.OnClickListener {

    private val viewModel by viewModels<SimpleRepositoryViewModel>()

    /**
     * Lazy so that the intent is read on first use, after the activity has received it, rather
     * than when the object is constructed.
     */
    private val fileId by lazy {
        intent.getStringExtra("fileId")
    }

    private val fileComments by lazy {
        intent.getStringExtra("fileComments")
    }

    private val fileUrl by lazy {
        intent.getStringExtra("fileUrl")
    }

    private val filePreUrl by lazy {
        intent.getStringExtra("filePreUrl")
    }

    private val fileType by lazy {
        intent.getStringExtra("fileType")
    }

    private val fileName by lazy {
        intent.getStringExtra("fileName")
    }

    private val fileSize by lazy {
        intent.getStringExtra("fileSize")
    }

    /**
     * This key starts with a capital letter, unlike the other extras, so the sender must use
     * exactly this spelling.
     */
    private val fileTagName by lazy {
        intent.getStringExtra("FileTagName")
    }
    companion object{
    }

    override fun initData() {
    }

    /**
     * Only RESULT_OK reveals the indicator. A cancelled or other result leaves it as it was.
     */
    private val resultLauncher = registerActivityResult {
        if (it.resultCode == Activity.RESULT_OK) {
            // 有添加评论
            binding.discussCircleView.visibility = View.VISIBLE
        }
    }

    override fun initView() {
        binding.actionBar.backIv.visibility = View.VISIBLE
        binding.discussBtn.setOnClickListener(this@FilePreviewActivity)

        // For example, null, "" or "0" hides the indicator, while "3" shows it.
        if (!TextUtils.isEmpty(fileComments) && fileComments != "0") {
            binding.discussCircleView.visibility = View.VISIBLE
        } else {
            binding.discussCircleView.visibility = View.GONE
        }
        // Enabled before loadUrl so that scripts on the preview page can run.
        binding.previewWebView.settings.javaScriptEnabled = true
        binding.previewWebView.webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)

                    // A page can finish more than once, for example after a redirect. Hiding an
                    // already hidden layout has no further effect.
                    binding.loadingLl.visibility = View.GONE
                }
            }

        // With no preview URL nothing loads, and the loading layout stays visible because only
        // onPageFinished hides it.
        filePreUrl?.let { binding.previewWebView.loadUrl(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.discuss_btn -> {
                // 文件评论
                val intent = Intent(this@FilePreviewActivity, AnnotateActivity::class.java)
                // Only the file id is passed on. The comment screen receives no other file data
                // from here.
                intent.putExtra("fileId", fileId)
                resultLauncher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this))
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView's resources when the activity is destroyed.
        binding.previewWebView.destroy()
    }
}
