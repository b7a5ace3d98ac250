/*
 * Converts a failed call's thrown exception into an error entity and passes that entity's error
 * string to the onError callback.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import com.skydoves.sandwich.ApiResponse

class CaptchaFailureHandler(private val onError: (String) -> Unit) {

    suspend operator fun invoke(failure: ApiResponse.Failure.Exception<BaseEntity<EmptyEntity>>) {
        onError(failure.exception.toErrorEntity().error)
    }
}
