/*
 * Adapts a FlowCollector of WitnessSignStatusEntity into a suspend function that forwards each
 * value it receives into the flow.
 */
package app.repository

import com.talberio.model.WitnessSignStatusEntity
import kotlinx.coroutines.flow.FlowCollector

class WitnessSignStatusCollector(private val collector: FlowCollector<WitnessSignStatusEntity>) {
    suspend operator fun invoke(value: WitnessSignStatusEntity) {
        collector.emit(value)
    }
}
