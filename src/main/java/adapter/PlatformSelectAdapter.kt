/*
 * Shows platforms as a sectioned list. Header rows show the region. Content rows show the platform
 * name, plus a check icon and a highlight color when the platform is selected.
 */
package adapter

import android.view.View
import android.widget.ImageView
import com.talberio.model.PlatformEntity
import app.adapter.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class PlatformSelectAdapter : BaseSectionQuickAdapter<PlatformEntity, BaseViewHolder>(
  R.layout.item_my_platform_header,
  R.layout.item_my_platform_content
) {
  override fun convert(holder: BaseViewHolder, item: PlatformEntity) {
    val statusIv = holder.getView<ImageView>(R.id.select_platform_iv)
    // INVISIBLE keeps the icon's space in the layout, so the title does not shift when selection
    // changes.
    statusIv.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
    holder.setTextColorRes(
      R.id.select_platform_title_tv,
      if (item.selected) R.color.color_165DFF else R.color.black_90
    )
    holder.setText(R.id.select_platform_title_tv, item.name)
  }

  override fun convertHeader(helper: BaseViewHolder, item: PlatformEntity) {
    helper.setText(R.id.select_platform_header_title_tv, item.region)
  }
}
