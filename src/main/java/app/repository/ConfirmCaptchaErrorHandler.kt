package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import lc.d_2

internal class ConfirmCaptchaErrorHandler(
    private val onError: (String) -> Unit
) {
    suspend operator fun invoke(failure: d_2<BaseEntity<EmptyEntity>>) {
        // Only the converted error text reaches onError, and nothing is emitted.
        onError(failure.a().toErrorEntity().error)
    }
}
