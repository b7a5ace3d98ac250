/*
 * Handles a join-trial call that threw before any response arrived. It logs and reports the
 * exception message and passes the converted error text to onError.
 */
package app.repository

import app.util2.toErrorEntity
import com.talberio.model.BaseEntity
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import com.skydoves.sandwich.ApiResponse
import timber.log.Timber

class JoinTrialExceptionUrlLogger(
    private val onError: (String) -> Unit
) {
    suspend fun invoke(throwable: ApiResponse.Failure.Exception<BaseEntity<JoinTrialEntity>>) {
        Timber.d("exceptionUrl = ${throwable.message}")
        CloudUtil.reportLog(throwable.message)
        onError.invoke(throwable.exception.toErrorEntity().error)
    }
}
