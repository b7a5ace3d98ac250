/*
 * Shows one notification, taken from the intent extra "MyNotifyEntity", in one of two layouts
 * chosen by its type. A "quickChat" entry shows its message with the court icon. Any other type
 * shows the notice content with a bold label, the feedback and handling result with placeholder
 * texts, an optional picture and a feedback area. When "fromBehavior" is true and a case code
 * exists, ExceptionBehaviorViewModel is given the entity id, and its detail LiveData fills
 * descText through initData. Feedback is collected by NotifyFeedbackActivity under request code 1,
 * and onActivityResult applies the returned content.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat

import app.binding.ActionBarBinding
import app.binding.MeetingBaseBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.parseLongOrZero
import app.viewmodel.ExceptionBehaviorViewModel

import com.talberio.model.MyNotifyEntity
import com.bumptech.glide.Glide
import com.exqoo.court.R

import storage.DateUtils

/**
 * 消息通知详情界面
 */
class NotifyDetailActivity : HiltNotifyDetailActivity<MeetingBaseBinding>(R.layout.activity_notify_detail),
    View.OnClickListener {

    private val viewModel: ExceptionBehaviorViewModel by viewModels()

    /**
     * Defaults to false when the extra is absent, so the evidence group stays hidden.
     */
    private val fromBehavior by lazy {
        intent.getBooleanExtra("fromBehavior", false)
    }
    /**
     * A missing extra makes the non-null cast throw on first access, which happens in initView.
     */
    private val entity by lazy {
        intent.getSerializableExtra("MyNotifyEntity") as MyNotifyEntity
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon would
     * draw at zero size.
     */
    private val exceptionIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.xingwei_exception_header_icon, null)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }
    private val courtIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.notify_msg_court_icon, null)
                ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }

    override fun initView() {
        (binding.actionBar as ActionBarBinding).apply {
            titleTv.setText(R.string.click_to_detail)
            backBtn.visibility = View.VISIBLE
        }

        // Both conditions are needed; otherwise no detail id is set and descText gets no case
        // name.
        if (!TextUtils.isEmpty(entity.caseCode) && fromBehavior) {
            binding.apply {
                evidenceGroup.visibility = View.VISIBLE
                titleText.text = entity.caseCode
            }
            viewModel.setDetailId(entity.id)
        }
        // onClick dispatches by view id.
        binding.actionButton.setOnClickListener(this)
        // A null timestamp or a parsed value of 0 leaves the footer text as laid out.
        entity.opTimestamp?.parseLongOrZero()?.let {
            if (it != 0L) {
                binding.footerText.text = DateUtils.format(it, "MM/dd HH:mm:ss")
            }
        }

        if (entity.type == "quickChat") {
            binding.footerHint.setText(R.string.court_persons)
            binding.footerHint.setCompoundDrawables(courtIcon, null, null, null)
            binding.titleLabel.text = entity.message
        } else {
            entity.partyNoticeContent?.let {
                // Bold the label before the full-width colon
                val idx = it.indexOf("：")
                // The bold span ends before the colon, so for "AB：cd" idx is 2 and only "AB" is
                // bold. Text without the full-width colon is shown plain.
                if (idx != -1) {
                    binding.titleLabel.text = SpannableString(it).apply {
                        setSpan(StyleSpan(Typeface.BOLD), 0, idx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    binding.titleLabel.text = it
                }
            }
            binding.footerHint.setText(R.string.system_notify)
            binding.footerHint.setCompoundDrawables(exceptionIcon, null, null, null)
            binding.dutyGroup.visibility = View.VISIBLE
            // A null or empty value falls back to the fixed placeholder text.
            binding.hintLabel.text = entity.partyFeedback?.takeIf {
                !TextUtils.isEmpty(it)
            } ?: "暂无反馈"
            binding.detailLabel.text = entity.handleResult?.takeIf {
                !TextUtils.isEmpty(it)
            } ?: "暂无处理结果"
            // Opens ChatImagePreviewActivity with the entity's picUrl under the "url" extra.
            binding.iconImage.setOnClickListener {
                IntentHelper.startActivityWithExtras(
                    this,
                    ChatImagePreviewActivity::class.java,
                    "url" to entity.picUrl
                )
            }
            if (!TextUtils.isEmpty(entity.picUrl)) {
                binding.stateLabel.visibility = View.VISIBLE
                binding.iconImage.visibility = View.VISIBLE
                // Relative picture paths are resolved against the stored base URL
                val url = if (entity.picUrl?.startsWith("http") == true) entity.picUrl else {
                    // A value starting with "http", which includes https, is used as it is.
                    // Otherwise base B and picUrl p/q.png give B/p/q.png.
                    DataStoreUtils.readStringData("finalBaseUrl", "") + "/${entity.picUrl}"
                }
                Glide.with(this).load(url).into(binding.iconImage)
            }
            // The feedback area is shown only when isPartyFeedback is exactly 0, and
            // onActivityResult hides it again.
            if (entity.isPartyFeedback == 0) {
                binding.contentFrame.visibility = View.VISIBLE
            }
        }
    }

    override fun initData() {
        // A null detail sets descText to null rather than keeping the earlier text.
        LiveDataObserver.observe(this, viewModel.exceptionDetailLiveData) {
            binding.descText.text = it?.caseName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the code passed to NotifyFeedbackActivity in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            binding.contentFrame.visibility = View.GONE
            // If the result has no "content" extra, hintLabel is cleared instead of showing the
            // placeholder.
            val content = data?.getStringExtra("content")
            binding.hintLabel.text = content
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.feedback_btn -> IntentHelper.startActivityForResultWithExtras(
                this,
                NotifyFeedbackActivity::class.java,
                1,
                "MyNotifyEntity" to entity
            )
        }
    }
}
