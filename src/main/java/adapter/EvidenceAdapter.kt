/*
 * Binds each evidence record to a list row and switches the row between two layouts by the
 * constructor flag. Rows with an active evidence window get a countdown until it stops. The end of
 * that countdown is either the record's endOfEvidenceTime or midnight of the appointment day. Its
 * digits are enlarged by text appearance spans whose ranges come from the digit counts.
 */
package adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.util2.parseLongOrZero
import com.talberio.model.EvidenceEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils

/**
 * When hideSwap is true the row shows no_swap_group and hides the case name; when false it shows
 * swap_group and the case name. LoadMoreModule turns on the library's load-more support.
 */
class EvidenceAdapter(private val hideSwap: Boolean = false) :
    BaseQuickAdapter<EvidenceEntity, BaseViewHolder>(R.layout.item_evidence), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: EvidenceEntity) {
        val swapGroup = holder.getView<Group>(R.id.swap_group)
        val notSwapGroup = holder.getView<Group>(R.id.no_swap_group)

        // Both branches set every view they touch, so a recycled row never keeps the other mode's
        // visibility.
        if (hideSwap) {
            swapGroup.isVisible = false
            notSwapGroup.isVisible = true

            holder.setGone(R.id.case_name_tv, true)
        } else {
            swapGroup.isVisible = true
            notSwapGroup.isVisible = false

            holder.setGone(R.id.case_name_tv, false)
        }

        when {
            // A row gets a countdown when evidenceStatus is "1" or when it has an
            // endOfEvidenceTime. With status "1" and no end time, the end is taken from the
            // appointment start.
            item.evidenceStatus == "1" || !item.endOfEvidenceTime.isNullOrEmpty() -> {
                val endOfEvidenceLongTime: Long
                holder.setGone(R.id.evidence_swap_status_tv, false)
                val tv = holder.getView<TextView>(R.id.swap_rest_time_tv)
                if (TextUtils.isEmpty(item.endOfEvidenceTime)) {
                    //获取设置的举证时间 取开庭的0点
                    holder.setText(
                        R.id.evidence_swap_status_tv,
                        R.string.evidence_swap_ing
                    )
                    // Formatting the start as a date and parsing it back with 00:00 cuts it to
                    // midnight of that day. A null start falls back to 0L.
                    endOfEvidenceLongTime =
                        DateUtils.parseDate(
                            DateUtils.formatDate(
                                item.appointmentStartTimeLong?.parseLongOrZero() ?: 0L,
                                "yyyy/MM/dd"
                            ) + " 00:00",
                            "yyyy/MM/dd HH:mm"
                        )

                } else {
                    holder.setText(
                        R.id.evidence_swap_status_tv,
                        R.string.upload_after_evidence_swap
                    )
                    endOfEvidenceLongTime = item.endOfEvidenceTime?.parseLongOrZero() ?: 0
                }

                // Milliseconds from now until the end, negative once the end has passed.
                val distance = endOfEvidenceLongTime.minus(System.currentTimeMillis())

                // Element 0 is shown as the day count and element 1 as the hour count.
                val timeList = CloudUtil.splitDaysAndHours(distance)

                if (timeList[0] == 0) {
                    // 小时数的位数，用于放大显示
                    val hourLength = if (timeList[1] <= 9) 1 else 2
                    // Example: 5 hours gives "5 小时后停止" with the span over indices 0 to 1; 12 hours
                    // spans 0 to 2.
                    val str ="${timeList[1]}"+" 小时后停止"
                    val textSpan =SpannableString(str)
                    textSpan.setSpan(
                        TextAppearanceSpan(
                            context,
                            R.style.SwapEvidenceBigStyle
                        ),
                        0,
                        hourLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tv.setText(textSpan, TextView.BufferType.SPANNABLE)
                } else {
                    // 天数和小时数的位数，用于放大显示
                    val dayLength = if (timeList[0] > 9) 2 else 1
                    val hourLength = if (timeList[1] <= 9) 1 else 2
                    // The " 天 " separator is three characters, so the hour digits start at
                    // dayLength + 3. Example: 3 days 12 hours gives "3 天 12 小时后停止", with a day
                    // span of 0..1 and an hour span of 4..6.
                    val timeStr = StringBuilder(10)
                        .append(timeList[0])
                        .append(" 天 ")
                        .append(timeList[1])
                        .append(" 小时后停止")
                    val textSpan =SpannableString(timeStr)
                    textSpan.setSpan(
                        TextAppearanceSpan(
                            context,
                            R.style.SwapEvidenceBigStyle
                        ),
                        0,
                        dayLength,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // A second span instance is needed because setting the same span object again
                    // only moves its range.
                    textSpan.setSpan(
                        TextAppearanceSpan(
                            context,
                            R.style.SwapEvidenceBigStyle
                        ),
                        dayLength+3,
                        dayLength+hourLength+3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tv.setText(textSpan, TextView.BufferType.SPANNABLE)
                }
            }
            // A row matching neither condition hides its tag and clears its countdown text.
            else -> {
                // Rows are recycled, so without this clear a countdown bound for an earlier record
                // would stay visible.
                holder.setGone(R.id.evidence_swap_status_tv, true)
                holder.setText(R.id.swap_rest_time_tv, "")
            }
        }

        // Written for every row in both modes; the case name is set even when hideSwap hides it.
        holder.setText(R.id.total_file_count_tv, "共${item.count}个文件")
        holder.setText(R.id.case_code_tv, item.caseCode)
        holder.setText(R.id.case_name_tv, item.caseName)
    }
}
