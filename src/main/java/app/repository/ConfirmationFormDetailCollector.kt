/*
 * Forwards each SaveSendAddressDetailEntity it is invoked with, unchanged, as the next value of
 * the wrapped flow collector.
 */
package app.repository

import com.talberio.model.SaveSendAddressDetailEntity
import kotlinx.coroutines.flow.FlowCollector

class ConfirmationFormDetailCollector(
    private val flowCollector: FlowCollector<SaveSendAddressDetailEntity>
) {
    suspend operator fun invoke(entity: SaveSendAddressDetailEntity) {
        flowCollector.emit(entity)
    }
}
