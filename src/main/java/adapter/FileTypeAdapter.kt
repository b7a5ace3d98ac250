/*
 * Binds type entries to a text view, setting its selected state from item.selected and its text
 * from the name.
 */
package adapter

import android.widget.TextView
import com.talberio.model.TypeCodeCopyEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class FileTypeAdapter : BaseQuickAdapter<TypeCodeCopyEntity, BaseViewHolder>(R.layout.item_file_type_layout) {

    override fun convert(holder: BaseViewHolder, item: TypeCodeCopyEntity) {
        val fileTitleTv = holder.getView<TextView>(R.id.file_type_tv)
        fileTitleTv.isSelected = item.selected
        fileTitleTv.text = item.name
    }
}
