/*
 * Offers download or re-download of one file: bindFileInfo derives a local name and sets the
 * button labels from a stored flag, and each action button passes that name, the file path, the
 * target view and the file format to Listener.onAction, then dismisses. bindFileInfo, setTarget
 * and setListener should run before a tap, since unset fields reach the callback as null and a
 * null listener skips the callback.
 */
package com.talberio.view.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import app.base.BaseBindingDialog
import app.binding.DownloadMoreDialogBinding
import app.meeting.control.DataStoreUtils
import com.talberio.model.FileItemEntity
import com.talberio.utils.CloudUtil

class DownloadDialog(context: Context) : BaseBindingDialog(context) {

    private var fileKey: String? = null
    private var target: DownloadFileView? = null
    private var fileUrl: String? = null

    /**
     * type is 0 when cancelTv is tapped and 1 when messageTv is tapped; titleTv only dismisses,
     * without calling back.
     */
    interface Listener {
        fun onAction(
            type: Int,
            localName: String?,
            tag: String?,
            target: DownloadFileView?,
            fileUrl: String?
        )
    }

    private var localName: String? = null;

    private val binding = DownloadMoreDialogBinding.inflate(LayoutInflater.from(context))

    private var listener: Listener? = null;
    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onPrimaryClick(view: View?) {
        listener?.onAction(0, localName, fileKey, target, fileUrl)
        dismiss()
    }

    private fun onSecondaryClick(view: View?) {
        listener?.onAction(1, localName, fileKey, target, fileUrl)
        dismiss()
    }


    override fun initView() {

    }

    override fun initListener() {

    }

    override fun initData() {

    }

    fun setTarget(target: DownloadFileView) {
        this.target = target;
    }

    fun bindFileInfo(fileInfo: FileItemEntity) {
        this.fileKey = fileInfo.filePath;
        this.fileUrl = fileInfo.fileFormat;
        // The extension is the text after the last dot, so "report.v2.pdf" gives "pdf" and the
        // base "report.v2"; with tail "a1b" the name is "report.v2_a1b.pdf", and a non-empty tag
        // name replaces the base.
        val endWith = fileInfo.fileName?.split(".")?.last()
        val raw = fileInfo.fileName?.removeSuffix(".${endWith}")
        // Takes the first three characters of CloudUtil.getMd5Hex of the path, or empty when that
        // returns null.
        val nameTail = CloudUtil.getMd5Hex(fileInfo.filePath ?: "")?.substring(0, 3) ?: ""
        val targetNewName: String = if (!TextUtils.isEmpty(fileInfo.fileTagName)) {
            "${fileInfo.fileTagName}_${nameTail}.${endWith}"
        } else {
            "${raw}_${nameTail}.${endWith}"
        }

        this.localName = targetNewName
        binding.confirmTv.text = targetNewName

        val keyValue = DataStoreUtils.readValue(fileKey ?: "", "")
        // Only an exact stored "1" for this path switches to the re-download label and shows
        // cancelTv.
        if (keyValue == "1") {
            binding.messageTv.text = "重新下载";
            binding.cancelTv.visibility = View.VISIBLE
        } else {
            binding.messageTv.text = "下载";
            binding.cancelTv.visibility = View.GONE
        }

    }

    fun setListener(listener: Listener) {
        this.listener = listener;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root);
        setFullScreenSize();
        binding.titleTv.setOnClickListener {
            onCancelClick(it)
        }
        binding.cancelTv.setOnClickListener {
            onPrimaryClick(it)
        }
        binding.messageTv.setOnClickListener {
            onSecondaryClick(it)
        }
    }
}
