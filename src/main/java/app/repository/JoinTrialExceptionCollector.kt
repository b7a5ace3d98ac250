/*
 * Handles an HTTP-successful join-trial response by checking the body's own success flag and code.
 * Success emits the body's data, which may be null. A failure either emits an avoidance marker,
 * shows the upload dialog, or reports the request URL.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector
import com.skydoves.sandwich.ApiResponse

class JoinTrialExceptionCollector(
    private val collector: FlowCollector<JoinTrialEntity?>,
    private val onError: (String) -> Unit,
    private val repository: MainRepository
) {
    suspend fun invoke(throwable: ApiResponse.Success<BaseEntity<JoinTrialEntity>>) {
        // A null body ends here, with nothing emitted and no callback made.
        throwable.data?.let { value ->
            if (value.isSuccess) {
                collector.emit(value.data)
            } else {
                when (value.code) {
                    900090 -> {//避讳
                        // Only this failure still emits a value, carrying the server message in
                        // optCenterId.
                        collector.emit(
                            JoinTrialEntity(optCenterId = value.message, isAvoid = true)
                        )
                    }

                    30001 -> {
                        onError(value.message.orEmpty())
                        repository.runShowUploadDialog()
                    }

                    else -> {
                        onError(value.message.orEmpty())
                        CloudUtil.reportLog(throwable.response.raw().request.url.toString())
                    }
                }
            }
        }
    }
}
