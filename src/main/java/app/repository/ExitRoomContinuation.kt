/*
 * Hands a WaitingRoomEntity from exiting the waiting room on to the flow collector unchanged.
 */
package app.repository

import com.talberio.model.WaitingRoomEntity
import kotlinx.coroutines.flow.FlowCollector

//退出候审室
internal suspend fun ExitRoomContinuation(
    collector: FlowCollector<WaitingRoomEntity>,
    entity: WaitingRoomEntity
) {
    collector.emit(entity)
}
