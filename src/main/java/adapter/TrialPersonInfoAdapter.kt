/*
 * Lists trial participants grouped by role. Each row's title is the role name looked up by code in
 * CloudUtil, with a suffix added for other-role entries. The body joins the participant names with
 * "、".
 */
package adapter

import com.talberio.model.TrialDetailInfoEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class TrialPersonInfoAdapter :
  BaseQuickAdapter<TrialDetailInfoEntity, BaseViewHolder>(R.layout.item_trial_person_info_new) {

  private fun formatTitle(bean: TrialDetailInfoEntity): String {
    // A null otherRole counts as false.
    val isOther = bean.otherRole == true

    return when {
      isOther -> "${CloudUtil.getNameByCodeOrEmpty(bean.trialRole)}代理人"
      else -> CloudUtil.getNameByCodeOrEmpty(bean.trialRole)
    }
  }

  override fun convert(holder: BaseViewHolder, item: TrialDetailInfoEntity) {
    holder.setText(R.id.detail_title_tv, formatTitle(item))

    // Each name is followed by a separator, and the trailing one is then removed. For names A and
    // B this gives "A、B、", then "A、B". A null or empty list gives an empty string.
    val contentBuilder = StringBuilder()
    item.participantList?.forEach {
      contentBuilder.append(it.participantName).append("、")
    }
    var content = contentBuilder.toString()
    content = content.removeSuffix("、")
    holder.setText(R.id.detail_content_tv, content)
  }
}
