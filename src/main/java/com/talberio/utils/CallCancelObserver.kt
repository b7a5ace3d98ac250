/*
 * Cancels the wrapped OkHttp call when the observed lifecycle owner is destroyed, unless the call
 * is already canceled.
 */
package com.talberio.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger
import okhttp3.Call

class CallCancelObserver(private val call: Call) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.tree.info("onDestroy --- cancel")
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
