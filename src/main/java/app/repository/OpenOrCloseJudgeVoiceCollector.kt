/*
 * Forwards each empty result passed to invoke unchanged to the wrapped flow collector.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

class OpenOrCloseJudgeVoiceCollector(
    private val collector: FlowCollector<com.talberio.model.EmptyEntity>
) {
    suspend fun invoke(value: com.talberio.model.EmptyEntity) {
        collector.emit(value)
    }
}
