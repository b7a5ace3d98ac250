/*
 * Emits each EmptyEntity handed to invoke directly into the wrapped flow collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class OpenOrCloseVoiceCollector(
    private val collector: FlowCollector<EmptyEntity>
) {
    suspend fun invoke(value: EmptyEntity) {
        collector.emit(value)
    }
}
