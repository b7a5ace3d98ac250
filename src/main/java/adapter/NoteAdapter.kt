package adapter

import com.talberio.model.FileNoteEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

/**
 * One annotation of a case file: who wrote it (name and trial role), when, and the text.
 */
class NoteAdapter : BaseQuickAdapter<FileNoteEntity, BaseViewHolder>(R.layout.item_file_note) {

    override fun convert(holder: BaseViewHolder, item: FileNoteEntity) {
        val role = CloudUtil.getNameByCodeOrEmpty(item.trialRole)
        // A missing role shows the name alone, e.g. "张三" instead of "张三（原告）".
        holder.setText(R.id.note_user_tv, if (role.isEmpty()) item.userName.orEmpty() else "${item.userName.orEmpty()}（$role）")
        holder.setText(R.id.note_time_tv, item.createTime.orEmpty())
        holder.setText(R.id.note_content_tv, item.noteDetail.orEmpty())
    }
}
