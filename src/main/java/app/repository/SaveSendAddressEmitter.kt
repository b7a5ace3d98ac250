/*
 * Forwards each saved send-address detail entity it is invoked with to the wrapped flow collector.
 */
package app.repository

import com.talberio.model.SaveSendAddressDetailNewEntity
import kotlinx.coroutines.flow.FlowCollector

class SaveSendAddressEmitter(private val collector: FlowCollector<SaveSendAddressDetailNewEntity>) {
    suspend operator fun invoke(data: SaveSendAddressDetailNewEntity) {
        collector.emit(data)
    }
}
