/*
 * Adapts a FlowCollector of EmptyEntity into a suspend function that emits each value it receives.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class FaceVerifyStatusCollector(private val collector: FlowCollector<EmptyEntity>) {
    suspend operator fun invoke(value: EmptyEntity) {
        collector.emit(value)
    }
}
