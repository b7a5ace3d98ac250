package com.talberio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.UserGroupFileBinding
import com.exqoo.court.R
import com.talberio.model.UserFolderInfo
import okhttp3.OkHttpClient

/**
 * One case member's folders in the download screen: the member's name over one [FolderGroupView]
 * per folder (in user_content_ll). Checking any folder or file inside is reported through
 * [anyCheckListener].
 */
class FolderGroupView2(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {

    interface AnyCheckListener2 {
        fun onUserCheck()
    }

    var anyCheckListener: AnyCheckListener2? = null

    private var binding: UserGroupFileBinding? = null

    init {
        orientation = VERTICAL
        val root = LayoutInflater.from(context).inflate(R.layout.item_user_group_file, this, false)
        binding = UserGroupFileBinding.bind(root)
        addView(root)
    }

    /**
     * Shows [info]'s folders. Files download under [caseName]; the folder [folderId] opens expanded
     * and the file [fileId] in it starts checked (the whole folder when no file is given).
     */
    fun showUserFolder(caseName: String?, client: OkHttpClient, info: UserFolderInfo, folderId: String?, fileId: String?) {
        val vb = binding ?: return
        vb.userNameTv.text = info.memberRole?.let { "${info.memberName.orEmpty()}（$it）" } ?: info.memberName.orEmpty()
        info.folderInfo?.forEach { folder ->
            val folderView = FolderGroupView(context)
            folderView.setOkHttpClient(client)
            folderView.setDirCheckListener(object : FolderGroupView.DirCheckListener {
                override fun onDirChecked() {
                    anyCheckListener?.onUserCheck()
                }
            })
            folderView.bindFolder(caseName, folder, folderId, fileId)
            vb.userContentLl.addView(folderView)
        }
    }
}
