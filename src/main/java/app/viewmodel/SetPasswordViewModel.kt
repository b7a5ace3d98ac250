/*
 * Sends a password string to the repository and exposes the result as LiveData. submitPassword
 * sets the trigger. switchMap then raises loading and runs the call on the IO dispatcher inside
 * viewModelScope. Both callbacks clear loading and show a toast.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.EmptyEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class SetPasswordViewModel(
    private val repository: MainRepository
) : BaseViewModel() {
    private val passwordTrigger = MutableLiveData<String>()
    val passWordLiveData: LiveData<EmptyEntity> = passwordTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val result = repository.setPassword(it, {
                loading.set(false)
                // The first callback shows a fixed message. The second shows whatever argument it
                // receives.
                CloudUtil.showToast("提交成功")
            }, {
                CloudUtil.showToast(it)
                loading.set(false)
            })
            emitSource(
                result.asLiveData()
            )
        }
    }

    fun submitPassword(request : String) {
        // Must run on the main thread because it sets the value directly.
        passwordTrigger.value = request
    }
}
