/*
 * Turns a password-reset request into an observable result: resetPassword stores the request, and
 * resetPasswordData maps each stored request to a coroutine block on the IO dispatcher that calls
 * the repository's forgetPassword and forwards the Flow it returns.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.MainRepository
import com.talberio.model.ForgetPasswordRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * @name ForgetPasswordModel
 * @desc 忘记密码
 */
class ForgetPasswordModel (private val repository3: MainRepository) : RegisterViewModel(repository3) {

    private val resetPasswordRequest = MutableLiveData<ForgetPasswordRequest>()

    val resetPasswordData = resetPasswordRequest.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Both callbacks clear the loading flag raised just above; the second also shows its
            // argument as a toast.
            val result = repository3.forgetPassword(it!!,
                { loading.set(false) },
                {
                    loading.set(false)
                    CloudUtil.showToast(it)
                })
            emitSource(result.asLiveData())
        }
    }

    fun resetPassword(request: ForgetPasswordRequest) {
        // Uses setValue, so this must be called on the main thread.
        resetPasswordRequest.value = request
    }

}
