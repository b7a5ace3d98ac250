/*
 * Converts a flow's throwable to an error entity and sends its url to CloudUtil.reportLog when it
 * is not null. It then passes the error text to onError.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

internal class RegisterErrorHandler(
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, throwable: Throwable) {
        val entity = throwable.toErrorEntity()

        entity.url?.let { CloudUtil.reportLog(it) }

        onError(entity.error)
    }
}
