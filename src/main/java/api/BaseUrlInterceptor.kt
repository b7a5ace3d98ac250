/*
 * Rewrites each outgoing request's URL by replacing a fixed base prefix with the stored
 * "finalBaseUrl" value. The request is left unchanged when that value is empty or the result does
 * not parse.
 */
package api

import app.meeting.control.DataStoreUtils
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        //创建一个原始请求的构造器
        val builder = chain.request().newBuilder()
        val newBaseUrl = DataStoreUtils.readValue("finalBaseUrl", "") as String?
        // 从request中获取原有的HttpUrl实例oldHttpUrl
        val oldHttpUrl = chain.request().url
        var newHttpUrl: HttpUrl? = null
        if (newBaseUrl != null && newBaseUrl.isNotEmpty()) {
            // 重建新的baseUrl
            val newUrlStr = oldHttpUrl.toString().replace("https://www.abc.cn", newBaseUrl)
            newHttpUrl = newUrlStr.toHttpUrlOrNull()
        }
        // 获取处理后的新newRequest
        val newRequest = builder.url(newHttpUrl ?: oldHttpUrl).build()
        return chain.proceed(newRequest)
    }
}
