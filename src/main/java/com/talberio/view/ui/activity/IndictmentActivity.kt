/*
 * Shows a list of sample documents fetched through IndictmentViewModel, lets the user expand list
 * rows or open a row in IndictmentPdfActivity, and downloads the full document bundle so it can be
 * shared as a PDF. loadIndictments fills the indictment field and the adapter, which the
 * download-all click then reads. DownloadManager events arrive in downloadListener, which is
 * registered in initView and removed in onDestroy. The resumed flag, set in onResume and cleared
 * in onPause, decides whether an event updates the UI now. A finished download that arrives while
 * paused is kept in pendingShareFileName and shared on the next resume.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.TipIndictmentBaseBinding
import app.download.DownloadListener2
import app.download.DownloadManager
import app.download.DownloadProgress
import app.util2.IntentHelper
import app.viewmodel.IndictmentViewModel
import adapter.TipIndictmentAdapter
import storage.FileStorage
import logging.Logger
import com.talberio.model.IndictmentEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.IndictmentDialog
import com.exqoo.court.R

// 示范文本下载
class IndictmentActivity : IndictmentBaseActivity<TipIndictmentBaseBinding>(R.layout.activity_indictment),
    View.OnClickListener {
    /**
     * Stays null until the loadIndictments callback runs, and the download-all click does nothing
     * while it is null.
     */
    private var indictment: IndictmentEntity? = null

    private val viewModel: IndictmentViewModel by viewModels()

    /**
     * Created on the first click that shows the dialog, not when the activity starts.
     */
    private val dialog: IndictmentDialog by lazy {
        IndictmentDialog(this)
    }

    private val adapter: TipIndictmentAdapter by lazy {
        TipIndictmentAdapter()
    }

    // 当前展开项的位置，-1 表示没有
    private var selectedPosition = -1

    // 下载监听
    private val downloadListener = object : DownloadListener2() {

        // Cleanup happens only while resumed: the target file and its ".tmp" sibling are deleted,
        // so the next download-all click finds no file and downloads again. While paused, the
        // error is only logged.
        override fun onError(url: String?, throwable: Throwable?, fileName: String) {
            super.onError(url, throwable, fileName)
            Logger.log("onError isResume= $resumed")
            runOnUiThread {
                if (resumed) {
                    val file = FileStorage.getSuSongFile(fileName)
                    FileStorage.getSuSongFile(fileName + ".tmp").delete()
                    file.delete()
                    CloudUtil.showToast("获取文件失败，请重试")
                    widget.dismiss()
                }
            }
        }

        // Each state change shows widget with "下载中" while resumed; changes that arrive while
        // paused are dropped.
        override fun onStateChanged(progress: DownloadProgress?) {
            super.onStateChanged(progress)
            runOnUiThread {
                if (resumed) {
                    widget.setMessage("下载中")
                    widget.show()
                }
            }
        }

        // When resumed, any reported file is shared at once. When paused, only a name equal to the
        // current docFullName is saved for later, and other names are dropped.
        override fun onPosition(url: String?, fileName: String, position: Int) {
            super.onPosition(url, fileName, position)
            runOnUiThread {
                if (resumed) {
                    shareFile(fileName)
                    widget.dismiss()
                } else if (fileName == indictment?.docFullName) {
                    pendingShareFileName = fileName
                }
            }
        }
    }


    // 开始下载
    private fun startDownload(url: String, fileName: String) {
        val fileDir = "SuSongDir"
        val file = FileStorage.getFileInDir(fileName, fileDir)
        // Progress and results come back through downloadListener, not through a return value.
        DownloadManager.getInstance().download(url, file, fileName, -1)
    }

    // 请求示范文档
    private fun loadIndictments() {
        val path = "https://backend.example/dep-librarys-segment/mock/DownloadCenter.json"
        // Each callback replaces the stored entity and the adapter's whole list.
        viewModel.getIndictment(path) {
            indictment = it
            adapter.setList(it.docList)
        }
    }

    private fun onItemClick(view: View, position: Int) {
        val item = adapter.getItem(position)
        when (view.id) {
            // 打开答辩状
            R.id.dabian_tv -> IntentHelper.startActivityWithExtras(this, IndictmentPdfActivity::class.java,
                "SuSongEntity" to item,
                "QiSu" to false)

            // 打开诉状
            R.id.qisu_tv -> IntentHelper.startActivityWithExtras(this, IndictmentPdfActivity::class.java,
                "SuSongEntity" to item,
                "QiSu" to true)

            // 展开收起
            R.id.tip_arrow_iv,
            R.id.tip_title_tv,
            -> {
                // Example: row 2 is open and row 5 is tapped, so row 2 closes, row 5 toggles open,
                // and selectedPosition becomes 5. Tapping row 5 again only toggles row 5 closed,
                // and selectedPosition stays 5.
                if (selectedPosition != position) {
                    if (selectedPosition != -1) {
                        // 关闭之前选择的项
                        val previousSelectedItem = this.adapter.getItem(selectedPosition)
                        // The previous row is rebound only if it is still expanded, for example
                        // when it was not already closed by a second tap.
                        if (previousSelectedItem.isExpanded) {
                            previousSelectedItem.isExpanded = false
                            this.adapter.notifyItemChanged(selectedPosition)
                        }
                    }
                    // 打开新选择的项
                    item.isExpanded = !item.isExpanded
                    this.adapter.notifyItemChanged(position)
                } else {
                    // 切换当前选择的项
                    item.isExpanded = !item.isExpanded
                    this.adapter.notifyItemChanged(position)
                }
                selectedPosition = position
            }
        }
    }

    // 分享文件
    private fun shareFile(fileName: String) {
        val path = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(FileStorage.getSuSongFile(fileName))
        } else {
            val file = FileStorage.getSuSongFile(fileName)
            FileProvider.getUriForFile(this, "${packageName}.provider", file)
        }
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addCategory(Intent.CATEGORY_DEFAULT)
            putExtra(Intent.EXTRA_STREAM, path)
            // Without this grant, the receiving app could not read the content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The MIME type is always PDF, whatever the file name is.
            type = "application/pdf"
        }
        val chooser = Intent.createChooser(intent, "分享文件")
        startActivity(chooser)
    }

    override fun initView() {
        binding.actionBar.let {
            it.itemSubtitleTv.text = "示范文本下载"
            it.itemTitleTv.visibility = View.VISIBLE
            it.itemIconIv.visibility = View.VISIBLE
            it.itemIconIv.setImageResource(R.drawable.icon_help)
            it.itemIconIv.setOnClickListener(this)
        }
        binding.downloadAllTv.setOnClickListener(this)
        binding.tipIndictmentRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.tipIndictmentRecyclerView.adapter = adapter

        // Child-view clicks are passed on with the adapter position, and onItemClick tells them
        // apart by view id.
        adapter.setOnItemChildClickListener { _, view, position ->
            onItemClick(view, position)
        }
        // The listener is registered before the list loads and stays registered until onDestroy.
        DownloadManager.getInstance().addListener(downloadListener)
        loadIndictments()
    }

    override fun initData() = Unit

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.getInstance().removeListener(downloadListener)
    }

    /**
     * Starts false, so download events before the first onResume take the paused branches.
     */
    private var resumed = false

    // This screen's own download (docFullName) that completed while paused, shared once the
    // activity resumes.
    private var pendingShareFileName: String? = null
    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The field is cleared before sharing, so a later resume cannot share the same file a
        // second time.
        pendingShareFileName?.let {
            pendingShareFileName = null
            shareFile(it)
            widget.dismiss()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.right_iv -> {
                dialog.show()
            }
            // 全部下载
            R.id.download_all_tv -> {
                // Does nothing until loadIndictments has stored an entity.
                val indictment = this.indictment ?: return
                // A null name becomes the empty string, which is then passed to getSuSongFile.
                val docFullName = indictment.docFullName ?: ""
                val file = FileStorage.getSuSongFile(docFullName)
                // 判断文件是否存在
                if (file.exists()) {
                    // 存在。判断文件大小
                    if (file.length() == 0L) {
                        // 文件大小为0，删除文件，重新下载
                        FileStorage.getSuSongFile(indictment.docFullName + ".tmp").delete()
                        file.delete()
                        // The full URL is the fixed host prefix followed by docFullURL.
                        val docFullURl = "https://backend.example/" + indictment.docFullURL
                        val fileName = indictment.docFullName ?: ""
                        startDownload(docFullURl, fileName)
                    } else {
                        // 文件大小不为0，分享
                        shareFile(indictment.docFullName ?: "")
                    }
                } else {
                    // 不存在。下载文件
                    val docFullURl = "https://backend.example/" + indictment.docFullURL
                    // With no local file, the download starts and sharing happens later through
                    // downloadListener.onPosition.
                    val fileName = indictment.docFullName ?: ""
                    startDownload(docFullURl, fileName)
                }
            }
        }
    }
}
