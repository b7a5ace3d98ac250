/*
 * Turns download events into widget changes, and every listener callback runs its view work
 * through activity.runOnUiThread. Start hides the layout and shows the number bar. Progress sets
 * the bar's value. Success fills the bar, installs the APK and swaps the bar for the install
 * button. An error is reported through CloudUtil, and then the layout comes back with the confirm
 * button enabled.
 */
package com.talberio.utils

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.download.DownloadListener
import logging.Logger
import tracker.ActivityTracker
import app.util2.enable
import com.talberio.view.widget.NumberProgressBar
import java.io.File
import storage.FileStorage

class ProgressUiCallback internal constructor(
    private val activity: Activity,
    private val progressLl: LinearLayout,
    private val numberProgress: NumberProgressBar,
    private val installBtn: Button,
    private val progressConfirm: ProgressBar,
    private val confirmBtn: Button
) : DownloadListener {
    /**
     * The helpers take the views as parameters, and callers pass the constructor fields.
     */
    private fun showProgressBar(progressLl: LinearLayout, numberProgress: NumberProgressBar) {
        progressLl.visibility = View.GONE
        numberProgress.visibility = View.VISIBLE
    }

    private fun showConfirmButton(
        progressLl: LinearLayout,
        progressConfirm: ProgressBar,
        confirmBtn: Button
    ) {
        // The layout comes back and the spinner is hidden so the confirm button can be pressed
        // again.
        progressLl.visibility = View.VISIBLE
        progressConfirm.visibility = View.GONE
        confirmBtn.enable()
    }

    private fun showError(
        message: String?,
        progressLl: LinearLayout,
        progressConfirm: ProgressBar,
        confirmBtn: Button
    ) {
        // The error is reported first. The view change then runs on whichever activity
        // ActivityTracker returns as current, and it is skipped when that is null.
        CloudUtil.reportDownloadError(message)
        ActivityTracker.getInstance().currentActivity?.runOnUiThread {
            showConfirmButton(progressLl, progressConfirm, confirmBtn)
        }
    }

    private fun updateProgress(numberProgress: NumberProgressBar, progress: Int) {
        numberProgress.setProgress(progress)
    }

    private fun completeDownload(numberProgress: NumberProgressBar, installBtn: Button) {
        Logger.log("onComplete ")
        // The bar is set to full even if the last progress update was lower.
        numberProgress.progress = 100
        // The install uses the fixed FileStorage.apkPath, not the filePath given to onSuccess.
        CloudUtil.installApk(File(FileStorage.apkPath))
        numberProgress.visibility = View.GONE
        installBtn.visibility = View.VISIBLE
    }

    override fun onSuccess(filePath: String) {
        activity.runOnUiThread { completeDownload(numberProgress, installBtn) }
    }

    override fun onProgress(progress: Int) {
        activity.runOnUiThread { updateProgress(numberProgress, progress) }
    }

    override fun onError(message: String?) {
        activity.runOnUiThread {
            showError(
                message,
                progressLl,
                progressConfirm, confirmBtn
            )
        }
    }

    override fun start() {
        activity.runOnUiThread { showProgressBar(progressLl, numberProgress) }
    }
}
