/*
 * Forwards the fetched BaseList of MyTrialInfoEntity to the flow collector as a single value.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.MyTrialInfoEntity
import kotlinx.coroutines.flow.FlowCollector

//获取我的庭审列表数据
internal suspend fun MyTrialListContinuation(
    collector: FlowCollector<BaseList<MyTrialInfoEntity>>,
    list: BaseList<MyTrialInfoEntity>
) {
    collector.emit(list)
}
