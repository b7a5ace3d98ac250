/*
 * OkHttp interceptor that lets the request proceed unchanged. It then rebuilds the response,
 * keeping status and headers, with its body replaced by a ProgressResponseBodyNew made from the
 * original body, the context and the listener.
 */
package com.talberio.utils

import android.content.Context
import app.download.DownloadListener
import com.talberio.download.ProgressResponseBodyNew
import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor(
    private val context: Context,
    private val listener: DownloadListener
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
            .body(ProgressResponseBodyNew(context, originalResponse.body, listener))
            .build()
    }
}
