/*
 * Forwards each case list to the wrapped collector; MyCaseListFlow hands its invoke to
 * processSuccessFail as the data handler.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.MyCaseListEntity
import kotlinx.coroutines.flow.FlowCollector

class MyCaseListEmitter(private val collector: FlowCollector<BaseList<MyCaseListEntity>>) {
    suspend operator fun invoke(data: BaseList<MyCaseListEntity>) {
        collector.emit(data)
    }
}
