/*
 * Renders notification rows in one of two styles. Rows whose type is "quickChat" get the court
 * title and icon and show the raw message. All other rows get the system title and icon and show
 * partyNoticeContent, with the text before its first full-width colon in bold. Both icons are
 * loaded once per adapter and shared by every row.
 */
package adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.util2.parseLongOrZero
import com.talberio.model.MyNotifyEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils

class NotifyMsgAdapter :
  BaseQuickAdapter<MyNotifyEntity, BaseViewHolder>(R.layout.item_notify_msg) {

  /**
   * Bounds are set to the intrinsic size because setCompoundDrawables draws with the drawable's
   * current bounds.
   */
  private val systemIcon by lazy {
    ResourcesCompat.getDrawable(context.resources, R.drawable.xingwei_exception_header_icon, null)?.apply {
      setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
  }

  private val courtIcon by lazy {
    ResourcesCompat.getDrawable(context.resources, R.drawable.notify_msg_court_icon, null)?.apply {
      setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
  }

  override fun convert(holder: BaseViewHolder, item: MyNotifyEntity) {
    val titleTv = holder.getView<TextView>(R.id.msg_title_tv)
    val contentTv = holder.getView<TextView>(R.id.notify_msg_content)

    // When opTimestamp is null or parses to 0, notify_time_tv is not touched and keeps its
    // previous text.
    item.opTimestamp?.parseLongOrZero()?.let {
      if (it != 0L) {
        val millis = it
        holder.setText(R.id.notify_time_tv, DateUtils.formatDate(millis, "yyyy/MM/dd HH:mm:ss"))
      }
    }
    if (item.type == "quickChat") {
      titleTv.setText(R.string.court_persons)
      titleTv.setCompoundDrawables(courtIcon, null, null, null)
      contentTv.text = item.message
    } else {
      // If partyNoticeContent is null, contentTv is left unchanged. The title and icon below are
      // still set.
      item.partyNoticeContent?.let {
        val fullText = it
        // The search is for the full-width colon, not the ASCII ':'. For "Notice：details" the
        // index is 6, so characters 0 to 5 ("Notice") are bolded.
        val colonIndex = fullText.indexOf("：")
        if (colonIndex != -1) {
          val spannable = SpannableString(fullText)
          spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            colonIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          contentTv.text = spannable
        } else {
          contentTv.text = fullText
        }
      }
      titleTv.setText(R.string.system_notify)
      titleTv.setCompoundDrawables(systemIcon, null, null, null)
    }
  }
}
