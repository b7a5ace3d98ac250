package com.talberio.utils

import android.app.Activity
import app.download.DownloadListener
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback internal constructor(
    private val listener: DownloadListener,
    private val activity: Activity,
    private val fileName: String
) : Callback {
    /**
     * Network failures reach the listener as its error message, which may be null.
     */
    override fun onFailure(call: Call, e: IOException) {
        listener.onError(e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        // Only a successful response is written to fileName; other responses produce no listener
        // call here.
        if (response.isSuccessful) {
            CloudUtil.writeFileFromResponse(
                activity,
                fileName, response, listener
            )
        }
    }
}
