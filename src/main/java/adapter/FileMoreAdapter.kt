/*
 * Binds upload files to rows that show a type icon, the file name and a formatted size.
 */
package adapter

import upload.UploadFile
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class FileMoreAdapter : BaseQuickAdapter<UploadFile, BaseViewHolder>(R.layout.item_file_more_show) {
    override fun convert(holder: BaseViewHolder, item: UploadFile) {
        holder.setImageResource(
            R.id.law_case_file_more_type_iv,
            CloudUtil.getFileTypeIconByEnum(
                item.fileType
            )
        )
        // The title is the text after the last "/", so "a/b/report.pdf" gives "report.pdf". A null
        // path leaves the title unchanged.
        item.filePath?.split("/")?.let {
            holder.setText(R.id.law_case_file_more_title_tv, it.last())
        }
        holder.setText(
            R.id.file_more_size_tv,
            CloudUtil.parseFileSize(item.fileSize.toString())
        )
    }
}
