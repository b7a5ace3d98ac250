/*
 * A list-row view that shows one remote file with a selection checkbox, works out whether that
 * file is already downloaded, and starts its download. Call bind first: it stores the FileInfo and
 * folder name that isFileDownloaded, startDownload and setViewCheck later read. startDownload also
 * needs setOkHttpClient to have been called. Download state comes from DataStoreUtils, keyed by
 * the file's filePath; a stored "1" together with an existing file under Downloads/folderName
 * counts as complete. Checkbox changes update the root layout's selected state and notify the
 * OnFileCheckListener.
 */
package com.talberio.view.widget

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.talberio.model.FileInfo
import com.talberio.utils.CloudUtil
import com.talberio.utils.DownloadUtil
import com.exqoo.court.R
import app.binding.DownloadItemBinding
import app.meeting.control.DataStoreUtils
import java.io.File
import okhttp3.OkHttpClient
import timber.log.Timber

class CheckableFileView(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    private var okHttpClient: OkHttpClient? = null

    /**
     * Only bind assigns this, so reading it before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileInfo: FileInfo
        private set

    private var binding: DownloadItemBinding? = null
    private var folderName: String? = null

    private var fileCheckListener: OnFileCheckListener? = null

    init {
        // Inflate the layout and bind the root view
        val view = LayoutInflater.from(context).inflate(R.layout.item_download_file, this, false)
        binding = DownloadItemBinding.bindView(view)
        // The layout is inflated with attachToRoot false and then added here, so this view wraps
        // exactly one inflated child.
        addView(view)
        bindListeners()
    }

    interface OnFileCheckListener {
        fun onCheckChanged()
    }

    private fun bindListeners() {
        // This runs on every checked change, including the ones made in code by setViewCheck and
        // startDownload, so the listener is told about those too.
        binding?.selectBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            binding?.rootLayout?.isSelected = isChecked
            fileCheckListener?.onCheckChanged()
        }
    }

    /**
     * Checks if the file has already been downloaded.
     *
     * @return true if the file has been successfully downloaded, false otherwise.
     */
    fun isFileDownloaded(): Boolean {
        // 获取文件名称
        val split = fileInfo.fileName?.split(".")
        // For example, fileName "report.v2.pdf" gives typeName "pdf" and base "report.v2". A
        // non-empty fileTagName "minutes" replaces the base, and localFileName then yields
        // "minutes.pdf".
        val typeName = split?.last()
        var fileName = fileInfo.fileName?.removeSuffix(".$typeName")
        if (!TextUtils.isEmpty(fileInfo.fileTagName)) {
            fileName = fileInfo.fileTagName
        }
        fileName = localFileName("$fileName.$typeName")

        // 检查文件是否存在
        val fileDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName ?: "")
        Timber.d("fileDir = ${fileDir.absolutePath} , fileName = $fileName")
        // If the directory doesn't exist, create it
        if (!fileDir.exists()) {
            fileDir.mkdir()
        }
        val file = File(fileDir, fileName)

        // 从 DataStore 中读取下载状态
        val requestUrl = fileInfo.filePath
        val downloadStatus = DataStoreUtils.readValue(requestUrl ?: "", "")
        // Both conditions must hold, so a stored "1" whose file has been deleted reads as not
        // downloaded.
        return downloadStatus == "1" && file.exists()
    }

    /**
     * Returns null when there is no binding.
     */
    fun isChecked(): Boolean? = binding?.selectBox?.isChecked


    /**
     * Bind file information to the UI components.
     *
     * @param item The file information object containing the file details.
     * @param name The folder name under the Downloads directory.
     */
    fun bind(item: FileInfo, name : String) {
        folderName = name
        this.fileInfo = item

        // Set file details
        binding?.apply {

            // 获取文件名称
            val split = fileInfo.fileName?.split(".")
            val typeName = split?.last()
            var fileName = fileInfo.fileName?.removeSuffix(".$typeName")
            if (!TextUtils.isEmpty(fileInfo.fileTagName)) {
                fileName = fileInfo.fileTagName
            }
            // This is the same name derivation used in isFileDownloaded and startDownload, so the
            // label matches the file that is looked up and written.
            fileName = localFileName("$fileName.$typeName")

            nameText.text = fileName

            // Format the upload time and size
            val time = item.let {
                CloudUtil.formatTime(
                    CloudUtil.parseTime(it.uploadTime, "yyyy-MM-dd HH:mm:ss"),
                    "MM-dd"
                )
            }
            val fileSizeStr = CloudUtil.parseFileSize(item.fileSize)

            // 读取下载状态
            val requestUrl = item.filePath
            val downloadStatus = DataStoreUtils.readValue(requestUrl ?: "", "")

            // 检查文件是否存在
            val fileDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folderName ?: "")
            Timber.d("fileDir = ${fileDir.absolutePath} , fileName = $fileName , ${fileInfo.fileFormat}")
            // If the directory doesn't exist, create it
            if (!fileDir.exists()) {
                fileDir.mkdir()
            }

            val file = File(fileDir, fileName)

            // Set the text based on the download status
            if (downloadStatus == "1" && file.exists()) {
                sizeText.setText(R.string.status_download_complete)
            } else {
                // The time is the upload time reformatted from "yyyy-MM-dd HH:mm:ss" to "MM-dd",
                // followed by two spaces and the formatted size.
                sizeText.text = "$time  $fileSizeStr"
            }
        }
    }


    fun startDownload() {
        // Clearing the box fires the check listener before the box is hidden.
        binding?.selectBox?.isChecked = false
        binding?.selectBox?.visibility = View.GONE
        // Retrieve the download status from DataStore
        val requestUrl = fileInfo.filePath
        if (requestUrl != null) {
            val downloadStatus = DataStoreUtils.readValue(requestUrl, "")

            // Only download the file if its download status is valid
            if (downloadStatus == "" || downloadStatus == "1" || downloadStatus == "-1") {
                // 获取文件名称
                val split = fileInfo.fileName?.split(".")
                val typeName = split?.last()
                var fileName = fileInfo.fileName?.removeSuffix(".$typeName")
                if (!TextUtils.isEmpty(fileInfo.fileTagName)) {
                    fileName = fileInfo.fileTagName
                }
                fileName = localFileName("$fileName.$typeName")
                Timber.d("fileName = $fileName")
                // Use DownloadUtil to handle the file download

                val viewBinding = binding
                // DownloadUtil receives the progress bar, loading bar, size text and checkbox.
                DownloadUtil.downloadFile(
                    context,
                    okHttpClient!!,                 // OkHttp 客户端
                    requestUrl,                     // 下载的 URL
                    folderName ?: "",               // 下载目标文件夹名
                    fileName,                       // 保存时的文件名
                    CloudUtil.getMimeType(fileInfo.fileFormat ?: ""),          // MIME 类型
                    viewBinding?.progressBar,
                    viewBinding?.loadingBar,
                    viewBinding?.sizeText,
                    viewBinding?.selectBox
                )
            }
        }
    }

    fun setFileCheckListener(listener: OnFileCheckListener?) {
        fileCheckListener = listener
    }

    fun setOkHttpClient(client: OkHttpClient) {
        okHttpClient = client
    }

    /**
     * Keeps only the last path segment, so "a/b/c.pdf" becomes "c.pdf" and a tag name cannot point
     * into a subfolder.
     */
    private fun localFileName(name: String): String = File(name).name

    fun setViewCheck(checked: Boolean) {
        val requestUrl = fileInfo.filePath
        val downloadStatus = requestUrl?.let {
            DataStoreUtils.readValue(it, "")
        }
        // The request is ignored when filePath is null or the stored status is "0"; otherwise the
        // checkbox and the root selection are set together.
        if (requestUrl != null && downloadStatus != "0") {
            binding?.selectBox?.isChecked = checked
            binding?.rootLayout?.isSelected = checked
        }
    }

}
