/*
 * Shows one folder row whose check box and file rows stay in step in both directions. Tapping the
 * row shows or hides the file list. Checking the folder box pushes the same state to every
 * CheckableFileView child. Each child change recounts the children and sets or clears the folder
 * box. The syncingFromChildren flag, set only around one clear during that recount, keeps a
 * partial selection from clearing the folder box and then clearing the files too. bindFolder
 * builds the file rows after a 150 ms delay, so setOkHttpClient must have been called before that
 * block runs.
 */
package com.talberio.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.GroupFileItemBinding
import app.meeting.control.DataStoreUtils
import com.talberio.model.FolderInfo
import com.exqoo.court.R
import okhttp3.OkHttpClient
import logging.Logger

/**
 * 支持批量勾选的目录项组件：
 * - [setDirCheckListener] 目录勾选变化回调；
 * - [bindFolder] 绑定目录与其下属文件；
 * - [setOkHttpClient] 为子文件项提供 HTTP 客户端；
 * - [setViewChecked] 目录级联勾选。
 */
class FolderGroupView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayoutCompat(context, attrs) {
    /**
     * 目录勾选事件。
     */
    interface DirCheckListener {
        fun onDirChecked()
    }

    /**
     * Declared nullable, but init always assigns it; every later use goes through ?. or an early
     * return.
     */
    private var binding: GroupFileItemBinding? = null
    private var dirListener: DirCheckListener? = null
    /**
     * Tracks whether contentLayout is shown; the row click flips it, and bindFolder sets it to
     * true when the folder matches folderId.
     */
    private var expanded: Boolean = false
    private var okHttpClient: OkHttpClient? = null
    /**
     * True only while the child recount clears the folder box for a partial selection; the check
     * box listener then visits zero children, so the remaining file rows keep their state.
     */
    private var syncingFromChildren: Boolean = false

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by addView, so the root is attached
        // exactly once.
        val root = layoutInflater.inflate(R.layout.item_group_file, this, false)
        binding = GroupFileItemBinding.bind(root)
        addView(root)
        bindListeners()
    }

    /** 绑定点击事件：展开/收起与目录勾选。 */
    private fun bindListeners() {
        binding?.let { vb ->
            vb.root.setOnClickListener { _ ->
                if (expanded) {
                    vb.contentLayout.visibility = View.GONE
                    vb.fileTypeImage.setImageResource(R.drawable.arrow_right)
                } else {
                    vb.contentLayout.visibility = View.VISIBLE
                    vb.fileTypeImage.setImageResource(R.drawable.arrow_bottom)
                }
                expanded = !expanded
            }
            // Runs for user taps and for programmatic isChecked changes from setViewChecked,
            // bindFolder and the child recount; CompoundButton calls it only when the state
            // actually changes.
            vb.selectCheckBox.setOnCheckedChangeListener { _: CompoundButton, value ->
                vb.root.isSelected = value
                val container = vb.contentLayout
                // childCount counts every row, but the loop changes only CheckableFileView
                // children.
                val count = if (syncingFromChildren) 0 else container.childCount
                for (i in 0 until count) {
                    val child = container.getChildAt(i)
                    if (child is CheckableFileView) {
                        child.setViewCheck(value)
                    }
                }
                // Fires after the cascade, so a listener that reads child states sees them already
                // updated.
                dirListener?.onDirChecked()
            }
        }
    }

    /** 判断当前目录是否被勾选。 */
    fun isAllChecked(): Boolean = binding?.selectCheckBox?.isChecked == true

    /**
     * 绑定目录及其下属文件（含默认勾选）。
     */
    fun bindFolder(
        folderName: String?,
        folderInfo: FolderInfo,
        folderId: String?,
        wpId: String?
    ) {
        val vb = binding ?: return
        // Everything below runs 150 ms later and reads binding afresh; the title comes from
        // folderInfo.folderName, while the folderName argument is only passed on to the file rows.
        vb.contentLayout.postDelayed({
            binding?.nameText?.text = folderInfo.folderName
            folderInfo.fileInfos?.let { files ->
                for (it in files) {
                    val path = it.filePath
                    if (path != null) {
                        // A stored value other than "1" is removed, so only "1" markers survive;
                        // any value stored under the path must be a String for this cast to
                        // succeed.
                        val checked = DataStoreUtils.readValue(path, "") as String
                        if (checked != "1") {
                            DataStoreUtils.remove(path)
                        }
                    }
                    val childView = CheckableFileView(context)
                    // Force-unwrapped, so setOkHttpClient must already have been called when this
                    // delayed block runs.
                    childView.setOkHttpClient(okHttpClient!!)
                    childView.bind(it, folderName ?: "")
                    childView.setFileCheckListener(object :
                        CheckableFileView.OnFileCheckListener {
                        override fun onCheckChanged() {
                            Logger.log("fileCheck")
                            // Runs before the recount, so the listener fires for every file change
                            // and fires again if the recount changes the folder box.
                            dirListener?.onDirChecked()
                            // total counts every child row, checked only checked
                            // CheckableFileViews: with 3 files, 0 clears the folder box, 3 sets
                            // it, and 2 clears it without changing the file rows.
                            val total = binding?.contentLayout?.childCount ?: 0
                            var checked = 0
                            binding?.contentLayout?.let { container ->
                                val cnt = container.childCount
                                for (i in 0 until cnt) {
                                    val v = container.getChildAt(i)
                                    if (v is CheckableFileView && v.isChecked() == true) {
                                        checked++
                                    }
                                }
                            }
                            val all = binding?.selectCheckBox
                            // Clearing or setting the box here cascades through its listener, but
                            // every child is already in the target state, so the rows do not
                            // change.
                            if (checked == 0) {
                                all?.isChecked = false
                            } else if (checked == total) {
                                all?.isChecked = true
                            } else if (all?.isChecked == true) {
                                syncingFromChildren = true
                                all.isChecked = false
                                syncingFromChildren = false
                            }
                        }
                    })
                    // Pre-checks the file whose id equals wpId; a null wpId matches any file with
                    // a null fileId.
                    if (it.fileId == wpId) {
                        childView.setViewCheck(true)
                    }
                    binding?.contentLayout?.addView(childView)
                }
            }
            if (folderId == folderInfo.folderId) {
                // With no wpId the whole folder is checked, and this cascades to every file row
                // added above; with a wpId, only that file is pre-checked.
                if (TextUtils.isEmpty(wpId)) {
                    binding?.selectCheckBox?.isChecked = true
                }
                binding?.contentLayout?.visibility = View.VISIBLE
                binding?.fileTypeImage?.setImageResource(R.drawable.arrow_bottom)
                expanded = true
            }
        }, 150)
    }

    /** 设置目录勾选监听器。 */
    fun setDirCheckListener(listener: DirCheckListener?) {
        this.dirListener = listener
    }

    /** 设置传给子文件项的 HTTP 客户端。 */
    fun setOkHttpClient(client: OkHttpClient) {
        this.okHttpClient = client
    }

    /** 级联设置当前目录与可能的子文件勾选状态。 */
    fun setViewChecked(checked: Boolean = true) {
        // The check box listener does the cascade to the file rows and notifies dirListener, but
        // only when this changes the state.
        binding?.selectCheckBox?.isChecked = checked
    }
}
