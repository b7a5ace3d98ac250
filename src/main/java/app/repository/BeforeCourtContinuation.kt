/*
 * Passes each received empty entity straight to the wrapped flow collector as a suspend callback.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class BeforeCourtContinuation(
    private val collector: FlowCollector<EmptyEntity>
) : suspend (EmptyEntity) -> Unit {
    override suspend fun invoke(entity: EmptyEntity) {
        collector.emit(entity)
    }
}
