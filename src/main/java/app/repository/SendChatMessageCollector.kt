/*
 * Relays each EmptyEntity passed to invoke into the wrapped flow collector unchanged.
 */
package app.repository

import com.talberio.model.EmptyEntity

class SendChatMessageCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<EmptyEntity>
) {
    suspend fun invoke(value: EmptyEntity) {
        collector.emit(value)
    }
}
