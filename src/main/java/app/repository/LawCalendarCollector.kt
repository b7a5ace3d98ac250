/*
 * Emits each law case list it receives, unchanged, into the wrapped collector; LawCalendarFetcher
 * passes this invoke to processSuccessFail.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.LawCaseItemEntity
import kotlinx.coroutines.flow.FlowCollector

class LawCalendarCollector(
    private val collector: FlowCollector<BaseList<LawCaseItemEntity>>
) {
    suspend operator fun invoke(t: BaseList<LawCaseItemEntity>) {
        collector.emit(t)
    }
}
