/*
 * Adapts a FlowCollector of BaseList of MyNotifyEntity into a suspend function, so each whole list
 * is emitted as one value.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.MyNotifyEntity
import kotlinx.coroutines.flow.FlowCollector

class MessageAppListCollector(private val collector: FlowCollector<BaseList<MyNotifyEntity>>) {
    suspend operator fun invoke(value: BaseList<MyNotifyEntity>) {
        collector.emit(value)
    }
}
