/*
 * Shows expandable tip rows. The item's isExpanded flag shows or hides bottom_group and turns the
 * arrow 180 degrees.
 */
package adapter

import android.widget.ImageView
import com.talberio.model.QisuDabianEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class TipIndictmentAdapter : BaseQuickAdapter<QisuDabianEntity, BaseViewHolder>(R.layout.item_tip_indictment) {
  override fun convert(holder: BaseViewHolder, item: QisuDabianEntity) {
    holder.setText(R.id.tip_title_tv, item.name)
    val arrowIv = holder.getView<ImageView>(R.id.tip_arrow_iv)
    holder.setGone(R.id.bottom_group, !item.isExpanded)
    arrowIv.rotation = if (item.isExpanded) 180F else 0F
  }

  /**
   * Taps on these four views go to the adapter's child-click listener instead of the row click.
   */
  init{
    addChildClickViewIds(R.id.tip_arrow_iv)
    addChildClickViewIds(R.id.tip_title_tv)
    addChildClickViewIds(R.id.qisu_tv)
    addChildClickViewIds(R.id.dabian_tv)
  }
}
