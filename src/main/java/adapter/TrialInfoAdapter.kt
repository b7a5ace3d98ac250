/*
 * Binds LawCaseItemEntity rows into the home trial card. The card shows the case code, name, court
 * and place, a tinted status badge, and start and end times split into clock and date views. Which
 * timestamps are shown, and how dark the start text is, depends on trialStatus.
 */
package adapter

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talberio.model.LawCaseItemEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils

class TrialInfoAdapter : BaseQuickAdapter<LawCaseItemEntity, BaseViewHolder>(R.layout.item_home_trial_info) {

    override fun convert(helper: BaseViewHolder, item: LawCaseItemEntity) {
        helper.setText(R.id.case_code_tv, item.caseCode)
        helper.setText(R.id.case_name_tv, item.caseName)
        helper.setText(R.id.court_name_tv, item.organizationName)
        helper.setText(R.id.court_place_tv, item.courtPlaceName)

        val startTimeTv = helper.getView<TextView>(R.id.start_time_tv)
        val startDateTv = helper.getView<TextView>(R.id.start_date_tv)
        val endTimeTv = helper.getView<TextView>(R.id.end_time_tv)
        val endDateTv = helper.getView<TextView>(R.id.end_date_tv)

        val statusView = helper.getView<TextView>(R.id.trial_status_tv)

        // appointmentStartTime here holds the badge tint colour from getTrialStatusBgColor, not a
        // time.
        val appointmentStartTime = CloudUtil.getTrialStatusBgColor(item.trialStatus)
        statusView.backgroundTintList = ColorStateList.valueOf(appointmentStartTime)
        statusView.setTextColor(CloudUtil.getTrialStatusTextColor(item.trialStatus))
        statusView.text = CloudUtil.getTypeName(item.trialStatus)
        // "800401" shows the planned start and end in dark text. "800402" and "800403" show the
        // actual start in lighter text and the planned end in dark text. Any other status sets no
        // time text or colour in this bind.
        when (item.trialStatus) {
            "800401" -> {
                startTimeTv.setTextColor(ContextCompat.getColor(context, R.color.black_90))
                startDateTv.setTextColor(ContextCompat.getColor(context, R.color.black_90))
                endTimeTv.setTextColor(ContextCompat.getColor(context, R.color.black_90))
                endDateTv.setTextColor(ContextCompat.getColor(context, R.color.black_90))
                (item.appointmentStartTimeLong)?.toLongOrNull()?.let {
                    val startTime = DateUtils.format(it, "HH:mm")
                    val startDate = DateUtils.format(it, "yyyy/MM/dd")
                    startTimeTv.text = startTime
                    startDateTv.text = startDate
                }
                (item.appointmentEndTimeLong)?.toLongOrNull()?.let {
                    val endTime = DateUtils.format(it, "HH:mm")
                    val endDate = DateUtils.format(it, "yyyy/MM/dd")
                    endTimeTv.text = endTime
                    endDateTv.text = endDate
                }
            }
            "800402", "800403" -> {
                startTimeTv.setTextColor(ContextCompat.getColor(context, R.color.black_40))
                startDateTv.setTextColor(ContextCompat.getColor(context, R.color.black_40))
                endTimeTv.setTextColor(ContextCompat.getColor(context, R.color.black_90))
                endDateTv.setTextColor(ContextCompat.getColor(context, R.color.black_90))
                // For these statuses, the start comes from practicalStartTimeLong rather than the
                // appointment start.
                item.practicalStartTimeLong?.toLongOrNull()?.let {
                    val startTime = DateUtils.format(it, "HH:mm")
                    val startDate = DateUtils.format(it, "yyyy/MM/dd")
                    startTimeTv.text = startTime
                    startDateTv.text = startDate
                }
                (item.appointmentEndTimeLong)?.toLongOrNull()?.let {
                    val endTime = DateUtils.format(it, "HH:mm")
                    val endDate = DateUtils.format(it, "yyyy/MM/dd")
                    endTimeTv.text = endTime
                    endDateTv.text = endDate
                }
            }
        }
    }
}
