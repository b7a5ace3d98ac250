/*
 * Called as a function, it emits the sign type list to its collector unchanged, null included.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.SignTypeDataInfo
import kotlinx.coroutines.flow.FlowCollector

class TrailSignTypeEmitter(private val collector: FlowCollector<BaseList<SignTypeDataInfo>?>) {
    suspend operator fun invoke(data: BaseList<SignTypeDataInfo>?) {
        collector.emit(data)
    }
}
