/*
 * Emits each received EmptyEntity unchanged into the wrapped flow collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class AfterCourtCollector(private val collector: FlowCollector<EmptyEntity>) {
    suspend operator fun invoke(e: EmptyEntity) {
        collector.emit(e)
    }
}
