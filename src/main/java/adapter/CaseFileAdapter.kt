/*
 * Binds each FileItemEntity to one row of the case file list. The row shows a file-type icon, a
 * type label, a title, a "time, uploader, size" line and an annotation count. How the type label
 * is chosen depends on a setting that is read once, when the adapter is constructed. The CloudUtil
 * helpers convert the raw fields into icons, names, times and sizes.
 */
package adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.meeting.control.DataStoreUtils
import com.talberio.model.FileItemEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

class CaseFileAdapter :
    BaseQuickAdapter<FileItemEntity, BaseViewHolder>(R.layout.item_file_new_new) {
    /**
     * This is a property initializer, so the value is read once per adapter instance. Changing the
     * stored setting later does not affect rows bound by an adapter that already exists.
     */
    private var cardTypeSetting = DataStoreUtils.readValue("xinfang_zhongcai_type", "1")
    override fun convert(helper: BaseViewHolder, item: FileItemEntity) {
        helper.getView<ImageView>(R.id.law_case_file_type_iv).setImageResource(CloudUtil.getFileTypeIcon(item.fileFormat))

        val time =
            CloudUtil.formatTime(CloudUtil.parseTime(item.uploadTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd")
        val uploadUser = item.uploaderName ?: ""
        val fileSize = CloudUtil.parseFileSize(item.fileSize)
        // Setting "3" looks up the type name from fileType. Any other value labels the row from
        // fileClassify, where 1 is auxiliary material and anything else is evidence.
        when (cardTypeSetting) {
            "3" -> {
                helper.setText(
                    R.id.law_case_file_type_tv,
                    CloudUtil.getNameByCodeOrEmpty(item.fileType)
                )
            }
            else -> {
                helper.setText(
                    R.id.law_case_file_type_tv,
                    if (item.fileClassify == 1) "辅助材料" else "证据材料"
                )
                // The selected state lets the layout style the two classify labels differently.
                helper.getView<TextView>(R.id.law_case_file_type_tv).isSelected = item.fileClassify == 1
            }
        }

        // A null or empty fileTagName falls back to fileName.
        helper.setText(
            R.id.law_case_file_title_tv,
            if (TextUtils.isEmpty(item.fileTagName)) item.fileName else item.fileTagName
        )
        helper.setText(
            R.id.law_case_file_upload_time_tv,
            "$time 来自$uploadUser $fileSize"
        )
        // A null or empty count hides the annotation text. Any other value, including "0", keeps
        // it visible.
        helper.setGone(R.id.law_case_file_annotate_tv, TextUtils.isEmpty(item.commentsNum))
        if (item.commentsNum == "" || item.commentsNum == "0") {
            // A count of "0" reads "0条批注". For example, a count of "5" would read "5条批注" instead.
            helper.setText(R.id.law_case_file_annotate_tv, "0条批注")
        } else {
            helper.setText(R.id.law_case_file_annotate_tv, "${item.commentsNum}条批注")
        }
    }
}
