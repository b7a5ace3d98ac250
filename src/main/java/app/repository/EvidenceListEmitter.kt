/*
 * Passes each evidence list it is invoked with straight to the wrapped flow collector.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.EvidenceEntity
import kotlinx.coroutines.flow.FlowCollector

class EvidenceListEmitter(private val collector: FlowCollector<BaseList<EvidenceEntity>>) {
    suspend operator fun invoke(data: BaseList<EvidenceEntity>) {
        collector.emit(data)
    }
}
