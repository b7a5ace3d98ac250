/*
 * Handles an upload failure by converting the throwable to an error entity, reporting its url when
 * present and passing the error text to onRule. Nothing is emitted to the collector.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseList
import com.talberio.model.UploadFileInfoEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class UploadFileErrorContinuation(
    private val onRule: (String) -> Unit
) {
    fun api(uploadFileInfoEntityBaseList: FlowCollector<BaseList<UploadFileInfoEntity>>, throwable: Throwable) {
        val killException = throwable.toErrorEntity()   // 统一转成 ErrorEntity
        val message = killException.error
        killException.url?.let { CloudUtil.reportLog(it) }
        onRule(message)
    }
}
