/*
 * Forwards each guarantee request it receives to the wrapped flow collector, as an invokable
 * function.
 */
package app.repository

import com.talberio.model.GuaranteeRequest
import kotlinx.coroutines.flow.FlowCollector

class GuaranteeFormEmitter(private val collector: FlowCollector<GuaranteeRequest>) {
    suspend operator fun invoke(data: GuaranteeRequest) = collector.emit(data)
}
