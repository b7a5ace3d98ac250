package com.talberio.view.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.talberio.model.FileItemEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.DownloadUtil
import com.exqoo.court.R
import app.binding.DownloadItemBinding2
import app.meeting.control.DataStoreUtils
import java.io.File
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * Row for one downloadable file. Call bind before startDownload or handleMoreClick, because both
 * read the lateinit fileInfo. Call setOkHttpClient before startDownload, because it force-unwraps
 * the client.
 */
class DownloadFileView(context: Context, attrs: AttributeSet? = null) : LinearLayoutCompat(context, attrs) {

    private var okHttpClient: OkHttpClient? = null
    private lateinit var fileInfo: FileItemEntity
    private var binding: DownloadItemBinding2? = null
    private var folderName: String? = null
    private var completeIcon: Drawable? = null
    private var pendingIcon: Drawable? = null
    private var unstartIcon: Drawable? = null
    private var onMoreClickListener: OnMoreClickListener? = null

    init {
        // Inflate the layout and bind the root view
        val view = LayoutInflater.from(context).inflate(R.layout.item_download_file_old, this, false)
        binding = DownloadItemBinding2.bind(view)
        addView(view)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.checkboxIv?.setOnClickListener { handleMoreClick(it) }
        // The file type icon doubles as the selection toggle, and its selected state is what
        // isItemSelected reports.
        binding?.fileTypeIv?.setOnClickListener { toggleSelection(it) }
    }

    private fun handleMoreClick(view: View) {
        // A null filePath is passed on as an empty string.
        onMoreClickListener?.onMoreClick(fileInfo.filePath ?: "", this)
    }

    private fun toggleSelection(view: View) {
        view.isSelected = !view.isSelected
    }

    fun isItemSelected(): Boolean? = binding?.fileTypeIv?.isSelected

    /**
     * Bind file item data to the views and set up download-related UI.
     *
     * @param item The file item entity containing file information.
     * @param name The folder name under the download directory.
     * @param completeIcon The drawable for a completed download.
     * @param pendingIcon The drawable handed to the download process.
     * @param unstartIcon The drawable for an unstarted download.
     */
    fun bind(
        item: FileItemEntity,
        name: String,
        completeIcon: Drawable?,
        pendingIcon: Drawable?,
        unstartIcon: Drawable?
    ) {
        this.completeIcon = completeIcon
        this.pendingIcon = pendingIcon
        this.unstartIcon = unstartIcon
        this.folderName = name
        // These are kept because startDownload reads the folder, item and icons later.
        this.fileInfo = item

        binding?.apply {

            val fileTypeIcon = CloudUtil.getFileTypeIcon(item.fileFormat)
            fileArrowIv.setImageResource(fileTypeIcon)

            val split = fileInfo.fileName?.split(".")
            val typeName = split?.last()
            // The text after the last dot is the extension, so "report.v2.pdf" gives "report.v2"
            // and "pdf". A name with no dot uses the whole name as the extension.
            var fileName = fileInfo.fileName?.removeSuffix(".$typeName")

            if (!TextUtils.isEmpty(fileInfo.fileTagName)) {
                // A non-empty tag name replaces the base name but keeps the extension. With tag
                // "Minutes", "report.v2.pdf" is shown as "Minutes.pdf".
                fileName = fileInfo.fileTagName
            }
            fileName = localFileName("$fileName.$typeName")
            fileTitleTv.text = fileName

            // Format the upload time and size
            val time = CloudUtil.formatTime(
                CloudUtil.parseTime(item.uploadTime, "yyyy-MM-dd HH:mm:ss"),
                "MM-dd"
            )

            val uploaderName = item.uploaderName ?: ""
            val fileSize = CloudUtil.parseFileSize(item.fileSize)
            uploadTimeTv.text = "$time 来自$uploaderName $fileSize"
            // Check if the file is already downloaded by reading from DataStore
            val downloadRes = DataStoreUtils.readValue(item.filePath ?: "", "")

            // Stored status "1" marks a finished download. The time line then shows the local path
            // instead of date, uploader and size.
            if (downloadRes == "1") {
                val md5 = CloudUtil.getMd5Hex(item.filePath ?: "")?.substring(0, 3) ?: ""
                val fileUrl = "/sdcard/Download/$name/${fileName.removeSuffix(".$typeName")}_$md5.$typeName"
                uploadTimeTv.text = fileUrl
                sizeTv.setCompoundDrawables(completeIcon, null, null, null)
                sizeTv.setText(R.string.status_download_complete)
            } else {
                sizeTv.setCompoundDrawables(unstartIcon, null, null, null)
                sizeTv.setText(R.string.status_download_unstart)
            }
        }
    }

    fun startDownload() {
        // Reset the selection state
        binding?.fileTypeIv?.isSelected = false
        // Clearing the selection first means isItemSelected reports false once the download
        // starts.
        binding?.fileTypeIv?.visibility = GONE
        // Retrieve the download status from DataStore
        val requestUrl = fileInfo.filePath
        if (requestUrl != null) {
            // Only the statuses "", "1" and "-1" start a download. Any other stored value, such as
            // "0", leaves the row unchanged.
            val downloadRes = DataStoreUtils.readValue(requestUrl, "")

            // Download only for the statuses "", "1" and "-1"
            if (downloadRes == "" || downloadRes == "1" || downloadRes == "-1") {

                val split = fileInfo.fileName?.split(".")
                val typeName = split?.last()

                var fileName = fileInfo.fileName?.removeSuffix(".$typeName")
                // The first three characters of the path's hash are appended, so the saved name
                // looks like "Minutes_<3 chars>.pdf". This differs from the name shown by bind. An
                // empty hash result adds only "_".
                val md5 = CloudUtil.getMd5Hex(fileInfo.filePath ?: "")?.substring(0, 3) ?: ""
                if (!TextUtils.isEmpty(fileInfo.fileTagName)) {
                    fileName = fileInfo.fileTagName
                }
                fileName = localFileName("${fileName}_$md5.$typeName")
                Timber.d("fileName = $fileName")

                // Start the download process
                val viewBinding = binding
                DownloadUtil.downloadFileWithDrawables(
                    context,
                    okHttpClient!!,
                    requestUrl,
                    folderName ?: "",
                    fileName,
                    CloudUtil.getMimeType(fileInfo.fileFormat ?: ""),
                    viewBinding?.downloadProgressBar,
                    viewBinding?.progressBar,
                    viewBinding?.uploadTimeTv,
                    viewBinding?.sizeTv,
                    completeIcon,
                    pendingIcon
                )
            }
        }
    }

    /**
     * Sets the visibility of the checkbox (file type image) and the more options icon.
     *
     * @param isCheck true to show the checkbox and hide the more options icon, false otherwise.
     */
    fun setCheckVisible(isCheck: Boolean) {
        // Set visibility for the checkbox (file type image) based on the parameter
        binding?.fileTypeIv?.visibility = if (isCheck) VISIBLE else GONE

        // Set visibility for the more options icon based on the parameter
        binding?.checkboxIv?.visibility = if (isCheck) GONE else VISIBLE
    }

    fun setOkHttpClient(client: OkHttpClient) {
        okHttpClient = client
    }

    /**
     * Keeps only the last path segment, so "a/b.pdf" becomes "b.pdf" and a tag name with '/'
     * cannot point outside the download folder.
     */
    private fun localFileName(name: String): String = File(name).name

    fun setOnMoreClickListener(listener: OnMoreClickListener?) {
        onMoreClickListener = listener
    }

    interface OnMoreClickListener {
        fun onMoreClick(filePath: String, item: DownloadFileView)
    }
}
