/*
 * Hands only the throwable's message, possibly null, to onError; the collector receives no value.
 */
package app.repository

import com.talberio.model.JoinTrialEntity
import kotlinx.coroutines.flow.FlowCollector

class JoinTrialErrorHandler(private val onError: (String?) -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<JoinTrialEntity>, throwable: Throwable) {
        onError(throwable.message)
    }
}
