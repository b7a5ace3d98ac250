// Stand-in for Sandwich 1.x (com.github.skydoves:sandwich): the Retrofit call adapter that lets a
// service method return ApiResponse<T> (suspend or not).
package com.skydoves.sandwich.adapters

import com.skydoves.sandwich.ApiResponse
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return when (getRawType(returnType)) {
            // suspend fun ...(): ApiResponse<T> reaches Retrofit as Call<ApiResponse<T>>
            Call::class.java -> {
                val callType = getParameterUpperBound(0, returnType as ParameterizedType)
                if (getRawType(callType) != ApiResponse::class.java) return null
                val resultType = getParameterUpperBound(0, callType as ParameterizedType)
                ApiResponseCallAdapter(resultType)
            }
            ApiResponse::class.java -> {
                val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
                ApiResponseBlockingAdapter(resultType)
            }
            else -> null
        }
    }

    companion object {
        @JvmStatic
        fun create(): ApiResponseCallAdapterFactory = ApiResponseCallAdapterFactory()
    }
}

private class ApiResponseCallAdapter(private val resultType: Type) : CallAdapter<Type, Call<ApiResponse<Type>>> {
    override fun responseType(): Type = resultType
    override fun adapt(call: Call<Type>): Call<ApiResponse<Type>> = ApiResponseCall(call)
}

private class ApiResponseBlockingAdapter(private val resultType: Type) : CallAdapter<Type, ApiResponse<Type>> {
    override fun responseType(): Type = resultType
    override fun adapt(call: Call<Type>): ApiResponse<Type> = ApiResponse.of { call.execute() }
}

/** Wraps every outcome of [delegate] into an ApiResponse, so the call itself never fails. */
private class ApiResponseCall<T>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.of { response }))
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.error(throwable)))
            }
        })
    }

    override fun execute(): Response<ApiResponse<T>> = Response.success(ApiResponse.of { delegate.execute() })
    override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
