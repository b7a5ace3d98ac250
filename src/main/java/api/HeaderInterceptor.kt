/*
 * Adds the stored credentials and client identification headers to every request before passing it
 * down the chain.
 */
package api

import app.meeting.control.DataStoreUtils
import com.talberio.utils.CloudUtil
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val token = DataStoreUtils.readValue("token", "") as String?
        val ticket = DataStoreUtils.readValue("ticket", "") as String?
        if (token != null && token.isNotEmpty()) {
            // The token is sent as the raw Authorization value with no scheme prefix. Null or
            // empty values add no header.
            builder.addHeader("Authorization", token)
        }
        if (ticket != null && ticket.isNotEmpty()) {
            builder.addHeader("sso-ticket", ticket)
        }
        builder.addHeader("User-Agent", "Android")
        val clientVersion = CloudUtil.getAppVersionName()
        clientVersion?.let {
            builder.addHeader("clientVersion", it)
        }
        return chain.proceed(builder.build())
    }
}
