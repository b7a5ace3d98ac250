package app.repository

import app.util2.handleLogout
import com.exqoo.court.R
import com.talberio.model.BaseEntity
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.talberio.utils.blankj.AppContext

/**
 * What every repository shares: unwrapping a plain BaseEntity answer and ending a session the
 * server no longer accepts.
 */
open class BaseRepository {

    /**
     * Hands the data of a successful answer (code 0) to [onSuccess]; any other answer throws with
     * the server's message, so the caller's catch reports it.
     */
    protected suspend fun <T> executeResponse(response: BaseEntity<T>, onSuccess: suspend (T) -> Unit) {
        if (response.isSuccess && response.data != null) {
            onSuccess(response.data)
        } else {
            throw IllegalStateException(response.message ?: "code ${response.code}")
        }
    }

    /** The same for a service method wrapped in an ApiResponse: an HTTP failure throws as well. */
    protected suspend fun <T> executeResponse(response: ApiResponse<BaseEntity<T>>, onSuccess: suspend (T) -> Unit) {
        when (response) {
            is ApiResponse.Success -> executeResponse(response.data, onSuccess)
            is ApiResponse.Failure.Error -> throw IllegalStateException(response.message())
            is ApiResponse.Failure.Exception -> throw response.exception
        }
    }

    /** The stored login is no longer valid: the user is logged out. */
    protected fun handleLoginInvalid() {
        handleLogout(AppContext.getApp().getString(R.string.login_info_out))
    }
}
