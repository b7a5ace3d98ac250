/*
 * Adapts a FlowCollector of SaveSendAddressEntity into a suspend function that forwards each value
 * it receives into the flow.
 */
package app.repository

import com.talberio.model.SaveSendAddressEntity
import kotlinx.coroutines.flow.FlowCollector

class PreViewSendAddressCollector(private val collector: FlowCollector<SaveSendAddressEntity>) {
    suspend operator fun invoke(value: SaveSendAddressEntity) {
        collector.emit(value)
    }
}
