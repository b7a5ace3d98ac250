/*
 * Wraps a collector so an EmptyEntity is emitted by invoking this object.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class UpdateNotifyEmitter(private val collector: FlowCollector<EmptyEntity>) {
    suspend operator fun invoke(item: EmptyEntity) {
        collector.emit(item)
    }
}
