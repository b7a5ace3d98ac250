/*
 * Binds one trial appointment per list row: case code, case name, a colored status badge, start
 * and end times and dates, a modality label and the region. Every value comes from the row's
 * MyTrialInfoEntity, and the badge colors are looked up in CloudUtil by trialStatus.
 */
package adapter

import android.content.res.ColorStateList
import android.widget.TextView
import app.util2.parseLongOrZero
import com.talberio.model.MyTrialInfoEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils

class MyTrialAdapter : BaseQuickAdapter<MyTrialInfoEntity, BaseViewHolder>(
  R.layout.item_my_trial
) {
  override fun convert(holder: BaseViewHolder, item: MyTrialInfoEntity) {
    holder.setText(R.id.trial_code_tv, item.caseCode)
    holder.setText(R.id.trial_case_title_tv, item.caseName)
    holder.setText(R.id.trial_status_tv, item.trialStatusName)

    val caseStatusTv = holder.getView<TextView>(R.id.trial_status_tv)
    caseStatusTv.apply {
      // Background tint and text color are both keyed on the same trialStatus, so the badge and
      // its text change together.
      backgroundTintList = ColorStateList.valueOf(CloudUtil.getTrialStatusBgColor(item.trialStatus))
      setTextColor(CloudUtil.getTrialStatusTextColor(item.trialStatus))
    }
    // A null appointment string becomes 0L, so this field is still written on every bind.
    val startTime = item.appointmentStartTime?.parseLongOrZero() ?: 0L
    val startTimeStr = DateUtils.formatDate(startTime, "HH:mm")
    holder.setText(R.id.trial_start_time_tv, startTimeStr)

    val endTime = item.appointmentEndTime?.parseLongOrZero() ?: 0L
    val endTimeStr = DateUtils.formatDate(endTime, "HH:mm")
    holder.setText(R.id.trial_end_time_tv, endTimeStr)

    val DATE_FORMAT: String = "yyyy-MM-dd"

    // Each timestamp is parsed a second time, here with a date pattern, so one value fills both
    // the time view and the date view.
    val startDateStr =
      DateUtils.formatDate(item.appointmentStartTime?.parseLongOrZero() ?: 0L, DATE_FORMAT)
    val endDateStr = DateUtils.formatDate(item.appointmentEndTime?.parseLongOrZero() ?: 0L, DATE_FORMAT)
    holder.setText(R.id.trial_start_date_tv, startDateStr)
    holder.setText(R.id.trial_end_date_tv, endDateStr)

    // Codes "2" and "3" get their own labels, and any other value, null included, gets the same
    // label as "1".
    val trialType = when (item.caseModality) {
      "1" -> "庭审"
      "2" -> "信访"
      "3" -> "仲裁"
      else -> "庭审"
    }

    holder.setText(R.id.trial_type_tv,trialType)
    holder.setText(R.id.trial_location_tv, item.region)
  }
}
