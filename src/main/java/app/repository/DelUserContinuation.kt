/*
 * Emits the given entity unchanged into the supplied flow collector.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun delUserContinuation(collector: FlowCollector<com.talberio.model.EmptyEntity>, entity: com.talberio.model.EmptyEntity) {
    collector.emit(entity)
}
