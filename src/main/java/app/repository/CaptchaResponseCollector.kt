/*
 * Parses an error response with ErrorEntityParser, then hands the parsed code and error to the
 * repository's handleFailCode, with callbacks that feed onMessage and the flow collector.
 */
package app.repository

import api.ErrorEntityParser
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.suspendMap

class CaptchaResponseCollector(
    private val repository: MainRepository,
    private val onMessage: (String) -> Unit,
    private val collector: FlowCollector<EmptyEntity>,
) {

    suspend operator fun invoke(response: ApiResponse.Failure.Error<BaseEntity<EmptyEntity>>) {
        // Inside this lambda, this is the parser's result, bound to error for the arguments below.
        response.suspendMap(ErrorEntityParser()) { val error = this
            repository.handleFailCode(
                error.code,
                error.error,
                { onMessage(it) },
                { collector.emit(it) },
            )
        }
    }
}
