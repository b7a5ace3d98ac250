/*
 * Handles two password steps against the repository: checking a password and resetting it. In each
 * step a public method writes a request into a private trigger, and a switch-mapped LiveData turns
 * the request into a repository flow collected on the IO dispatcher. Both steps share the
 * inherited loading flag, which is set when a request arrives and cleared by either callback. A
 * failure also shows a toast.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.CheckPasswordRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * 重置密码ViewModel
 */
class ResetPasswordViewModel constructor(private val repository: MainRepository) : BaseViewModel() {
    /**
     * 验证密码
     */
    //验证密码
    private val checkPasswordTrigger = MutableLiveData<CheckPasswordRequest>()
    /**
     * Nothing is sent until checkPasswordLiveData has an observer; a newer request replaces the
     * older source.
     */
    val checkPasswordLiveData = checkPasswordTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val liveData = repository.checkPassword(it, { loading.set(false) }, {
                CloudUtil.showToast(it)
                loading.set(false)
            }).asLiveData()
            emitSource(liveData)
        }
    }

    fun checkPassword(checkPasswordRequest: CheckPasswordRequest) {
        checkPasswordTrigger.value = checkPasswordRequest
    }

    /**
     * 重置密码
     */
    private var loading2 = false
    private val resetPasswordTrigger = MutableLiveData<ResetPasswordRequest>()
    val resetPasswordLiveData = resetPasswordTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // loading2 is read when this coroutine runs, so it holds the flag from the latest
            // resetPassword call.
            val liveData = repository.resetPassword(loading2,
                it,
                { loading.set(false) },
                {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            emitSource(liveData)
        }
    }
    fun resetPassword(bool: Boolean, resetPasswordRequest: ResetPasswordRequest) {
        // The flag is stored before the trigger fires so that this request's repository call
        // receives it.
        loading2 = bool
        resetPasswordTrigger.value = resetPasswordRequest
    }
}
