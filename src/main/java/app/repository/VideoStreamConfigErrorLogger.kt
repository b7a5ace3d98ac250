/*
 * Handles an exception thrown by the stream config call. It logs and reports the exception's
 * message, then passes the error text built by toErrorEntity to onError.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.BaseStreamConfig
import com.talberio.utils.CloudUtil
import app.util2.toErrorEntity
import com.skydoves.sandwich.ApiResponse
import logging.Logger

class VideoStreamConfigErrorLogger(
    private val onError: ((String) -> Unit)
) {
    operator fun invoke(error: ApiResponse.Failure.Exception<BaseEntity<BaseStreamConfig>>) {
        Logger.log("exceptionUrl = ${error.message}")
        CloudUtil.reportLog(error.message)
        onError(error.exception.toErrorEntity().error)
    }
}
