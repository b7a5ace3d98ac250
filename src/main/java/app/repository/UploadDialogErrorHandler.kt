/*
 * Flow catch handler that only marks the user signed out; the cause is ignored and no update is
 * emitted.
 */
package app.repository

import com.talberio.model.AppUpdateEntity
import kotlinx.coroutines.flow.FlowCollector

class UploadDialogErrorHandler(
    private val repository: MainRepository
) : suspend (FlowCollector<AppUpdateEntity>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AppUpdateEntity>, cause: Throwable) {
        repository.setSignedIn(false)
    }
}
