/*
 * Forwards the user's list of CaseTrialExceptionAbilityEntity items to the collector; nothing
 * checks for an empty list, so an empty one is emitted as well.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.CaseTrialExceptionAbilityEntity
import kotlinx.coroutines.flow.FlowCollector

//获取用户相应的异常时的能力项
internal suspend fun HasAbilityListContinuation(
    collector: FlowCollector<BaseList<CaseTrialExceptionAbilityEntity>>,
    list: BaseList<CaseTrialExceptionAbilityEntity>
) {
    collector.emit(list)
}
