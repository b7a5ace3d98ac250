/*
 * Forwards a received EmptyEntity to the wrapped FlowCollector, so the caller's flow emits it.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class EditFileTagNameContinuation(
    private val flowCollector: FlowCollector<EmptyEntity>,
) {
    suspend fun api( emptyEntity: EmptyEntity) {
        flowCollector.emit(emptyEntity)
    }
}
