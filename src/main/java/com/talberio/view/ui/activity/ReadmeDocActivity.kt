/*
 * Shows the app's PDF user manual, downloading it from a path under the stored base URL into local
 * storage when needed. initView loads the cached file directly only when the stored PreVersionCode
 * equals the current version code and the file exists; otherwise it starts a download. The
 * download listener drives the progress widget, and its onPosition callback records the current
 * version code and loads the file into the PDF view, so a later visit can skip the download.
 */
package com.talberio.view.ui.activity

import android.view.View
import app.base.BaseBindingActivity
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import app.binding.PdfBinding
import app.download.DownloadListener2
import app.download.DownloadManager
import app.download.DownloadProgress
import storage.FileStorage
import logging.Logger
import app.meeting.control.DataStoreUtils

class ReadmeDocActivity: BaseBindingActivity<PdfBinding>(R.layout.activity_readme_doc) {

    /**
     * Read lazily and shared by initView and the listener, so both compare and store the same
     * value.
     */
    private val versionCodeLazy by lazy {
        CloudUtil.getVersionCode()
    }

    private val manualUrl =
        "${DataStoreUtils.readStringData("finalBaseUrl", "")}/micro-apps/micro-dep-librarys/manual/client_app_manual.pdf"

    /**
     * Queues the download, registers the listener and shows the widget, which the listener
     * dismisses on error or completion.
     */
    private fun startDownload(){
        DownloadManager.getInstance().download(manualUrl,
            FileStorage.getFile("client_app_manual.pdf"), "",-1)
        DownloadManager.getInstance().addListener(downloadListener)
        widget.show()
    }


    private fun closeActivity(view: View){
        finish()
    }

    override fun initView() {
        binding.actionBar.apply {
            backIv.visibility = View.VISIBLE
            backIv.setOnClickListener(::closeActivity)
            titleTv.text = "使用手册"
        }
        // A missing key reads as the default 0, which forces a download unless the version code is
        // itself 0.
        val preVersionCode = DataStoreUtils.readIntData("PreVersionCode", 0)
        if(preVersionCode == null || preVersionCode != versionCodeLazy){
            startDownload()
        }else{
            val file = FileStorage.getFile("client_app_manual.pdf")
            if(!file.exists()){
                startDownload()
            }else{
                binding.pdfView.fromFile(file).load()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the shared DownloadManager instance from calling back into a
        // destroyed activity.
        DownloadManager.getInstance().removeListener(downloadListener)
    }

    override fun initData() {

    }

    private val downloadListener = object : DownloadListener2(){
        override fun onError(url: String?, error: Throwable?, fileName: String) {
            super.onError(url, error, fileName)
            Logger.instance.writeLog("onError")
            runOnUiThread{
                widget.dismiss()
            }
        }

        override fun onStateChanged(downloadStatus: DownloadProgress?) {
            super.onStateChanged(downloadStatus)
            runOnUiThread{
                widget.show()
            }
        }

        override fun onPosition(url: String?, fileName: String, position: Int) {
            super.onPosition(url, fileName, position)
            // Storing the version here marks the cached file as current; the file is then loaded
            // and the widget dismissed on the UI thread.
            DataStoreUtils.saveSyncData("PreVersionCode", versionCodeLazy)
            runOnUiThread{
                binding.pdfView.fromFile(FileStorage.getFile("client_app_manual.pdf")).load()
                widget.dismiss()
            }
        }
    }
}
