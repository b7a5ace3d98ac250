/*
 * Takes a collector and a throwable but emits nothing and calls no callback.
 */
package app.repository

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class AfterCourtErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<EmptyEntity>, e: Throwable) {
        // Errors are ignored.
    }
}
