/*
 * Wraps a BaseStreamConfig flow collector; invoking it emits the given config into that collector.
 */
package app.repository

import com.talberio.model.BaseStreamConfig
import kotlinx.coroutines.flow.FlowCollector

class StreamConfigCollector(private val collector:FlowCollector<BaseStreamConfig>) {
    suspend operator fun invoke(entity:BaseStreamConfig) {
        collector.emit(entity)
    }
}
