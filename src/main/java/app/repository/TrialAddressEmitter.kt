/*
 * Invoking an instance forwards the saved address entity, possibly null, to the wrapped collector.
 */
package app.repository

import com.talberio.model.SaveSendAddressDetailNewEntity
import kotlinx.coroutines.flow.FlowCollector

class TrialAddressEmitter(private val collector: FlowCollector<SaveSendAddressDetailNewEntity?>) {
    suspend operator fun invoke(entity: SaveSendAddressDetailNewEntity?) {
        collector.emit(entity)
    }
}
