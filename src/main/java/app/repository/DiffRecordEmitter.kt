/*
 * Called as a function, it passes the diff record list, possibly null, straight to its collector.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.DiffRecordResponse
import kotlinx.coroutines.flow.FlowCollector

class DiffRecordEmitter(private val collector: FlowCollector<BaseList<DiffRecordResponse?>?>) {
    suspend operator fun invoke(list: BaseList<DiffRecordResponse?>?) {
        collector.emit(list)
    }
}
