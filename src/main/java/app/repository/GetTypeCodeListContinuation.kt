/*
 * Signals a failed type-code fetch by emitting null to the collector, so downstream receives no
 * list.
 */
package app.repository

import com.talberio.model.TypeCodeEntity
import kotlinx.coroutines.flow.FlowCollector

suspend fun GetTypeCodeListContinuation(
    collector: FlowCollector<List<TypeCodeEntity>?>,
    e: Throwable
) {
    collector.emit(null    )

}
