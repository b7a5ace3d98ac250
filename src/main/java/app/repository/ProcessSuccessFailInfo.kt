/*
 * Handles an error response: the parser turns it into text and SuccessFailInfoContinuation hands
 * that on, after which the request URL is reported.
 */
package app.repository

import api.ApiErrorMessageParser
import com.talberio.utils.CloudUtil
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.suspendMap

class ProcessSuccessFailInfo(
    private val transform: suspend (Any?) -> Any?,
    private val onResult: (String) -> Unit
) : suspend (ApiResponse.Failure.Error<*>) -> Unit {
    override suspend fun invoke(response: ApiResponse.Failure.Error<*>) {
        val parser = ApiErrorMessageParser()
        response.suspendMap(
            parser,
            SuccessFailInfoContinuation(transform, onResult)
        )
        // Reports the URL of the failed request
        CloudUtil.reportLog(response.raw.request.url.toString())
    }

    class SuccessFailInfoContinuation(
        private val transform: suspend (Any?) -> Any?,
        private val onResult: (String) -> Unit
    ) : suspend (String) -> Unit {
        override suspend fun invoke(errorBody: String) {
            // transform runs with null first and its result is dropped; only then is onResult
            // given the error text.
            transform(null)
            onResult(errorBody)
        }
    }
}
