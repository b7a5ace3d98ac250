/*
 * Re-emits each EmptyEntity it receives, unchanged, into the wrapped flow collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class UpdateQrStatusCollector(
    private val flowCollector: FlowCollector<EmptyEntity>
) {
    suspend operator fun invoke(entity: EmptyEntity) {
        flowCollector.emit(entity)
    }
}
