/*
 * Downloads a URL into a named file under the shared Downloads folder and reports each stage to a
 * DownloadListener. The public downloadFile variants wrap the caller's views in ProgressListenerA
 * or ProgressListenerB and pass it to the private downloadFile. That method adds a
 * ProgressInterceptor to a derived client, signals start, enqueues the call with a
 * DownloadCallback and ties cancellation to the activity lifecycle. handleResponse streams a
 * response body into an output chosen by createOutputStream: a MediaStore Downloads entry from
 * Android Q on, or a plain file before that. Failures go to onError, and writeFileFromResponse
 * closes the response on every path.
 */
package com.talberio.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.download.DownloadListener
import logging.Logger
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executor

object DownloadUtil {

    fun handleResponse(context: Context, fileDir: String, fileName: String, mimeType: String, response: Response, listener: DownloadListener) {
        writeFileFromResponse(context, fileDir, fileName, mimeType, response, listener)
    }

    /**
     * connectTimeout is accepted but not read; timeouts come from the client passed in.
     */
    private fun downloadFile(
        context: Context,
        okHttpClient: OkHttpClient,
        url: String,
        fileDir: String,
        fileName: String,
        mimeType: String,
        @Suppress("UNUSED_PARAMETER") connectTimeout: Long = 50,
        listener: DownloadListener
    ) {
        val request = Request.Builder()
            .url(url)
            .build()

        // newBuilder derives a client that shares the caller's configuration, so the progress
        // interceptor applies only to this call and the caller's client is left without it.
        val call = okHttpClient.newBuilder()
            .addInterceptor(ProgressInterceptor(context, listener))
            .build()
            .newCall(request)

        listener.start()

        call.enqueue(DownloadCallback(listener, context, fileDir, fileName, mimeType))

        // Lifecycle observers have to be added on the main thread, hence runOnUiThread. Contexts
        // that are not an AppCompatActivity get no automatic cancellation on destroy.
        if (context is AppCompatActivity) {
            context.runOnUiThread {
                bindCallToLifecycle(context, call)
            }
        }
    }

    /**
     * The cast is safe only because the only caller checks for AppCompatActivity first.
     */
    private fun bindCallToLifecycle(context: Context, call: Call) {
        with(context as AppCompatActivity) {
            lifecycle.addObserver(CallCancelObserver(call))
        }
    }

    /**
     * Returns null after reporting onError when the entry or file cannot be created. The caller
     * then stops writing without a second error report.
     */
    private fun createOutputStream(context: Context, fileDir: String, fileName: String, mimeType: String, listener: DownloadListener): OutputStream? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val downloadCollection = MediaStore.Downloads.EXTERNAL_CONTENT_URI

            // Matches on display name and relative path, so only same-named entries in the target
            // folder are deleted. Without this, MediaStore would give the new entry a changed name
            // instead of replacing the old one.
            val targetPath = Environment.DIRECTORY_DOWNLOADS + "/" + fileDir + "/"
            val selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?"
            context.contentResolver.query(downloadCollection, arrayOf(MediaStore.Downloads._ID), selection, arrayOf(fileName, targetPath), null)?.apply {
                if (moveToFirst()) {
                    context.contentResolver.delete(downloadCollection, selection, arrayOf(fileName, targetPath))
                }
                close()
            }

            val values = ContentValues()
            values.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            values.put(MediaStore.Downloads.MIME_TYPE, mimeType)
            values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + fileDir + "/")
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
            // insert returns null when the provider cannot create the row; listener.run reports
            // the error and yields null as the method result.
            val uri = context.contentResolver.insert(downloadCollection, values) ?: return listener.run {
                onError("文件创建失败")
                null
            }

            return context.contentResolver.openOutputStream(uri)
        } else {
            // mkdir creates only the last directory level, so fileDir is expected to be a single
            // folder name directly under Downloads.
            val fileStorePath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileDir)
            Logger.tree.debug("fileDir = ${fileStorePath.absolutePath} , fileName = $fileName")
            if (!fileStorePath.exists()) {
                val result = fileStorePath.mkdir()
                Logger.tree.debug("mkdir result = $result")
            }
            val file = File(fileStorePath, fileName)
            Logger.tree.debug("createFile result = ${file.absolutePath}")
            // createNewFile returns false for an existing file, so an old copy is removed first;
            // otherwise every re-download of the same name would fail.
            if (file.exists()) {
                file.delete()
            }
            if (!file.createNewFile()) {
                listener.onError("文件创建失败")
                return null
            }
            return FileOutputStream(file)
        }
    }

    private fun writeFileFromResponse(context: Context, fileDir: String, fileName: String, mimeType: String, response: Response, listener: DownloadListener) {

        val inputStream: InputStream? = (response.body)?.byteStream()
        var outputStream: OutputStream? = null
        val totalByteCount: Long? = (response.body)?.contentLength()
        // OkHttp reports -1 when the length is unknown, so bodies without a Content-Length are
        // rejected along with empty ones, and the error message is empty.
        if (totalByteCount == null || totalByteCount <= 0) {
            listener.onError("")
            closeAll(response, inputStream, null)
            return
        }
        SystemClock.uptimeMillis()
        try {
            // A null output ends the method here, but the return still passes through finally, so
            // the response and input stream are closed.
            outputStream = createOutputStream(context, fileDir, fileName, mimeType, listener) ?: return
            val bytes = ByteArray(2048)
            var len: Int = -1
            var readByteCount = 0
            MainThreadExecutor()
            // read returns the count it filled, and also copies it into len whenever it is not
            // null; the loop ends at -1, end of stream. For a 5000-byte body, reads might return
            // 2048, 2048 and 904, leaving readByteCount at 5000.
            while (inputStream?.read(bytes).also { b -> if (b != null) { len = b } } != -1) {
                readByteCount += len
                outputStream.write(bytes, 0, len)
            }
            outputStream.close()
            inputStream?.close()


            // onComplete is reached only through bindResponseLifecycle, so success is reported
            // only for AppCompatActivity contexts and always on the UI thread.
            if (context is AppCompatActivity) {
                context.runOnUiThread {
                    bindResponseLifecycle(context, listener, response, inputStream, outputStream)
                }
            }
            outputStream.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onError("文件写入失败 ${e.message}")
        } finally {
            // Runs on success, failure and early return alike.
            closeAll(response, inputStream, outputStream)
        }
    }

    /**
     * Exceptions from closing are printed rather than rethrown, so a close failure cannot replace
     * the listener result already reported.
     */
    private fun closeAll(response: Response, inputStream: InputStream?, outputStream: OutputStream?) {
        try {
            response.body?.close()
            inputStream?.close()
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers a StreamCloseObserver holding the response and both streams on the activity
     * lifecycle, then reports completion with a null argument.
     */
    private fun bindResponseLifecycle(context: Context, listener: DownloadListener, response: Response, inputStream: InputStream?, outputStream: OutputStream) {
        with(context as AppCompatActivity) {
            lifecycle.addObserver(StreamCloseObserver(response, inputStream, outputStream))
        }
        listener.onComplete(null)
    }

    fun downloadFile(context: Context, okHttpClient: OkHttpClient, url: String, fileDir: String, fileName: String, mimeType: String, progressBar: ProgressBar?, progressBar2: ProgressBar?, statusMsg: TextView?, operationCallback: CheckBox?) {
        // The second bar stays visible until the first progress update, when
        // ProgressListenerA.onProgress hides it.
        progressBar2?.visibility = View.VISIBLE
        val progressListenerA = ProgressListenerA(context, url, statusMsg, progressBar, progressBar2, operationCallback)
        downloadFile(context, okHttpClient, url, fileDir, fileName, mimeType, listener = progressListenerA)
    }

    fun downloadFileWithDrawables(context: Context, okHttpClient: OkHttpClient, url: String, fileDir: String, fileName: String, mimeType: String, progressBar: ProgressBar?, progressBar2: ProgressBar?, filePath: TextView?, statusMsg: TextView?, completeIcon: Drawable?, failIcon: Drawable?) {
        progressBar2?.visibility = View.VISIBLE
        val progressListenerB = ProgressListenerB(context, url, statusMsg, progressBar, progressBar2, filePath, fileDir, fileName, completeIcon, failIcon)
        downloadFile(context, okHttpClient, url, fileDir, fileName, mimeType, listener = progressListenerB)
    }

    /**
     * Posts each command to a Handler on the main looper, so commands run later on the UI thread
     * in posting order.
     */
    class MainThreadExecutor : Executor {

        private val handler: Handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
