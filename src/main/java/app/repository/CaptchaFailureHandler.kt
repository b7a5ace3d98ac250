package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseEntity
import com.talberio.model.EmptyEntity
import lc.d_2

class CaptchaFailureHandler(private val onError: (String) -> Unit) {

    suspend operator fun invoke(failure: d_2<BaseEntity<EmptyEntity>>) {
        // onError receives only the failure's converted error text.
        onError(failure.a().toErrorEntity().error)
    }
}
