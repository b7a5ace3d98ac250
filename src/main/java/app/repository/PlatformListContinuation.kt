/*
 * Emits the platform list to the flow collector unchanged, one value per call.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.PlatformEntity
import kotlinx.coroutines.flow.FlowCollector

//获取平台列表
internal suspend fun PlatformListContinuation(
    collector: FlowCollector<BaseList<PlatformEntity>>,
    list: BaseList<PlatformEntity>
) {
    collector.emit(list)
}
