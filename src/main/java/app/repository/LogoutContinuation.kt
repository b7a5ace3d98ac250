/*
 * Emits the EmptyEntity from logout to the flow collector, unchanged.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

//登出
internal suspend fun LogoutContinuation(
    collector: FlowCollector<EmptyEntity>,
    entity: EmptyEntity
) {
    collector.emit(entity)
}
