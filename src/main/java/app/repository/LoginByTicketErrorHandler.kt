/*
 * Converts a throwable to an error entity and reports its error text through onError, emitting
 * nothing.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginByTicketErrorHandler(private val onError: (String) -> Unit) {
    suspend operator fun invoke(collector: FlowCollector<UserEntity>, throwable: Throwable) {
        onError(throwable.toErrorEntity().error)
    }
}
