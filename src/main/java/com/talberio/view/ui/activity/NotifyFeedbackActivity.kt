/*
 * Collects free-text feedback for a notification entity passed in the launching intent and submits
 * it through NotifyFeedbackViewModel. On success it hands the text back to the caller. initView
 * wires the action bar's right-hand button to validate the text and send the request. initData
 * subscribes to the view model's result and loading streams. When the result arrives, the content
 * is read again from the edit field, so the caller receives whatever the field holds at that
 * moment.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.FeedbackBaseBinding
import com.talberio.model.FeedBackNotifyRequest
import com.talberio.model.MyNotifyEntity
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.meeting.control.LiveDataObserver
import app.util2.bindUiThreadCallback
import app.viewmodel.NotifyFeedbackViewModel

class NotifyFeedbackActivity : HiltNotifyFeedbackActivity<FeedbackBaseBinding>(R.layout.activity_notify_feedback) {

    private val feedbackViewModel: NotifyFeedbackViewModel by viewModels()

    /**
     * Resolved on first access, which is the first non-blank submit; the launching intent must
     * carry a MyNotifyEntity under this key, since a missing extra makes the cast fail at that
     * point.
     */
    private val myNotifyEntity: MyNotifyEntity by lazy {
        intent.getSerializableExtra("MyNotifyEntity") as MyNotifyEntity
    }

    override fun initView() {
        binding.let {
            it.actionBar.let { actionBar ->
                actionBar.titleTv.setText(R.string.feed_back)
                actionBar.backIv.visibility = View.VISIBLE
                actionBar.rightTv.visibility = View.VISIBLE
                actionBar.rightTv.setTextColor(ContextCompat.getColor(this, R.color.color_165DFF))
                actionBar.rightTv.setText(R.string.commit)
                actionBar.rightTv.setOnClickListener { _ ->
                    // 提交
                    val content = it.feedbackEt.text.toString()
                    // Blank means empty or whitespace only, so "   " shows the toast and sends
                    // nothing.
                    if (content.isBlank()) {
                        CloudUtil.showToast("请输入反馈内容")
                    } else {
                        feedbackViewModel.requestFeedback(
                            FeedBackNotifyRequest(
                                myNotifyEntity.id,
                                content,
                                "1"
                            )
                        )
                    }
                }
            }

            // The span covers index 0 up to 1, so only the leading asterisk is tinted with #E34D59
            // and the rest of the label keeps the view's own color.
            val spannableString = SpannableString("*反馈内容")
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#E34D59")),
                0,
                1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            it.feedbackHintTitleTv.text = spannableString

            it.feedbackEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Recomputed after every edit from the field's full text, e.g. 37 characters
                    // show "37/200"; the 200 is a fixed literal.
                    binding.feedbackRestCountTv.text = "${it.feedbackEt.text.length}/200"
                }
            })
        }
    }

    override fun initData() {
        LiveDataObserver.observe(this, feedbackViewModel.getFeedbackLiveData()) {
            // Only a non-null result counts as success; the launching screen gets RESULT_OK plus
            // the "content" extra before this screen closes.
            if (it != null) {
                CloudUtil.showToast("反馈成功")
                setResult(RESULT_OK, Intent().apply {
                    putExtra("content", binding.feedbackEt.text.toString())
                })
                finish()
            }
        }
        feedbackViewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }
}
