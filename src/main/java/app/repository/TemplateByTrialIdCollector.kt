/*
 * Adapts a FlowCollector of CourtDisciplineEntity into a suspend function that forwards each value
 * it receives into the flow.
 */
package app.repository

import com.talberio.model.CourtDisciplineEntity
import kotlinx.coroutines.flow.FlowCollector

class TemplateByTrialIdCollector(private val collector: FlowCollector<CourtDisciplineEntity>) {
    suspend operator fun invoke(value: CourtDisciplineEntity) {
        collector.emit(value)
    }
}
