/*
 * Adapts a FlowCollector of TrialWitnessStateEntity into a suspend function that forwards each
 * value it receives into the flow.
 */
package app.repository

import com.talberio.model.TrialWitnessStateEntity
import kotlinx.coroutines.flow.FlowCollector

class HasTrialWitnessCollector(private val collector: FlowCollector<TrialWitnessStateEntity>) {
    suspend operator fun invoke(value: TrialWitnessStateEntity) {
        collector.emit(value)
    }
}
