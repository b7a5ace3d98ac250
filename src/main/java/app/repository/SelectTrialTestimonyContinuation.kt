/*
 * Passes the BaseList of DiffRecordResponse from the trial testimony query to the collector
 * unchanged.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.DiffRecordResponse
import kotlinx.coroutines.flow.FlowCollector

//查询庭审证言
internal suspend fun SelectTrialTestimonyContinuation(
    collector: FlowCollector<BaseList<DiffRecordResponse>>,
    list: BaseList<DiffRecordResponse>
) {
    collector.emit(list)
}
