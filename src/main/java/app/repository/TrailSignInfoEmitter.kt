/*
 * Invoking an instance passes the sign info list, which may be null, straight to the collector.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.SignDataInfo
import kotlinx.coroutines.flow.FlowCollector

class TrailSignInfoEmitter(private val collector: FlowCollector<BaseList<SignDataInfo>?>) {
    suspend operator fun invoke(data: BaseList<SignDataInfo>?) {
        collector.emit(data)
    }
}
