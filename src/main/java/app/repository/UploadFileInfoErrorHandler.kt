/*
 * Handles upload-file-info flow failures by converting the throwable to an error entity, reporting
 * its url when one is present, and passing the error text to the callback.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseList
import com.talberio.model.UploadFileInfoEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class UploadFileInfoErrorHandler(private val callback: (String?) -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<BaseList<UploadFileInfoEntity>>, e: Throwable) {
        val errorEntity = e.toErrorEntity()
        val error = errorEntity.error
        errorEntity.url?.run {
            CloudUtil.reportLog(this)
        }
        callback(error)
    }
}
