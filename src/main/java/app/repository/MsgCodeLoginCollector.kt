/*
 * Adapts a UserMsgCodeEntity flow collector into an invokable object that emits each entity passed
 * to it.
 */
package app.repository

import com.talberio.model.UserMsgCodeEntity
import kotlinx.coroutines.flow.FlowCollector

class MsgCodeLoginCollector(private val collector : FlowCollector<UserMsgCodeEntity>) {
    suspend operator fun invoke(entity: UserMsgCodeEntity) {
        collector.emit(entity)
    }
}
