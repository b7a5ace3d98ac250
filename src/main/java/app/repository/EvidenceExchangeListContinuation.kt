/*
 * Passes a fetched BaseList of EvidenceEntity straight to the given flow collector, with no
 * filtering or mapping.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.EvidenceEntity
import kotlinx.coroutines.flow.FlowCollector

//证据交换列表
internal suspend fun EvidenceExchangeListContinuation(
    collector: FlowCollector<BaseList<EvidenceEntity>>,
    list: BaseList<EvidenceEntity>
) {
    collector.emit(list)
}
