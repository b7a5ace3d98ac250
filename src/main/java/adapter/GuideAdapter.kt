/*
 * Shows one guide image per item: the strings "0", "1" and "2" pick the first, second and third
 * image, and any other string falls back to the first.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class GuideAdapter: BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_guide) {

    override fun convert(holder: BaseViewHolder,  item: String) {
        holder.setImageResource(
            R.id.guide_iv,
            when (item) {
                "0" -> R.drawable.guide_one_image
                "1" -> R.drawable.guide_two_image
                "2" -> R.drawable.guide_three_image
                else -> R.drawable.guide_one_image
            }
        )
    }
}
