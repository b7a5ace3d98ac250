/*
 * Forwards a received list of witness records to the wrapped FlowCollector, emitting it unchanged
 * into the caller's flow.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.WitnessRecordNewEntity
import kotlinx.coroutines.flow.FlowCollector

class WritRecordListContinuation(
    private val flowCollector: FlowCollector<BaseList<WitnessRecordNewEntity>>,
) {
    suspend fun api(witnessRecordEntityList: BaseList<WitnessRecordNewEntity>) {
        flowCollector.emit(witnessRecordEntityList)
    }
}
