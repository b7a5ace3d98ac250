/*
 * Adapts a FlowCollector of HasTerminalEntity into a suspend function that emits each value it
 * receives.
 */
package app.repository

import com.talberio.model.HasTerminalEntity
import kotlinx.coroutines.flow.FlowCollector

class HasTerminalCollector(private val collector: FlowCollector<HasTerminalEntity>) {
    suspend operator fun invoke(value: HasTerminalEntity) {
        collector.emit(value)
    }
}
