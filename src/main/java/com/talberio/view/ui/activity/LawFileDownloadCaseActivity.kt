/*
 * Shows the files of one case as a list of download rows and lets the user download or share them.
 * The case id from the launching intent drives a file-list request in initView; initData observes
 * the result, flattens it into fileItems and rebuilds the rows through addFileViews. Downloads
 * start only after the storage-permission callback is granted, either for every checked row or for
 * the single row picked in the action sheet. Sharing looks up the downloaded file under
 * Downloads/caseName and sends its URI through a chooser.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.forEach
import com.talberio.model.FileItemEntity
import com.talberio.model.FileListRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.DownloadDialog
import com.talberio.view.widget.DownloadFileView
import com.exqoo.court.R
import app.binding.AbstractFileDownloadBinding
import app.util2.bindUiThreadCallback as observeValue
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.TimeUnit
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.meeting.control.DataStoreUtils
import app.util2.observeLiveData
import app.viewmodel.LawCaseFileListViewModel

class LawFileDownloadCaseActivity : BaseLawFileDownloadCaseActivity<AbstractFileDownloadBinding>(R.layout.activity_files_download_old) {

    /**
     * True while the rows show their checkboxes and the download button is visible. The more icon
     * toggles it, and the download button resets it to false.
     */
    private var selectMode: Boolean = false

    private val viewModel: LawCaseFileListViewModel by viewModels()

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    /**
     * Shared by initData, which refills it, and addFileViews, whose delayed runnable reads it 500
     * ms later. The runnable therefore sees the list as it is then, not when it was posted.
     */
    private val fileItems: ArrayList<FileItemEntity> by lazy { ArrayList() }

    /**
     * Names the subfolder under the public Downloads directory that the share branch searches, and
     * is passed to each row's bind. Where it is used it is mostly replaced by an empty string when
     * null.
     */
    private val caseName by lazy { intent.getStringExtra("caseName") }
    private val caseId by lazy { intent.getStringExtra("caseId") }

    private val actionSheet: DownloadDialog by lazy {
        DownloadDialog(this)
    }

    private val completeIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.status_download_complete,null)
    }
    private val failIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.status_download_fail,null)
    }
    private val unstartIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(resources, R.drawable.status_download_unstart,null)
    }

    /**
     * Sets each icon's bounds to its intrinsic width and height before the icons are passed to the
     * rows' bind. The safe calls skip any drawable that failed to load.
     */
    private fun setIconBounds() {
        completeIcon?.setBounds(0,0,completeIcon!!.intrinsicWidth,completeIcon!!.intrinsicHeight)
        failIcon?.setBounds(0,0,failIcon!!.intrinsicWidth,failIcon!!.intrinsicHeight)
        unstartIcon?.setBounds(0,0,unstartIcon!!.intrinsicWidth,unstartIcon!!.intrinsicHeight)
    }

    /**
     * With a row, a grant starts that row's download through cancelItemDownload. Without one, a
     * grant starts every checked row through resetItemStates. Either way nothing downloads until
     * the callback reports allGranted.
     */
    private fun requestStoragePermission(downloadFileView: DownloadFileView? = null) {
        // 申请写权限
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Only a permanent denial opens the system permission page. An ordinary
                        // denial does nothing beyond the library's default handling.
                        if (doNotAskAgain) {
                            XXPermissions.startPermissionActivity(this@LawFileDownloadCaseActivity, permissions)
                        }
                    }

                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        if (allGranted)
                            if (downloadFileView != null) {
                                cancelItemDownload(downloadFileView)
                            } else {
                                resetItemStates()
                            }
                        else CloudUtil.showToast("为确保正常使用，请打开存储权限", true)
                    }
                })
    }

    private fun addFileViews() {
        // 下载使用 120 秒超时
        val timeoutClient = okHttpClient.newBuilder().connectTimeout(120L, TimeUnit.SECONDS).readTimeout(120L, TimeUnit.SECONDS).writeTimeout(120L, TimeUnit.SECONDS).build()
        // Each run clears the layout first, so a repeated emission replaces the rows instead of
        // appending to them.
        binding.fileListLayout.postDelayed({
            binding.fileListLayout.removeAllViews()
            fileItems.forEach { item ->
                item.filePath?.let {
                    // For every item with a filePath, the stored entry under that path is removed
                    // unless its value is exactly "1". Kept entries survive the rebuild.
                    if (DataStoreUtils.readValue(it, "") != "1") {
                        DataStoreUtils.remove(it)
                    }
                }
                DownloadFileView(this).also { downloadFileView ->
                    downloadFileView.setOkHttpClient(timeoutClient)
                    downloadFileView.bind(item, caseName ?: "", completeIcon, failIcon, unstartIcon)
                    // The row's own item is bound into the action sheet here, so the sheet's later
                    // callback carries that item's paths and type together with the target view.
                    downloadFileView.setOnMoreClickListener(object : DownloadFileView.OnMoreClickListener {
                            override fun onMoreClick(url: String, view: DownloadFileView) {
                                actionSheet.setTarget(view)
                                actionSheet.bindFileInfo(item)
                                actionSheet.show()
                            }

                        })
                }.let { downloadFileView ->
                    binding.fileListLayout.addView(downloadFileView)
                }
            }
        }, 500)
    }

    private fun resetItemStates() {
        binding.fileListLayout.forEach { v ->
            if (v is DownloadFileView) {
                // Comparing with true makes a null selection state count as unselected. The
                // checkbox is hidden on every row, whether or not it started.
                if (v.isItemSelected() == true) {
                    v.startDownload()
                }
                v.setCheckVisible(false)
            }
        }
    }

    /**
     * Despite the name, this starts the given row's download. A null row is ignored.
     */
    private fun cancelItemDownload(downloadFileView: DownloadFileView?) {
        downloadFileView?.let {
            it.startDownload()
        }
    }

    override fun initView() {
        caseId?.let {
            // The request is sent only when the intent carried a caseId. The other three request
            // fields are left null.
            viewModel.requestFileGroups(FileListRequest(it, null, null, null))
        }
        setIconBounds()
        binding.includedActionBar.moreIcon.visibility = View.VISIBLE
        binding.includedActionBar.rightText.visibility = View.GONE
        binding.includedActionBar.moreIcon.setImageResource(R.drawable.check_more)
        binding.includedActionBar.titleText.text = "下载列表"
        binding.includedActionBar.moreIcon.setOnClickListener {
            // Checkbox visibility is set from the old value before selectMode flips. So the first
            // tap shows checkboxes and the download button, and the second hides both.
            binding.fileListLayout.forEach {
                if (it is DownloadFileView) {
                    it.setCheckVisible(!selectMode)
                }
            }
            selectMode = !selectMode
            binding.downloadButton.visibility = if (!selectMode) View.GONE else View.VISIBLE
        }

        binding.downloadButton.setOnClickListener {
            // Leaving select mode here does not hide the checkboxes. resetItemStates does that
            // once permission is granted.
            selectMode = false
            requestStoragePermission()
            binding.downloadButton.visibility = View.GONE
        }

        actionSheet.setListener(object : DownloadDialog.Listener {
            override fun onAction(actionMode: Int, localFilePath: String?, filePath: String?, target: DownloadFileView?, fileType: String?) {
                // Mode 0 shares the local copy and mode 1 downloads the target row. Any other mode
                // is ignored.
                when (actionMode) {
                    0 -> {
                        val fileMimeFilter = CloudUtil.getFileMimeFilter(fileType)
                        // The URI source depends on the API level. Below 24 it is a plain file
                        // URI. From 29 it comes from a MediaStore Downloads lookup by display
                        // name in the case folder. From 24 to 28 it comes from FileProvider under
                        // the authority "<packageName>.provider".
                        val uri: Uri? = when {
                            Build.VERSION.SDK_INT < 24 -> {
                                val parentDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), caseName)
                                Uri.fromFile(File(parentDir, localFilePath))
                            }
                            Build.VERSION.SDK_INT >= 29 -> {
                                val cursor = contentResolver.query(
                                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                                        arrayOf(MediaStore.Downloads._ID),
                                        MediaStore.Downloads.DISPLAY_NAME + "=? AND " + MediaStore.Downloads.RELATIVE_PATH + "=?",
                                        arrayOf(localFilePath, "${File(Environment.DIRECTORY_DOWNLOADS, caseName ?: "").path}/"),
                                        null
                                )
                                // Only the first matching row is used. If none matches, the URI
                                // stays null and the chooser is still launched without a stream.
                                val fileUri = if (cursor?.moveToFirst() == true) {
                                    MediaStore.Files.getContentUri("external", cursor.getInt(cursor.getColumnIndex(MediaStore.Downloads._ID))
                                            .toLong())
                                } else {
                                    null
                                }
                                cursor?.close()
                                fileUri
                            }
                            else -> {
                                val parentFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), caseName ?: "")
                                // FileProvider.getUriForFile throws IllegalArgumentException when
                                // the file lies outside the paths configured for this authority.
                                FileProvider.getUriForFile(this@LawFileDownloadCaseActivity, "${packageName}.provider", File(parentFile, localFilePath ?: ""))
                            }
                        }
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        // This grant lets the app chosen in the chooser read the content or
                        // FileProvider URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.type = fileMimeFilter
                        val shareIntent = Intent.createChooser(intent, "分享文件")
                        startActivity(shareIntent)
                    }
                    1 -> {
                        requestStoragePermission(target)
                    }
                }
            }

        })

    }

    override fun initData() {
        // Each emission clears fileItems and then appends every fileList of every group in order.
        // Null groups or null lists add nothing, and an empty result still rebuilds an empty
        // layout.
        observeLiveData(viewModel.fileListLiveData) {
            it?.let {
                fileItems.clear()
                it.list?.forEach {
                    it.fileList?.forEach {
                        fileItems.add(it)
                    }
                }
                addFileViews()
            }
        }
        // The loading flag shows widget while true and dismisses it while false.
        viewModel.loading.observeValue(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }
}
