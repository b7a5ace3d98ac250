/*
 * Routes a failed API response through sandwich's suspendOnError, with an ErrorEntityParser as the
 * mapper and a CaptchaErrorHandler that shares this object's repository, error callback and flow
 * collector.
 */
package app.repository

import api.ErrorEntityParser
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.suspendOnError

class ConfirmCaptchaCollector(
    private val repository: MainRepository,
    private val onError: (String) -> Unit,
    private val flowCollector: FlowCollector<EmptyEntity>
) {

    /**
     * A new handler is built on every call, so nothing carries over between failures.
     */
    suspend operator fun invoke(collector: ApiResponse.Failure.Error<BaseEntity<EmptyEntity>>) {
        collector.suspendOnError(
            ErrorEntityParser(),
            CaptchaErrorHandler(
                repository = repository,
                onError = onError,
                collector = flowCollector
            )
        )
    }
}
