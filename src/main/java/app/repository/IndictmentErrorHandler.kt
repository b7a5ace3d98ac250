/*
 * Error handler for indictment flows; its invoke body emits nothing and reports nothing.
 */
package app.repository

import com.talberio.model.IndictmentEntity
import kotlinx.coroutines.flow.FlowCollector

class IndictmentErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<IndictmentEntity>, e: Throwable) {
    }
}
