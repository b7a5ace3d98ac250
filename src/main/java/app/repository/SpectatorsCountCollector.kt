/*
 * Wraps a SpectatorsCountEntity collector so each entity passed to invoke is emitted downstream.
 */
package app.repository

import com.talberio.model.SpectatorsCountEntity
import kotlinx.coroutines.flow.FlowCollector

class SpectatorsCountCollector(private val collector:FlowCollector<SpectatorsCountEntity>) {
    suspend operator fun invoke(entity:SpectatorsCountEntity) {
        collector.emit(entity)
    }
}
