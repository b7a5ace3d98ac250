/*
 * Shows a top image per item, choosing between two drawables from the item string.
 */
package adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class HomeTopAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_top) {

    override fun convert(helper: BaseViewHolder, item: String) {
        // Only "1" selects home_top_bg. Every other string, including an empty one, selects
        // home_top_bg_2.
        if (item == "1")
            helper.setImageResource(R.id.home_top_iv, R.drawable.home_top_bg)
        else
            helper.setImageResource(R.id.home_top_iv, R.drawable.home_top_bg_2)
    }
}
