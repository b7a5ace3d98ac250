/*
 * Binds editable upload entries to rows with a thumbnail chosen by file format, the file name, and
 * one of two action icons picked by showMoreSelect. Image and mp4 entries load filePath through
 * Glide; other formats get a fixed type icon.
 */
package adapter

import android.widget.ImageView
import com.talberio.model.UploadFileInfoEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class UploadFileAdapter : BaseQuickAdapter<UploadFileInfoEntity, BaseViewHolder>(R.layout.item_file_edit) {

    init {
        // Taps on either action icon are delivered through the adapter's child-click listener.
        addChildClickViewIds(R.id.file_single_iv, R.id.file_select_more_iv)
    }

    override fun convert(holder: BaseViewHolder, item: UploadFileInfoEntity) {
        val imageThumb = holder.getView<ImageView>(R.id.file_thumb_iv)
        // Formats are compared as exact strings, and any format not listed gets the zip icon.
        when (item.fileFormat) {
            //图片
            "jpg", "png", "jpeg" -> Glide.with(context).load(item.filePath)
                .into(imageThumb)

            //视频
            "mp4" -> Glide.with(context).load(item.filePath).into(imageThumb)

            //文档
            "doc", "docx" -> holder.setImageResource(R.id.file_thumb_iv, R.drawable.file_type_word)
            "pdf" -> holder.setImageResource(R.id.file_thumb_iv, R.drawable.file_type_pdf)
            "xls", "xlsx" -> holder.setImageResource(
                R.id.file_thumb_iv,
                R.drawable.file_type_xls
            )

            //音频
            "m4a", "mp3" -> holder.setImageResource(
                R.id.file_thumb_iv,
                R.drawable.file_type_audio
            )

            //压缩
            "rar", "zip" -> holder.setImageResource(R.id.file_thumb_iv, R.drawable.file_type_zip)
            else -> holder.setImageResource(R.id.file_thumb_iv, R.drawable.file_type_zip)
        }

        holder.setText(R.id.file_edit_name_tv, item.fileName)
        // Exactly one of the two icons is visible; the hidden one is invisible, so it keeps its
        // layout space.
        holder.setVisible(R.id.file_single_iv, !item.showMoreSelect)

        holder.setVisible(R.id.file_select_more_iv, item.showMoreSelect)
        val selectMoreIv = holder.getView<ImageView>(R.id.file_select_more_iv)
        // The icon's selected state mirrors item.select, so its look follows the entry's
        // selection.
        selectMoreIv.isSelected = item.select
    }
}
