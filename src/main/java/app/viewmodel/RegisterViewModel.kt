/*
 * Runs the two captcha steps of registration: postObtainCode asks the repository to send a code
 * for a phone number, and postConfirmCode checks the entered code. Each trigger feeds its own
 * switchMap, which sets the shared loading flag, runs the repository call on the IO dispatcher and
 * exposes its flow as LiveData. Either callback clears loading, and the error callback also shows
 * its message as a toast.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.CaptchaRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

open class RegisterViewModel(private val repository: MainRepository) : BaseViewModel() {

    private val obtainCodeTrigger = MutableLiveData<CaptchaRequest>()

    val obtainCodeLiveData: LiveData<EmptyEntity?> = obtainCodeTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // A missing phone number is sent as an empty string rather than null.
            val data = repository.obtainCaptcha(
                it.phoneNum.orEmpty(),
                it.identifyCodeType,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData()
            emitSource(data)
        }
    }


    private val confirmCodeTrigger = MutableLiveData<VerifyCaptchaRequest>()

    /**
     * Both flows share the one loading flag, so whichever call finishes first clears it even while
     * the other is still running.
     */
    val confirmCodeLiveData: LiveData<EmptyEntity> = confirmCodeTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = repository.confirmCaptcha(
                it.phoneNum.orEmpty(),
                it.identifyCode,
                it.identifyCodeType,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData()
            emitSource(data)
        }
    }

    /**
     * postValue makes this callable from any thread, but requests posted before the main thread
     * runs collapse to the latest one.
     */
    fun postObtainCode(request: CaptchaRequest) = obtainCodeTrigger.postValue(request)

    fun postConfirmCode(request: VerifyCaptchaRequest) = confirmCodeTrigger.postValue(request)

}
