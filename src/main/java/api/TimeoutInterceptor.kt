/*
 * Applies per-call timeouts taken from the Timeout annotation on the Retrofit service method,
 * found through the Invocation tag on the request.
 */
package api

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //获取类和方法
        val invocationMethod = request.tag(Invocation::class.java)?.method() ?: return chain.proceed(request)
        //获取方法注解
        val annotation = invocationMethod.getAnnotation(Timeout::class.java) ?: return  chain.proceed(request) //null校验
        // This single value, in seconds, overrides the connect, read and write timeouts for this
        // call only. Requests without the tag or annotation keep the client defaults.
        val timeout = annotation.timeOut
        return chain
            .withConnectTimeout(timeout, TimeUnit.SECONDS)
            .withReadTimeout(timeout, TimeUnit.SECONDS)
            .withWriteTimeout(timeout, TimeUnit.SECONDS)
            .proceed(request)
    }
}
