/*
 * Relays each EmptyEntity given to it, unchanged, into the wrapped flow collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class LocationReportCollector(private val collector: FlowCollector<EmptyEntity>) {
    suspend operator fun invoke(data: EmptyEntity) {
        collector.emit(data)
    }
}
