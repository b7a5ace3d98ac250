/*
 * Turns a failure into an error entity, sends its URL to CloudUtil.reportLog when one is present,
 * then passes the error text to onError, emitting nothing.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.EmptyEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class ForgetPasswordErrorHandler(private val onError: (String?) -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<EmptyEntity>, e: Throwable) {
        val errorEntity = e.toErrorEntity()
        errorEntity.url?.let { CloudUtil.reportLog(it) }
        onError(errorEntity.error)
    }
}
