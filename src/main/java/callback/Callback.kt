package callback

/**
 * Result of an AMS request: onSuccess with the result (null for Void), or onError.
 */
interface Callback<in T> : ErrorCallback {
    fun onSuccess(result: T?)
}
