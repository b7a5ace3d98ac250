/*
 * Forwards each received trail record to the wrapped flow collector, so a suspend callback can
 * emit into a flow.
 */
package app.repository

import com.talberio.model.TrailRecordInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class TrailRecordContinuation(
    private val collector: FlowCollector<TrailRecordInfoEntity>
) : suspend (TrailRecordInfoEntity) -> Unit {
    override suspend fun invoke(record: TrailRecordInfoEntity) {
        collector.emit(record)
    }
}
