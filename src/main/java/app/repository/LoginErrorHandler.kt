/*
 * Handles a failed login by clearing stored credentials, turning the throwable into an error code
 * and message, and reporting that message through the callback.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import app.util2.toErrorEntity
import com.talberio.model.LoginEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginErrorHandler(
    private val onError: (String) -> Unit
) {

    suspend operator fun invoke(
        collector: FlowCollector<LoginEntity?>,
        throwable: Throwable
    ) {
        DataStoreUtils.remove("token")
        DataStoreUtils.remove("ticket")
        DataStoreUtils.remove("userId")
        val errorEntity = throwable.toErrorEntity()
        val msg = errorEntity.error
        val errCode = errorEntity.code
        // Code 102003 emits an entity flagged as a password error and 559010 one flagged as a
        // no-password error; any other code emits nothing.
        if (errCode == 102003) {
            val entity = LoginEntity()
            entity.failMsg = msg
            entity.passwordError = true
            collector.emit(entity)
        } else if (errCode == 559010){
            val entity = LoginEntity()
            entity.failMsg = msg
            entity.noPasswordError = true
            collector.emit(entity)
        }
        // The callback runs for every code, after any emit.
        onError(msg)
    }
}
