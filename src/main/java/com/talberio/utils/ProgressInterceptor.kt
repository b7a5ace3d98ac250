package com.talberio.utils

import android.app.Activity
import app.download.DownloadListener
import com.talberio.download.ProgressResponseBodyNew
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor internal constructor(
    private val activity: Activity,
    private val listener: DownloadListener
) : Interceptor {
    /**
     * Passes the request on unchanged, then swaps only the body so that reading it reports
     * progress to the listener.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(ProgressResponseBodyNew(activity, originalResponse.body, listener))
            .build()
    }
}
