/*
 * Converts an exception failure's throwable with toErrorEntity and passes only the resulting error
 * text to the onError callback.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import com.skydoves.sandwich.ApiResponse

internal class ConfirmCaptchaErrorHandler(
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(failure: ApiResponse.Failure.Exception<BaseEntity<EmptyEntity>>) {
        onError(failure.exception.toErrorEntity().error)
    }
}
