/*
 * Implements DownloadListener, recording state in DataStoreUtils per URL and showing the result in
 * text views with a leading icon. The stored value is "0" at start, "1" on completion and "-1" on
 * error. start and onError post to the UI thread only when the context is an AppCompatActivity; in
 * any other context they neither save nor update views. onComplete and onProgress touch views
 * directly and need the main thread. Unlike ProgressListenerA, it leaves the bar's progress value
 * as it was and writes the saved file's path into filePath.
 */
package com.talberio.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.download.DownloadListener
import logging.Logger
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R

class ProgressListenerB(
    private val context: Context,
    private val url: String,
    private val statusMsg: TextView?,
    private val progressBar: ProgressBar?,
    private val progressBar2: ProgressBar?,
    private val filePath: TextView?,
    private val fileDir: String,
    private val fileName: String,
    private val completeIcon: Drawable?,
    private val failIcon: Drawable?
) : DownloadListener {

    /**
     * setCompoundDrawables draws using the icon's existing bounds, so failIcon must have had
     * setBounds called or nothing appears.
     */
    private fun showErrorState(errorMsg: String?, url: String, progressBar: ProgressBar?, progressBar2: ProgressBar?, statusMsg: TextView?, failIcon: Drawable?) {
        Logger.tree.debug("errorMsg = $errorMsg")
        DataStoreUtils.saveSyncData(url, "-1")
        progressBar?.apply { visibility = ProgressBar.GONE }
        progressBar2?.apply { visibility = ProgressBar.GONE }
        statusMsg?.apply {
            visibility = TextView.VISIBLE
            setText(R.string.status_download_fail)
            setCompoundDrawables(failIcon, null, null, null)
        }
    }

    private fun showStartState(url: String, statusMsg: TextView?, progressBar: ProgressBar?) {
        DataStoreUtils.saveSyncData(url, "0")
        statusMsg?.visibility = TextView.GONE
        progressBar?.visibility = ProgressBar.VISIBLE
    }

    override fun onError(s: String?) {
        val context = context
        if (context is AppCompatActivity) {
            context.runOnUiThread {
                showErrorState(s, url, progressBar, progressBar2, statusMsg, failIcon)
            }
        }
    }

    /**
     * The path text is built from fileDir and fileName; for example, fileDir "docs" and fileName
     * "a.pdf" give /sdcard/Download/docs/a.pdf. Like failIcon, completeIcon needs bounds set
     * beforehand.
     */
    override fun onComplete(s: String?) {
        progressBar?.progress = 100
        DataStoreUtils.saveSyncData(url, "1")
        filePath?.text = "/sdcard/Download/$fileDir/$fileName"
        progressBar?.apply { visibility = ProgressBar.GONE }
        statusMsg?.apply {
            visibility = TextView.VISIBLE
            setText(R.string.status_download_complete)
            setCompoundDrawables(completeIcon, null, null, null)
        }
    }

    /**
     * The first update hides the second bar; after that, only the main bar's value changes.
     */
    override fun onProgress(i: Int) {
        progressBar?.progress = i
        if (progressBar2 != null) {
            if (progressBar2.visibility == ProgressBar.VISIBLE) {
                progressBar2.visibility = ProgressBar.GONE
            }
        }
    }

    override fun start() {
        val context = context
        if (context is AppCompatActivity) {
            context.runOnUiThread {
                showStartState(url, statusMsg, progressBar)
            }
        }
    }
}
