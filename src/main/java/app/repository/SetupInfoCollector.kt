/*
 * Adapts a FlowCollector of SetUpInfoEntity into a suspend function that emits each value it
 * receives.
 */
package app.repository

import com.talberio.model.SetUpInfoEntity
import kotlinx.coroutines.flow.FlowCollector

class SetupInfoCollector(private val collector: FlowCollector<SetUpInfoEntity>) {
    suspend operator fun invoke(value: SetUpInfoEntity) {
        collector.emit(value)
    }
}
