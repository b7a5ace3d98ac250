/*
 * Invoking an instance emits the upload result, possibly null, to the collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class IdCardCheckEmitter(private val collector: FlowCollector<EmptyEntity?>) {
    suspend operator fun invoke(uploadResult: EmptyEntity?) {
        collector.emit(uploadResult)
    }
}
