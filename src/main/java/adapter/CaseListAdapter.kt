package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import com.talberio.model.MyCaseListEntity
import com.talberio.utils.CloudUtil

/**
 * My cases (the Cases tab): name, case number, status (a dictionary code), the organisation and
 * the trial counts; pages load as the list end is reached.
 */
class CaseListAdapter : BaseQuickAdapter<MyCaseListEntity, BaseViewHolder>(R.layout.item_my_case_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MyCaseListEntity) {
        holder.setText(R.id.case_name_tv, item.caseName)
        holder.setText(R.id.case_code_tv, item.caseCode)
        holder.setText(R.id.case_status_tv, CloudUtil.getNameByCodeOrEmpty(item.caseStatus))
        holder.setText(R.id.case_organization_tv, item.organizationName)
        holder.setText(R.id.case_trial_times_tv, "开庭${item.openTrialTimes ?: "0"}次")
    }
}
