package com.talberio.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.jvm.internal.Ref
import okhttp3.Response

class StreamCloseObserver(
    private val response: Response,
    private val stream: InputStream?,
    private val outputStream: Ref.ObjectRef<OutputStream>
) : DefaultLifecycleObserver {

    /**
     * Closes the response body, the input stream and then the output; the output element must be a
     * FileOutputStream or the cast throws.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        response.body?.close()
        stream?.close()
        (outputStream.element as FileOutputStream).close()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Nothing to do on create event
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Nothing to do on pause event
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Nothing to do on resume event
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Nothing to do on start event
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Nothing to do on stop event
    }
}
