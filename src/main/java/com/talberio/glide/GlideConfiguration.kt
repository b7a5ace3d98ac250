/*
 * Replaces Glide's loader for GlideUrl to InputStream with an OkHttp-backed one. Its client checks
 * HTTPS hostnames through the platform default HttpsURLConnection verifier.
 */
package com.talberio.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.model.GlideUrl
import okhttp3.OkHttpClient
import java.io.InputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

/**
 * 自定义Glide配置
 * 配置自定义的 OkHttpClient，以便在 Https 请求下使用它
 */
class GlideConfiguration : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client: OkHttpClient = OkHttpClient.Builder().hostnameVerifier(this::verifyHostname).build()

        // replace removes the existing GlideUrl loaders instead of adding beside them, so every
        // GlideUrl load goes through this client.
        registry.replace(
            GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(client)
        )
    }

    /**
     * 定义证书验证策略，此处使用系统默认的主机名校验
     **/
    private fun verifyHostname(host: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
    }
}
