/*
 * Emits the GuaranteeEntity returned for a guarantee preview to the collector without changes.
 */
package app.repository

import com.talberio.model.GuaranteeEntity
import kotlinx.coroutines.flow.FlowCollector

//预览担保书
internal suspend fun GuaranteePreViewContinuation(
    collector: FlowCollector<GuaranteeEntity>,
    entity: GuaranteeEntity
) {
    collector.emit(entity)
}
