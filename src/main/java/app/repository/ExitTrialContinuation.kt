/*
 * Forwards the EmptyEntity result of exiting a trial to the flow collector as is.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

//退出庭审
internal suspend fun ExitTrialContinuation(
    collector: FlowCollector<EmptyEntity>,
    entity: EmptyEntity
) {
    collector.emit(entity)
}
