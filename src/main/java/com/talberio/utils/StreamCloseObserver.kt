/*
 * Lifecycle observer that, when its owner is destroyed, logs and then closes the response body,
 * the optional input stream and the output stream, in that order, so they are not left open past
 * the owner's lifetime.
 */
package com.talberio.utils

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import okhttp3.Response
import java.io.InputStream
import java.io.OutputStream

class StreamCloseObserver(private val response: Response, private val inputStream: InputStream?, private val outputStream: OutputStream) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Log.e("DownloadUtil","onDestroy --- close")
        response.body?.close()
        inputStream?.close()
        outputStream.close()
    }
}
