/*
 * Connects an OkHttp download call to a DownloadListener. Network failures and non-2xx responses
 * become listener errors. A successful response goes, with the target directory, file name and
 * MIME type, to DownloadUtil.handleResponse to be written out.
 */
package com.talberio.utils

import android.content.Context
import app.download.DownloadListener
import logging.Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class DownloadCallback(
    private val listener: DownloadListener,
    private val context: Context,
    private val fileDir: String,
    private val fileName: String,
    private val mimeType: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // Only the exception message is forwarded, and it may be null.
        listener.onError(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        Logger.tree.debug("response = $response")
        // A non-2xx response is closed and reported through the listener's error method.
        if (response.isSuccessful) {
            // The response stays open here so handleResponse can read its body.
            DownloadUtil.handleResponse(context, fileDir, fileName, mimeType, response, listener)
        } else {
            response.close()
            listener.onError("Download failed: $response")
        }
    }
}
