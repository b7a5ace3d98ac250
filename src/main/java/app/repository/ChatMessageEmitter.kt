/*
 * Invoking an instance emits the chat message list to the collector unchanged, whether the list is
 * null or not.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.XMSBaseData
import kotlinx.coroutines.flow.FlowCollector

class ChatMessageEmitter(private val collector: FlowCollector<BaseList<XMSBaseData<Any>?>?>) {
    suspend operator fun invoke(baseList: BaseList<XMSBaseData<Any>?>?) {
        collector.emit(baseList)
    }
}
