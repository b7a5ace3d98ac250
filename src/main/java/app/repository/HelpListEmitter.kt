/*
 * Forwards each help-center list it is invoked with to the wrapped flow collector, unchanged.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.HelpCenterEntity
import kotlinx.coroutines.flow.FlowCollector

class HelpListEmitter(private val collector: FlowCollector<BaseList<HelpCenterEntity>>) {
    suspend operator fun invoke(data: BaseList<HelpCenterEntity>) {
        collector.emit(data)
    }
}
