/*
 * Emits each EmptyEntity it receives, unchanged, into the wrapped collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class SaveGpsCollector(
    private val collector: FlowCollector<EmptyEntity>
) {
    suspend operator fun invoke(it: EmptyEntity) {
        collector.emit(it)
    }
}
