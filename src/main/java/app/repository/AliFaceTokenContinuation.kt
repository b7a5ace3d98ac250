/*
 * Forwards each received token unchanged to the wrapped flow collector, letting a suspend callback
 * feed a flow.
 */
package app.repository

import com.talberio.model.AliTokenEntity
import kotlinx.coroutines.flow.FlowCollector

class AliFaceTokenContinuation(
    private val collector: FlowCollector<AliTokenEntity>
) : suspend (AliTokenEntity) -> Unit {
    override suspend fun invoke(token: AliTokenEntity) {
        collector.emit(token)
    }
}
