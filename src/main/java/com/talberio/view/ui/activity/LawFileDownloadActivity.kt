/*
 * Lists a case's files grouped by user folder and folder type, lets the user tick files, and
 * downloads, re-downloads or shares them. initView requests the folders. The result comes back
 * through fileNewListLiveData in initData, which numbers folder and file names and adds one
 * FolderGroupView2 per user folder to fileDownListLl. A tick in any group later calls
 * updateSelectionUi, which rebuilds selectedItems from the view tree and sets the header and
 * bottom buttons by count. The share button and the permission-gated download step in
 * resetSelection both read selectedItems, so they depend on the last update pass.
 */
package com.talberio.view.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import app.binding.UploadFileBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.bindUiThreadCallback
import app.viewmodel.LawCaseFileListViewModel
import com.talberio.model.FileInfo
import com.talberio.model.FileItemEntity
import com.talberio.model.FileListRequest
import com.talberio.model.FolderInfo
import com.talberio.model.UserFolderInfo
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.CheckableFileView
import com.talberio.view.widget.FolderGroupView
import com.talberio.view.widget.FolderGroupView2
import com.exqoo.court.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import okhttp3.OkHttpClient
import java.io.File
import logging.Logger

/**
 * Binds activity_files_download and uses widget and initView/initData from the base activity.
 */
class LawFileDownloadActivity : BaseLawFileDownloadActivity<UploadFileBinding>(R.layout.activity_files_download) {

    private val viewModel: LawCaseFileListViewModel by viewModels()

    /**
     * One client is built on first use and handed to every FolderGroupView2 created in initData,
     * so all groups share it.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    private val fileItems: ArrayList<FileItemEntity> by lazy {
        ArrayList<FileItemEntity>()
    }

    /**
     * Used as the subfolder under the public Downloads directory when locating a file to share; a
     * null name becomes an empty path segment, which points at Downloads itself.
     */
    private val caseName: String? by lazy {
        intent.getStringExtra("caseName")
    }

    /**
     * Without this extra no folder request is sent, so the list stays empty.
     */
    private val caseId: String? by lazy {
        intent.getStringExtra("caseId")
    }

    /**
     * Passed unchanged, together with fileId, to each FolderGroupView2.
     */
    private val folderId: String? by lazy {
        intent.getStringExtra("folderId")
    }

    private val fileId: String? by lazy {
        intent.getStringExtra("fileId")
    }

    /**
     * Holds the checked file views found by the last updateSelectionUi pass; it is not updated
     * directly by taps.
     */
    private val selectedItems = ArrayList<CheckableFileView>()

    /**
     * Reloaded from DataStore on every checkSdCardPermission call, so the stored value always wins
     * over this field.
     */
    private var sdCardPermissionShown : Boolean = false


    override fun initView() {

        // Only the case id is sent; the reply arrives asynchronously through the LiveData observed
        // in initData.
        caseId?.let {
            viewModel.requestUserFolders(FileListRequest(it, null, null, null))
        }

        // The explanation banner text is set here, but the banner is only made visible by
        // checkSdCardPermission.
        binding.includeActionBar.permissionTitle.setText(R.string.permission_camera_sdcard_title)
        binding.includeActionBar.permissionContent.setText(R.string.permission_camera_sdcard_content)


        binding.backIv.setOnClickListener { finish() }
        binding.selectAllTv.setOnClickListener {
            // The mode is taken from the current label text: if it equals the literal select-all
            // text, every group is checked; any other text unchecks every group.
            var isSelectAll = binding.selectAllTv.text.toString() == "全选"
            // Walks two levels, FolderGroupView2 and then the FolderGroupView children of
            // user_content_ll, and skips other child types; the !! throws if a group lacks
            // user_content_ll.
            binding.fileDownListLl.forEachIndexed { _, view ->
                if (view is FolderGroupView2) {
                    val uLayout: LinearLayout? = view.findViewById(R.id.user_content_ll)
                    uLayout!!.forEachIndexed { _, view2 ->
                        if (view2 is FolderGroupView){
                            if (isSelectAll){
                                view2.setViewChecked(true)
                            } else {
                                view2.setViewChecked(false)
                            }
                        }
                    }
                }
            }

            // The label is flipped after the pass, so the next tap does the opposite.
            if (isSelectAll){
                binding.selectAllTv.setText(R.string.file_cancel_select_all)
            } else {
                binding.selectAllTv.setText(R.string.file_select_all)
            }
        }
        // Returns the header to its non-selection state before clearing the checks.
        binding.cancelIv.setOnClickListener {
            binding.selectAllTv.visibility = View.GONE
            binding.selectAllTv.setText(R.string.file_select_all)
            binding.backIv.visibility = View.VISIBLE
            binding.cancelIv.visibility = View.GONE

            binding.fileDownListLl.forEachIndexed { _, view ->
                if (view is FolderGroupView2) {
                    val uLayout: LinearLayout? = view.findViewById(R.id.user_content_ll)
                    uLayout!!.forEachIndexed { _, view2 ->
                        if (view2 is FolderGroupView){
                            //FolderGroupView true 为全部都选中，那么点击，执行取消选中
                            if (view2.isAllChecked()) {
                                view2.setViewChecked(false)
                            } else {
                                // A partly checked group is cleared one file at a time through
                                // content_ll, so both branches end with every file unchecked.
                                val layout: LinearLayout? = view2.findViewById(R.id.content_ll)
                                layout!!.forEachIndexed { _, view3 ->
                                    if (view3 is CheckableFileView){
                                        view3.setViewCheck(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Shares only the first selected file. updateSelectionUi shows this button only when
        // exactly one downloaded file is selected.
        binding.openFilesOtherBtn.setOnClickListener {

            if (selectedItems.isEmpty()){
                return@setOnClickListener
            }


            var item = selectedItems[0].fileInfo

            //得到当前附件的类型
            val type = CloudUtil.getFileMimeFilter(item.fileFormat)

            Logger.log("fileName= ${item.fileName} , fileFormat = ${item.fileFormat}")

            //查询当前附件的路径
            var uri: Uri? = null
            // The URI for Downloads/<caseName>/<fileTagName>.<fileFormat> is built three ways: a
            // file URI below API 24, a MediaStore lookup from 29, and a FileProvider content URI
            // in between. For example, caseName "A" with "1-2 Report" and "pdf" names
            // Download/A/1-2 Report.pdf.
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(File(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),caseName ?:""), "${item.fileTagName}.${item.fileFormat}"))
            } else if (Build.VERSION.SDK_INT >= 29) {
                val queryUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                val selection = "${MediaStore.Downloads.DISPLAY_NAME}=? AND ${MediaStore.Downloads.RELATIVE_PATH}=?"
                // RELATIVE_PATH values end with a slash, so "/" is appended; caseName "A" gives
                // "Download/A/".
                val selectionArgs = arrayOf("${item.fileTagName}.${item.fileFormat}", "${File(Environment.DIRECTORY_DOWNLOADS, caseName ?: "").path}/")
                val projection = arrayOf(MediaStore.Downloads._ID)
                var cursor = contentResolver.query(queryUri, projection, selection, selectionArgs, null)
                // If no Downloads row in the case folder has that display name, uri stays null and the chooser is
                // still started.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                    val id = cursor.getInt(columnIndex)
                    // The row id is turned into a content URI in the external Files collection.
                    uri = MediaStore.Files.getContentUri("external", id.toLong())
                }
                cursor?.close()
            } else {
                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),caseName ?:"")
                val cloudFile = File(file, "${item.fileTagName}.${item.fileFormat}")
                uri = FileProvider.getUriForFile(this, "${packageName}.provider", cloudFile)
            }

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            // The read-grant flag lets the receiving app open a content URI; intent.type comes
            // from the file's format via CloudUtil.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = type
            val chooserIntent = Intent.createChooser(intent, "分享文件")
            startActivity(chooserIntent)
        }

        // Both download buttons go through the permission check; the downloads themselves start in
        // resetSelection once access is granted.
        binding.redownFilesOtherBtn.setOnClickListener {
            checkSdCardPermission()
        }

        binding.downSelectFileBtn.setOnClickListener {
            checkSdCardPermission()
        }

    }



    /**
     * Rebuilds selectedItems from scratch by collecting every checked CheckableFileView found in
     * content_ll inside each FolderGroupView, then shows one of three header and button layouts by
     * count.
     */
    private fun updateSelectionUi(){

        selectedItems.clear()
        binding.fileDownListLl.forEachIndexed { _, view ->
            if (view is FolderGroupView2){
                val uLayout: LinearLayout? = view.findViewById(R.id.user_content_ll)
                uLayout!!.forEachIndexed { _, uView ->
                    if (uView is FolderGroupView){
                        val layout: LinearLayout? = uView.findViewById(R.id.content_ll)
                        layout!!.forEachIndexed { _, fView ->
                            if (fView is CheckableFileView){
                                // The safe cast makes any non-Boolean result count as unchecked.
                                val isCheck = fView.isChecked() as? Boolean
                                if (isCheck == true){
                                    selectedItems.add(fView)
                                }
                            }
                        }
                    }
                }
            }
        }

        Logger.log("size -- ${selectedItems.size}")
        when (selectedItems.size) {
            0 -> {


                // With nothing selected, selection mode is kept, showing a count of 0, only while
                // the select-all label is visible, as after unchecking everything. Otherwise the
                // plain list title and back button return.
                if (binding.selectAllTv.isVisible){
                    binding.backIv.visibility = View.GONE
                    binding.cancelIv.visibility = View.VISIBLE
                    binding.titleTv.text = "已选择${selectedItems.size}个文件"
                } else {
                    binding.backIv.visibility = View.VISIBLE
                    binding.cancelIv.visibility = View.GONE
                    binding.titleTv.setText(R.string.download_list)
                }

                binding.bottomCl.visibility = View.GONE

            }

            1 -> {

                var item = selectedItems[0]
                binding.bottomCl.visibility = View.VISIBLE

                // For one file, a downloaded file offers re-download and open, and a file not yet
                // downloaded offers download only.
                if (item.isFileDownloaded()) {
                    binding.redownFilesOtherBtn.visibility = View.VISIBLE
                    binding.openFilesOtherBtn.visibility = View.VISIBLE
                    binding.downSelectFileBtn.visibility = View.GONE
                } else {
                    binding.redownFilesOtherBtn.visibility = View.GONE
                    binding.openFilesOtherBtn.visibility = View.GONE
                    binding.downSelectFileBtn.visibility = View.VISIBLE
                }
                binding.backIv.visibility = View.GONE
                binding.cancelIv.visibility = View.VISIBLE
                binding.titleTv.text = "已选择1个文件"
                binding.selectAllTv.visibility = View.VISIBLE

            }

            else -> {

                // Two or more files offer only download, so sharing is reachable only with a
                // single selection.
                binding.bottomCl.visibility = View.VISIBLE
                binding.redownFilesOtherBtn.visibility = View.GONE
                binding.openFilesOtherBtn.visibility = View.GONE
                binding.downSelectFileBtn.visibility = View.VISIBLE
                binding.backIv.visibility = View.GONE
                binding.cancelIv.visibility = View.VISIBLE
                binding.titleTv.text = "已选择${selectedItems.size}个文件"
                binding.selectAllTv.visibility = View.VISIBLE

            }
        }

    }


    /**
     * The banner appears only the first time the permission is missing. The flag is saved before
     * the banner is shown, so later calls skip it, while the permission request itself runs on
     * every call.
     */
    private fun checkSdCardPermission() {
        // A null stored value is read as false.
        sdCardPermissionShown  = (DataStoreUtils.readValue("PermissionSdCardShow", false) ?: false) as Boolean
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
            && sdCardPermissionShown == false) {
            DataStoreUtils.saveSyncData("PermissionSdCardShow", true)
            binding.includeActionBar.permissionLayout.visibility = View.VISIBLE
        }
        requestWriteStoragePermission()
    }

    private fun requestWriteStoragePermission() {
        XXPermissions.with(this)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                // Only a permanent denial opens the system permission page; an ordinary denial
                // leaves the banner as it is.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(this@LawFileDownloadActivity, permissions)
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // Work continues only when every requested permission is granted; a partial
                    // grant shows a toast instead.
                    if (allGranted) {
                        resetSelection()
                    } else {
                        CloudUtil.showToast("为确保正常使用，请打开存储权限", true)
                    }
                }
            })
    }

    /**
     * Hides the banner and starts a download for each entry that is still checked, rechecking
     * because ticks may have changed since the last scan. It then unchecks the entry and restores
     * the list header.
     */
    private fun resetSelection(){
        binding.includeActionBar.permissionLayout.visibility = View.GONE
        for (item in selectedItems){
            if (item.isChecked() as? Boolean == true){
                item.startDownload()
            }
            item.setViewCheck(false)
        }
        binding.selectAllTv.setText(R.string.file_select_all)
        binding.titleTv.setText(R.string.download_list)
        binding.selectAllTv.visibility = View.GONE
        binding.backIv.visibility = View.VISIBLE
        binding.cancelIv.visibility = View.GONE
    }

    /**
     * Turns each folder list reply into views and ties the loading indicator to the view model.
     */
    override fun initData() {

        LiveDataObserver.observe(this, viewModel.fileNewListLiveData){ data ->
            if (data != null){
                fileItems.clear()
                val listData = ArrayList<UserFolderInfo>()

                // Adds positional prefixes only when they are missing, so re-emitted objects do
                // not get a second prefix. The second folder "Evidence" becomes "02 Evidence" and
                // its third file "Photo" becomes "2-3 Photo"; a tenth folder gets "010 ".
                data.list?.forEachIndexed { uIndex, userFolderInfo ->
                    val newFiltered = ArrayList<FolderInfo>()
                    userFolderInfo.folderInfo?.forEachIndexed { tIndex, typeItem ->
                        val folderPrefix = "0${tIndex + 1} "
                        if (typeItem.folderName?.startsWith(folderPrefix) != true) {
                            typeItem.folderName = "$folderPrefix${typeItem.folderName}"
                        }
                        val files = ArrayList<FileInfo>()
                        typeItem.fileInfos?.forEachIndexed { fIndex, fileInfo ->
                            val filePrefix = "${tIndex + 1}-${fIndex + 1} "
                            if (fileInfo.fileTagName?.startsWith(filePrefix) != true) {
                                fileInfo.fileTagName = "$filePrefix${fileInfo.fileTagName}"
                            }
                            files.add(fileInfo)
                        }
                        // The prefixed fileTagName is also the file name that the share button
                        // looks for under Downloads.
                        typeItem.fileInfos = files
                        newFiltered.add(typeItem)
                    }
                    userFolderInfo.folderInfo = newFiltered
                    listData.add(userFolderInfo)
                }

                // One FolderGroupView2 is appended per user folder. Existing children of
                // fileDownListLl are removed first.
                binding.fileDownListLl.removeAllViews()
                for ((index, item) in listData.withIndex()) {
                    val folderSelectView = FolderGroupView2(this)
                    folderSelectView.showUserFolder(caseName, httpClient, item, folderId, fileId)
                    // Every check change in a group schedules a full rescan 150 ms later on that
                    // group's view instead of running it inside the callback.
                    folderSelectView.anyCheckListener = object : FolderGroupView2.AnyCheckListener2 {
                        override fun onUserCheck() {
                            Logger.log("userCheck")
                            folderSelectView.postDelayed({
                                updateSelectionUi()
                            }, 150)
                        }
                    }
                    binding.fileDownListLl.addView(folderSelectView)

                }
            }
        }

        // Shows the base widget while the loading flag is true and dismisses it for false or null.
        bindUiThreadCallback(viewModel.loading, this) {
            when (it) {
                true -> widget.show()
                else -> widget.dismiss()
            }
        }

    }

}
