/*
 * Handles a successful captcha confirmation response: failed results go to error handling, and
 * successful ones emit their data and then signal success.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector
import com.skydoves.sandwich.ApiResponse

class ConfirmCaptchaHandler(
    private val collector: FlowCollector<EmptyEntity>,
    private val onSuccess: () -> Unit,
    private val repository: MainRepository,
    private val onError: (String) -> Unit,
) {
    suspend operator fun invoke(response: ApiResponse.Success<BaseEntity<EmptyEntity>>) {
        // A null body ends the call with nothing emitted and no callback.
        val userInfo = response.data ?: return
        if (!userInfo.isSuccess) {
            // Code 30001 also shows the upload dialog, a null code only reports the message, and
            // other codes go to handleFailCode.
            if (userInfo.isCode30001) {
                repository.runShowUploadDialog()
                onError(userInfo.message.orEmpty())
            } else if (userInfo.code == null) {
                onError(userInfo.message.orEmpty())
            } else {
                repository.handleFailCode(
                    userInfo.code!!,
                    userInfo.message.orEmpty(),
                    { msg -> onError(msg) },
                    { collector.emit(it) }
                )
            }
            return
        }
        // Missing data becomes an empty entity, emitted before onSuccess runs.
        collector.emit(userInfo.data ?: EmptyEntity())
        onSuccess()
    }
}
