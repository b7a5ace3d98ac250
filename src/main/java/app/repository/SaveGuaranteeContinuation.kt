/*
 * Emits the saved guarantee entity unchanged into the supplied flow collector.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun saveGuaranteeContinuation(collector: FlowCollector<com.talberio.model.GuaranteeEntity>, entity: com.talberio.model.GuaranteeEntity) {
    collector.emit(entity)
}
