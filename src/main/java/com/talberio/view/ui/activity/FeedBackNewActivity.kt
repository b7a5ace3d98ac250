/*
 * Shows a feedback form with a back icon, a title and a colored right-hand submit text in the
 * action bar, and routes clicks on several views through one onClick. Submitting checks only that
 * the input is not blank, then shows a thank-you toast and finishes the activity. A text watcher
 * keeps a length counter in step with the input. Two click branches copy fixed contact strings to
 * the clipboard through one shared helper that also confirms by toast.
 */
package com.talberio.view.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.text.Editable
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.base.BaseBindingActivity
import app.binding.ActionBarBinding
import app.binding.ContactBinding
import app.viewmodel.PlaceholderViewModel
import com.talberio.utils.CloudUtil
import watcher.SimpleTextWatcher
import com.exqoo.court.R

class FeedBackNewActivity : BaseBindingActivity<ContactBinding>(R.layout.activity_feed_back_new),
    View.OnClickListener {

    private val viewModel by viewModels<PlaceholderViewModel>()

    override fun initData() {

    }

    override fun initView() {
        (binding.personSelectorBinding as ActionBarBinding).backIv.visibility = View.VISIBLE
        (binding.personSelectorBinding as ActionBarBinding).titleTv.text = "投诉建议"
        (binding.personSelectorBinding as ActionBarBinding).rightTv.visibility = View.VISIBLE
        (binding.personSelectorBinding as ActionBarBinding).rightTv.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_165DFF
            )
        )
        (binding.personSelectorBinding as ActionBarBinding).rightTv.setOnClickListener(this)
        binding.contactLabelTv.setOnClickListener(this)
        binding.contactTitleTv.setOnClickListener(this)
        binding.contactEt.addTextChangedListener(CountTextWatcher())
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.right_tv -> {
                // 提交
                if (binding.contactEt.text.toString().isBlank()) {
                    CloudUtil.showToast("请输入反馈内容")
                    return
                }

                CloudUtil.showToast("感谢您的反馈")
                finish()
            }

            R.id.contact_titile_phone_copy_tv -> {
                copyToClipboard("phone", "0000-00000000")
            }

            R.id.contact_titile_mail_copy_tv -> {
                copyToClipboard("mail", "support@mail.example")
            }

            else -> {}
        }
    }

    // Updates the "current/500" character counter below the input
    private inner class CountTextWatcher : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // Counts the characters of the field's whole current text rather than using s. For
            // example, 37 characters gives "37/500".
            binding.countHintTv.text =
                String.format("%1\$d/500", binding.contactEt.text.toString().length)
        }
    }


    /**
     * Replaces the clipboard's primary clip with a plain-text clip labelled by the given tag, so
     * any earlier clip is overwritten, then confirms with a toast.
     */
    private fun copyToClipboard(label: String, text: String) {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        CloudUtil.showToast("已复制到剪贴板")
    }
}
