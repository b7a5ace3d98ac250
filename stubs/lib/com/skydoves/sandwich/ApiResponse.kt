// Stand-in for Sandwich 1.x (com.github.skydoves:sandwich), which no registry serves at that
// version: the response wrapper the app's Retrofit service returns, with the members the app calls.
package com.skydoves.sandwich

import okhttp3.Headers
import okhttp3.ResponseBody
import retrofit2.Response

/** The result of one Retrofit call: a 2xx answer, a non-2xx answer, or an exception. */
sealed class ApiResponse<out T> {

    /** A 2xx answer; [data] is its parsed body. */
    class Success<T>(val response: Response<T>) : ApiResponse<T>() {
        val statusCode: Int get() = response.code()
        val headers: Headers get() = response.headers()
        val raw: okhttp3.Response get() = response.raw()
        val data: T by lazy { response.body() ?: throw NoContentException(response.code(), "The response body is empty.") }

        override fun toString(): String = "[ApiResponse.Success](data=$data)"
    }

    sealed class Failure<T> {
        /** A non-2xx answer; [errorBody] holds what the server sent. */
        class Error<T>(val response: Response<T>) : ApiResponse<T>() {
            val statusCode: Int get() = response.code()
            val headers: Headers get() = response.headers()
            val raw: okhttp3.Response get() = response.raw()
            val errorBody: ResponseBody? get() = response.errorBody()

            override fun toString(): String = "[ApiResponse.Failure.Error-$statusCode](errorResponse=$response)"
        }

        /** The call failed before an answer came (network, parsing, ...). */
        class Exception<T>(val exception: Throwable) : ApiResponse<T>() {
            val message: String? = exception.localizedMessage

            override fun toString(): String = "[ApiResponse.Failure.Exception](message=$message)"
        }
    }

    companion object {
        fun <T> error(ex: Throwable): Failure.Exception<T> = Failure.Exception(ex)

        /** Runs the call [f] and wraps its outcome. */
        fun <T> of(successCodeRange: IntRange = 200..299, f: () -> Response<T>): ApiResponse<T> = try {
            val response = f()
            if (response.raw().code in successCodeRange) Success(response) else Failure.Error(response)
        } catch (ex: kotlin.Exception) {
            Failure.Exception(ex)
        }
    }
}

/** Thrown when a 2xx answer has no body. */
class NoContentException(val code: Int, override val message: String?) : Throwable(message)
