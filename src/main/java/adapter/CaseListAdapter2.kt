/*
 * Binds LawCaseItemEntity rows into the case list layout. Each row gets the case name, a status
 * label with its icon and colour, the case code, a role-and-user line, and an appointment time
 * range.
 */
package adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talberio.model.LawCaseItemEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils

/**
 * When statusVariant is true, the label comes from getTrialStatusText. Otherwise it comes from
 * getTypeName. Both use the same trialStatus code.
 */
class CaseListAdapter2(private val statusVariant: Boolean = false) :
    BaseQuickAdapter<LawCaseItemEntity, BaseViewHolder>(R.layout.item_law_list) {
    override fun convert(helper: BaseViewHolder, item: LawCaseItemEntity) {
        helper.setText(R.id.law_case_name_tv, item.caseName)
        helper.setText(
            R.id.law_status_tv,
            if (statusVariant) CloudUtil.getTrialStatusText(item.trialStatus) else CloudUtil.getTypeName(
                item.trialStatus
            )
        )
        helper.setImageResource(R.id.trial_status_iv, CloudUtil.getTrialStatusIcon(item.trialStatus))
        helper.setTextColor(R.id.law_status_tv, CloudUtil.getTrialStatusTextColor(item.trialStatus))
        helper.setText(R.id.law_number_tv, item.caseCode)
        // The line is built as the mainRole name (only when mainRole is non-empty), then the
        // trialRole name, then ":", then the user name.
        helper.setText(
            R.id.law_user_tv,
            ((if (!TextUtils.isEmpty(item.mainRole)) CloudUtil.getNameByCodeOrEmpty(item.mainRole) else "") + CloudUtil.getNameByCodeOrEmpty(item.trialRole) + ":" + item.userName)
        )
        val startTime =
            DateUtils.parse(item.appointmentStartTime, "yyyy-MM-dd HH:mm:ss")
        val endTime = DateUtils.parse(item.appointmentEndTime, "yyyy-MM-dd HH:mm:ss")
        // Only the start shows a date. The end shows just HH:mm, so a range that ends on a later
        // day displays the end time without its date.
        helper.setText(
            R.id.law_time_tv,
            DateUtils.format(startTime, "yyyy-MM-dd HH:mm") + " - " + DateUtils.format(
                endTime,
                "HH:mm"
            )
        )
    }
}
