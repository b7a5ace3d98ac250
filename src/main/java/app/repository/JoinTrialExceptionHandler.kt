package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.JoinTrialEntity
import com.talberio.utils.CloudUtil
import api.ApiErrorMessageParser
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.map

class JoinTrialExceptionHandler(
    private val onError: (String) -> Unit
) {
    suspend fun invoke(throwable: ApiResponse.Failure.Error<BaseEntity<JoinTrialEntity>>) {
        // the mapper turns the error body into a message string, handed to the callback as receiver
        throwable.map(ApiErrorMessageParser()) { onError.invoke(this) }
        // The URL is reported after the callback, for every error response whatever its body held.
        CloudUtil.reportLog(throwable.response.raw().request.url.toString())
    }
}
