/*
 * Binds each trial record to a card that shows its ordinal, the caller's role, the appointment
 * time range and a status panel. The panel's title, content, text size and colours depend on the
 * trial status code. The status label's colour and background tint start from defaults, are
 * replaced by the matching branch and are applied once at the end. Timed values such as the
 * countdown, elapsed time and total duration come from the system clock at bind time and are
 * formatted by CloudUtil.formatDurationHms.
 */
package adapter

import android.content.res.ColorStateList
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.parseLongOrZero
import com.talberio.model.TrialDetailEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils
import kotlin.math.absoluteValue

class TrialDetailAdapter : BaseQuickAdapter<TrialDetailEntity, BaseViewHolder>(R.layout.item_case_trial_new) {

    /**
     * 86,400,000 ms, one day. A trial starting further away than this shows a static waiting text
     * instead of a countdown.
     */
    private val dayMillis by lazy { 1000L * 3600 * 24 }

    init {
        // Clicks on the join button and the role selector reach the adapter's child-click listener
        // rather than the row click.
        addChildClickViewIds(R.id.join_trial_btn, R.id.trial_select_role_tv)
    }

    override fun convert(holder: BaseViewHolder, item: TrialDetailEntity) {

        // Ordinal text built from item.index through CloudUtil.numberToChinese.
        holder.setText(
            R.id.case_trial_count_tv,
            "第${CloudUtil.numberToChinese(item.index)}次庭审"
        )
        // The status label shows the name looked up for trialStatus; its colours are applied at
        // the end of convert.
        holder.setText(
            R.id.remainder_time_tv,
            CloudUtil.getNameByCodeOrEmpty(item.trialStatus)
        )

        val statusTv = holder.getView<TextView>(R.id.remainder_time_tv)
        // These defaults stay in place when trialStatus is null or matches no branch; each matched
        // branch replaces both values.
        var countColor = ContextCompat.getColor(context, R.color.color_165DFF)
        var statusTvBgColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_10_165DFF))

        // Role text is the name followed by the main role and trial role in parentheses, and a
        // null name shows as empty. The elvis branch runs only when defaultTrialPersonInfo is
        // null, because the let block ends with setText, which returns the holder.
        item.defaultTrialPersonInfo?.let {
            val myIdentity =
                "${it.participantName ?: ""}(${CloudUtil.getNameByCodeOrEmpty(it.mainRole)}${
                    CloudUtil.getNameByCodeOrEmpty(it.trialRole)
                })"
            holder.setText(R.id.trial_current_role_tv, myIdentity)
        } ?: holder.setText(R.id.trial_current_role_tv, "")

        // The time range is written only when both appointment times are present; both are read
        // with parseLongOrZero.
        item.appointmentStartTime?.let {
            val startDateText =
                DateUtils.formatDate(
                    it.parseLongOrZero(),
                    "MM月dd日"
                )
            val startDayTimeText =
                DateUtils.formatDate(
                    it.parseLongOrZero(),
                    "HH:mm"
                )
            val todayText =
                DateUtils.formatDate(
                    System.currentTimeMillis(),
                    "MM月dd日"
                )

            item.appointmentEndTime?.let {
                val endDateText =
                    DateUtils.formatDate(
                        it.parseLongOrZero(),
                        "MM月dd日"
                    )
                val endDayTimeText =
                    DateUtils.formatDate(
                        it.parseLongOrZero(),
                        "HH:mm"
                    )
                // Example: a trial today from 09:00 to 11:30 reads as the date, then (今天), then
                // 09:00至11:30. If the end falls on another day, its date is inserted before the
                // end time. "Today" is detected by comparing the formatted month-day text.
                val timeStringBuilder = StringBuilder()
                    .append(startDateText)
                    .run {
                        if (startDateText == todayText) {
                            this.append("(今天)")
                        } else {
                            this
                        }
                    }
                    .append(startDayTimeText)
                    .append("至")
                    .run {
                        if (startDateText != endDateText) {
                            this.append(endDateText)
                        } else {
                            this
                        }
                    }
                    .append(endDayTimeText)
                holder.setText(R.id.trial_appointment_time_tv, timeStringBuilder.toString())
            }
        }

        val statusContentTv = holder.getView<TextView>(R.id.trial_status_content_tv)
        // A null trialStatus skips the whole panel update, yet the status label still gets the
        // default colours. An unknown code reaches else and leaves the panel views as they were.
        item.trialStatus?.let {
            when (it) {
                //待开庭
                "800401" -> {
                    countColor = ContextCompat.getColor(context, R.color.color_165DFF)
                    statusTvBgColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_10_165DFF))
                    // setVisible hides the join button as invisible rather than gone, so it keeps
                    // its space in the layout.
                    holder.setVisible(R.id.join_trial_btn, true)
                    // The start must parse as a Long for any timing text to be written; if it does
                    // not, the title and content stay untouched. The end falls back to 0 when
                    // null.
                    item.appointmentStartTime?.toLongOrNull()?.let { start ->
                        val expiredTime = item.appointmentEndTime?.parseLongOrZero() ?: 0L
                        val currentTime = System.currentTimeMillis()
                        val timeLong = start - currentTime
                        val expiredTimeLong = expiredTime - currentTime
                        // Example: a start 30 hours away exceeds dayMillis and shows the static
                        // waiting text at 14sp. A start 2 hours away gives timeLong 7,200,000 and
                        // a countdown of 7200 seconds at 27sp.
                        if (timeLong > dayMillis) {
                            holder.setText(
                                R.id.trial_status_title_tv,
                                R.string.current_status
                            )
                            statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_202328))
                            statusContentTv.setText(R.string.trial_status_wait)
                        } else {
                            // A timeLong of exactly 0 or less takes the delay branch.
                            val timeText = if (timeLong > 0) {
                                holder.setText(
                                    R.id.trial_status_title_tv,
                                    R.string.count_down
                                )
                                statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                                statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_165DFF))
                                CloudUtil.formatDurationHms(timeLong / 1000)
                            } else {
                                holder.setText(
                                    R.id.trial_status_title_tv,
                                    R.string.count_delay
                                )
                                statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                                statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_e34d59))
                                // Time left until appointmentEndTime, clamped to zero once the end
                                // has passed. Example: an end 30 minutes ahead gives 1800 seconds;
                                // an end already past gives 0.
                                val expired: Long =
                                    if (expiredTimeLong >= 0L) {
                                        expiredTimeLong
                                    } else {
                                        0
                                    }
                                CloudUtil.formatDurationHms(expired.absoluteValue / 1000)
                            }
                            statusContentTv.text = timeText
                        }
                    }
                    // isVisible is true when userTrialInfos is null or has at most one entry, and
                    // setGone with true hides the role selector. The selector shows only with two
                    // or more entries.
                    val isVisible = item.userTrialInfos?.let { infoList -> infoList.size <= 1 } ?: true
                    holder.setGone(R.id.trial_select_role_tv, isVisible)
                }
                "800402" -> {
                    //庭审计时
                    countColor = ContextCompat.getColor(context, R.color.color_2BA471)
                    statusTvBgColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_e8f8f2))
                    holder.setVisible(R.id.join_trial_btn, true)
                    holder.setText(
                        R.id.trial_status_title_tv,
                        R.string.trial_duration
                    )
                    statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                    statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_2BA471))
                    // Elapsed time since practicalStartTime. If that value is null or does not
                    // parse, the content text is not rewritten.
                    item.practicalStartTime?.let { start ->
                        start.toLongOrNull()?.let { startTimeLong ->
                            val currentTime = System.currentTimeMillis()
                            statusContentTv.text =
                                CloudUtil.formatDurationHms((currentTime - startTimeLong) / 1000)
                        }
                    }
                    val isVisible = item.userTrialInfos?.let { infoList -> infoList.size <= 1 } ?: true
                    holder.setGone(R.id.trial_select_role_tv, isVisible)
                }
                "800403" -> {
                    //庭审计时
                    countColor = ContextCompat.getColor(context, R.color.color_E37318)
                    statusTvBgColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_fef3e6))
                    holder.setVisible(R.id.join_trial_btn, true)
                    holder.setText(
                        R.id.trial_status_title_tv,
                        R.string.trial_duration
                    )
                    statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                    statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_E37318))
                    // Same elapsed-time display as the previous branch, differing only in colours.
                    item.practicalStartTime?.let { start ->
                        start.toLongOrNull()?.let { startTimeLong ->
                            val currentTime = System.currentTimeMillis()
                            statusContentTv.text =
                                CloudUtil.formatDurationHms((currentTime - startTimeLong) / 1000)
                        }
                    }
                    val isVisible = item.userTrialInfos?.let { infoList -> infoList.size <= 1 } ?: true
                    holder.setGone(R.id.trial_select_role_tv, isVisible)
                }
                //庭审结束
                "800404" -> {
                    //显示庭审时长
                    countColor = ContextCompat.getColor(context, R.color.color_4b5b76)
                    statusTvBgColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_ecf2fe))
                    holder.setVisible(R.id.join_trial_btn, false)
                    holder.setText(
                        R.id.trial_status_title_tv,
                        R.string.trial_duration
                    )
                    statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 27f)
                    statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_4b5b76))
                    // Total duration from practicalStartTime to practicalEndTime, written only
                    // when both parse. Example: a gap of 5,400,000 ms gives 5400 seconds.
                    item.practicalStartTime?.let { start ->
                        start.toLongOrNull()?.let { startTimeLong ->
                            item.practicalEndTime?.let { end ->
                                end.toLongOrNull()?.let { endTimeLong ->
                                    statusContentTv.text =
                                        CloudUtil.formatDurationHms((endTimeLong - startTimeLong) / 1000)
                                }
                            }
                        }
                    }
                    // The role selector is hidden in this status and in the next two, whatever
                    // userTrialInfos holds.
                    holder.setGone(R.id.trial_select_role_tv, true)
                }
                "800405" -> {
                    //显示当前状态：已失效
                    countColor = ContextCompat.getColor(context, R.color.color_8b8b8b)
                    statusTvBgColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_f3f3f3))
                    holder.setVisible(R.id.join_trial_btn, false)
                    holder.setText(
                        R.id.trial_status_title_tv,
                        R.string.current_status
                    )
                    statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_202328))
                    // The static status texts in this branch and the next use 14sp and the dark
                    // text colour, like the waiting text.
                    statusContentTv.setText(R.string.trial_status_expired)
                    holder.setGone(R.id.trial_select_role_tv, true)
                }
                "800406" -> {
                    //取消(显示当前状态：已取消)
                    countColor = ContextCompat.getColor(context, R.color.color_404a70)
                    statusTvBgColor =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_ebedf1))
                    holder.setVisible(R.id.join_trial_btn, false)
                    holder.setVisible(R.id.join_trial_btn, false)
                    holder.setText(
                        R.id.trial_status_title_tv,
                        R.string.current_status
                    )
                    statusContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    statusContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_202328))
                    statusContentTv.setText(R.string.trial_status_canceled)
                    holder.setGone(R.id.trial_select_role_tv, true)
                }
                else -> Unit
            }
        }

        // Applied after the branches so the chosen colour pair reaches the label whichever branch
        // ran. The tint changes the background's tint, not the background itself.
        statusTv.setTextColor(countColor)
        statusTv.backgroundTintList = statusTvBgColor
    }
}
