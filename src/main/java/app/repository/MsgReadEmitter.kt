/*
 * Passes each received entity straight to the wrapped flow collector, suspending until it is
 * accepted.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class MsgReadEmitter(private val collector: FlowCollector<EmptyEntity>) {

    suspend operator fun invoke(entity: EmptyEntity) {
        collector.emit(entity)
    }
}
