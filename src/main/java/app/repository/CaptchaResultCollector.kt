/*
 * Handles a successful response whose body can still report failure: success emits the payload and
 * runs onSuccess, while failure either opens the repository's upload dialog or goes to
 * handleFailCode.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector
import com.skydoves.sandwich.ApiResponse

class CaptchaResultCollector(
    private val collector: FlowCollector<EmptyEntity>,
    private val onSuccess: () -> Unit,
    private val repository: MainRepository,
    private val onMessage: (String) -> Unit,
) {

    suspend operator fun invoke(response: ApiResponse.Success<BaseEntity<EmptyEntity>>) {
        // A null body returns at once, so nothing is emitted and no callback runs.
        with(response.data ?: return) {
            if (isSuccess) {
                collector.emit(this.data ?: EmptyEntity())
                onSuccess()
            } else {
                if (isCode30001) {
                    repository.runShowUploadDialog()
                    onMessage(message.orEmpty())
                } else {
                    // Assumes a failed body carries both code and message; a null in either throws
                    // here.
                    repository.handleFailCode(
                        code!!,
                        message!!,
                        { onMessage(it) },
                        { collector.emit(it) },
                    )
                }
            }
        }
    }
}
