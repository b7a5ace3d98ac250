/*
 * Adapts a FlowCollector of MsgCountEntity into a suspend function that emits each value it
 * receives.
 */
package app.repository

import com.talberio.model.MsgCountEntity
import kotlinx.coroutines.flow.FlowCollector

class MsgCountCollector(private val collector: FlowCollector<MsgCountEntity>) {
    suspend operator fun invoke(value: MsgCountEntity) {
        collector.emit(value)
    }
}
