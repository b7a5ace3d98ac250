/*
 * Wraps a collector so a GmsTokenEntity is emitted by invoking this object.
 */
package app.repository

import com.talberio.model.GmsTokenEntity
import kotlinx.coroutines.flow.FlowCollector

class GmsTokenEmitter(private val collector: FlowCollector<GmsTokenEntity>) {
    suspend operator fun invoke(item: GmsTokenEntity) {
        collector.emit(item)
    }
}
