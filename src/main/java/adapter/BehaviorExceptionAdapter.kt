package adapter

import app.adapter.BaseSectionQuickAdapter
import app.util2.parseLongOrZero
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.utils.CloudUtil
import storage.DateUtils

/**
 * Behaviour-exception records grouped under date heads (今天, 昨天, ...): each row shows the
 * behaviour type, the time, the case number, the notice to the party and whether it was handled.
 */
class BehaviorExceptionAdapter :
    BaseSectionQuickAdapter<BehaviorExceptionEntity, BaseViewHolder>(
        R.layout.item_behavior_exception_header,
        R.layout.item_behavior_exception
    ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BehaviorExceptionEntity) {
        holder.setText(R.id.behavior_type_tv, CloudUtil.getNameByCodeOrEmpty(item.abilityType))
        holder.setText(
            R.id.behavior_time_tv,
            DateUtils.format(item.createTimeLong?.parseLongOrZero() ?: 0L, "yyyy/MM/dd HH:mm")
        )
        holder.setText(R.id.behavior_case_tv, item.caseCode)
        holder.setText(R.id.behavior_content_tv, item.partyNoticeContent)
        holder.setText(R.id.behavior_status_tv, if (item.isHandleResult == 1) "已处理" else "未处理")
    }

    override fun convertHeader(helper: BaseViewHolder, item: BehaviorExceptionEntity) {
        helper.setText(R.id.select_platform_header_title_tv, item.headerName)
    }
}
