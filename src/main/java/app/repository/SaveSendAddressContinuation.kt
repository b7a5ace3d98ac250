/*
 * Forwards a received SaveSendAddressEntity to the wrapped FlowCollector, emitting it into the
 * caller's flow.
 */
package app.repository

import com.talberio.model.SaveSendAddressEntity
import kotlinx.coroutines.flow.FlowCollector

class SaveSendAddressContinuation(
    private val flowCollector: FlowCollector<SaveSendAddressEntity>,
) {
    suspend fun api(saveSendAddressEntity: SaveSendAddressEntity) {
        flowCollector.emit(saveSendAddressEntity)
    }
}
