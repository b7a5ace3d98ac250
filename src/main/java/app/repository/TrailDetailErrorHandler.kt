/*
 * Error handler with the shape of a flow catch action: it reports the failing URL when one is
 * known and passes the error text to onError.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.CaseTrailZipEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class TrailDetailErrorHandler(
    private val onError: (String) -> Unit
) : suspend (FlowCollector<CaseTrailZipEntity>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<CaseTrailZipEntity>, throwable: Throwable) {
        val errorInfo = throwable.toErrorEntity()
        timber.log.Timber.d("errorInfo = $errorInfo")
        val error = errorInfo.error
        val url = errorInfo.url
        if (url != null) {
            CloudUtil.reportLog(url)
        }
        // Nothing is emitted, so the flow ends without a trail value after the error.
        onError(error)
    }
}
