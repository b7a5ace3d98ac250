/*
 * Turns an ErrorEntity into a call to handleFailCode, passing its code and error text along with
 * callbacks that report a message or emit into the collector.
 */
package app.repository

import com.talberio.model.ErrorEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

class CaptchaErrorHandler(
    private val repository: MainRepository,
    private val onError: (String) -> Unit,
    private val collector: FlowCollector<EmptyEntity>
) : suspend (ErrorEntity) -> Unit {
    override suspend fun invoke(error: ErrorEntity) {
        repository.handleFailCode(
            error.code,
            error.error,
            { onError(it) },
            { collector.emit(it) }
        )
    }
}
