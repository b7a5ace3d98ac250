/*
 * Invoking an instance forwards the given entity, null included, to the wrapped collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class ChangePhoneEmitter(private val collector: FlowCollector<EmptyEntity?>) {
    suspend operator fun invoke(entity: EmptyEntity?) {
        collector.emit(entity)
    }
}
