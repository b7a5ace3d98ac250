/*
 * Implements DownloadListener by mirroring download state into the caller's views and into
 * DataStoreUtils, keyed by URL. The stored value is "0" at start, "1" on completion and "-1" on
 * error. start and onError post their view changes through runOnUiThread, and only when the
 * context is an AppCompatActivity; otherwise they do nothing, not even the save. onComplete and
 * onProgress change views on the calling thread, so they must be called on the main thread;
 * DownloadUtil calls onComplete that way. On error or completion the checkbox is shown again.
 */
package com.talberio.utils

import android.content.Context
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.download.DownloadListener
import logging.Logger
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R

class ProgressListenerA(
    private val context: Context,
    private val url: String,
    private val statusMsg: TextView?,
    private val progressBar: ProgressBar?,
    private val progressBar2: ProgressBar?,
    private val operationCallback: CheckBox?
) : DownloadListener {

    /**
     * Hides both bars and resets progress to 0, so a retry starts from an empty bar. It then shows
     * the failure text in the error colour and makes the checkbox visible again.
     */
    private fun showErrorState(errorMsg: String?, url: String, progressBar: ProgressBar?, progressBar2: ProgressBar?, statusMsg: TextView?, context: Context, operationCallback: CheckBox?) {
        Logger.tree.debug("errorMsg = $errorMsg")
        DataStoreUtils.saveSyncData(url, "-1")
        progressBar?.apply {
            visibility = ProgressBar.GONE
            progress = 0
        }
        progressBar2?.visibility = ProgressBar.GONE
        statusMsg?.apply {
            visibility = TextView.VISIBLE
            setTextColor(ContextCompat.getColor(context, R.color.color_e34d59))
            setText(R.string.status_download_fail)
        }
        operationCallback?.visibility = CheckBox.VISIBLE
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
                showErrorState(s, url, progressBar, progressBar2, statusMsg, context, operationCallback)
            }
        }
    }

    /**
     * The bar is set to 100, then hidden and reset to 0, so it shows as empty the next time it
     * appears.
     */
    override fun onComplete(s: String?) {
        progressBar?.progress = 100
        DataStoreUtils.saveSyncData(url, "1")
        progressBar?.apply {
            visibility = ProgressBar.GONE
            progress = 0
        }
        statusMsg?.apply {
            visibility = TextView.VISIBLE
            setTextColor(ContextCompat.getColor(this@ProgressListenerA.context, R.color.color_999999))
            setText(R.string.status_download_complete)
        }
        operationCallback?.visibility = CheckBox.VISIBLE
    }

    /**
     * The first progress value hides the second bar that downloadFile made visible. Later calls
     * find it already gone and only update the main bar.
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
