/*
 * Forwards the empty entity to the collector; SaveSignFlow uses it after a sign upload.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class SaveSignEmitter(private val collector: FlowCollector<EmptyEntity>) {
    suspend operator fun invoke(data: EmptyEntity) {
        collector.emit(data)
    }
}
