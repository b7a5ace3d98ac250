/*
 * Adapts a FlowCollector of TrailRecordInfoEntity into a suspend function;
 * SelectTrialTestimonyFlow passes it as onEmit.
 */
package app.repository

import com.talberio.model.TrailRecordInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class SelectTrialTestimonyCollector(private val collector: FlowCollector<TrailRecordInfoEntity>) {
    suspend operator fun invoke(value: TrailRecordInfoEntity) {
        collector.emit(value)
    }
}
