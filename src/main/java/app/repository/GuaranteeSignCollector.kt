/*
 * Forwards each EmptyEntity it is invoked with to the wrapped collector; reuseGuaranteeSignFlow
 * passes it as the success emitter.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class GuaranteeSignCollector(private val collector:FlowCollector<EmptyEntity>) {

    suspend operator fun invoke(empty:EmptyEntity) {
        collector.emit(empty)
    }
}
