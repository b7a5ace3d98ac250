/*
 * Forwards the throwable's message, possibly null, to onError without emitting anything to the
 * collector.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class SetPasswordErrorHandler(private val onError: (String?) -> Unit) {
    suspend operator fun invoke(
        collector: FlowCollector<EmptyEntity>,
        throwable: Throwable
    ) {
        onError.invoke(throwable.message)
    }
}
