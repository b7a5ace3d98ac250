/*
 * Forwards each waiting-room entity it receives to the wrapped flow collector unchanged,
 * suspending until it is accepted.
 */
package app.repository

import com.talberio.model.WaitingRoomEntity
import kotlinx.coroutines.flow.FlowCollector

class WaitingRoomEmitter(private val collector: FlowCollector<WaitingRoomEntity>) {

    suspend operator fun invoke(entity: WaitingRoomEntity) {
        collector.emit(entity)
    }
}
