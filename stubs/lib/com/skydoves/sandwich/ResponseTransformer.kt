// Stand-in for Sandwich 1.x (com.github.skydoves:sandwich): the extension functions the app
// chains on an ApiResponse.
@file:JvmName("ResponseTransformer")
package com.skydoves.sandwich

/** Runs [onResult] when this is a success; returns this for chaining. */
suspend fun <T> ApiResponse<T>.suspendOnSuccess(onResult: suspend ApiResponse.Success<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Success) onResult(this)
    return this
}

/** Runs [onResult] when this is an error answer; returns this for chaining. */
suspend fun <T> ApiResponse<T>.suspendOnError(onResult: suspend ApiResponse.Failure.Error<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Error) onResult(this)
    return this
}

/** Maps an error answer with [mapper] and runs [onResult] on the mapped model. */
suspend fun <T, V> ApiResponse<T>.suspendOnError(
    mapper: ApiErrorModelMapper<V>,
    onResult: suspend V.() -> Unit
): ApiResponse<T> {
    if (this is ApiResponse.Failure.Error) onResult(mapper.map(this))
    return this
}

/** Runs [onResult] when the call threw; returns this for chaining. */
suspend fun <T> ApiResponse<T>.suspendOnException(onResult: suspend ApiResponse.Failure.Exception<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Exception) onResult(this)
    return this
}

fun <T> ApiResponse<T>.onSuccess(onResult: ApiResponse.Success<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Success) onResult(this)
    return this
}

fun <T> ApiResponse<T>.onError(onResult: ApiResponse.Failure.Error<T>.() -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Failure.Error) onResult(this)
    return this
}

/** The error answer mapped to a model. */
fun <T, V> ApiResponse.Failure.Error<T>.map(mapper: ApiErrorModelMapper<V>): V = mapper.map(this)

/** The error answer mapped to a model, handed to [onResult]. */
fun <T, V> ApiResponse.Failure.Error<T>.map(mapper: ApiErrorModelMapper<V>, onResult: V.() -> Unit) {
    onResult(mapper.map(this))
}

/** A text describing the error answer. */
fun <T> ApiResponse.Failure.Error<T>.message(): String = toString()

/** A text describing the exception. */
fun <T> ApiResponse.Failure.Exception<T>.message(): String = toString()

/** The error answer mapped to a model, handed to the suspending [onResult]. */
suspend fun <T, V> ApiResponse.Failure.Error<T>.suspendMap(mapper: ApiErrorModelMapper<V>, onResult: suspend V.() -> Unit) {
    onResult(mapper.map(this))
}
