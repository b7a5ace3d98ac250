/*
 * Handles a request that failed with an exception: logs and reports the failure message, then
 * passes the extracted error text to onError.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.utils.CloudUtil
import com.skydoves.sandwich.ApiResponse

class ProcessExceptionHandler(
    private val onError: (String) -> Unit
) : suspend (ApiResponse.Failure.Exception<*>) -> Unit {
    override suspend fun invoke(failure: ApiResponse.Failure.Exception<*>) {
        timber.log.Timber.d("exceptionUrl = ${failure.message}")
        CloudUtil.reportLog(failure.message)
        val error = failure.exception.toErrorEntity().error
        onError(error)
    }
}
