package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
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

    /**
     * A new captcha request replaces the previous source, so results from an earlier request are
     * no longer delivered.
     */
    val obtainCodeLiveData: LiveData<EmptyEntity> = Transformations.switchMap(obtainCodeTrigger) {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Both callbacks clear the loading flag; failures also show their message as a toast.
            val data = repository.obtainCaptcha(
                it.identifyCodeType,
                it.phoneNum,
                success = { loading.set(false) },
                error = { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData()
            emitSource(data)
        }
    }


    private val confirmCodeTrigger = MutableLiveData<VerifyCaptchaRequest>()

    /**
     * This has its own trigger, so a verify request never cancels a pending obtain request.
     */
    val confirmCodeLiveData: LiveData<EmptyEntity> = Transformations.switchMap(confirmCodeTrigger) {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = repository.confirmCaptcha(
                it.phoneNum,
                it.identifyCode,
                it.identifyCodeType,
                success = { loading.set(false) },
                error = { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData()
            emitSource(data)
        }
    }

    /**
     * Requests posted before the main thread runs are merged, and only the last one is sent.
     */
    fun postObtainCode(request: CaptchaRequest) = obtainCodeTrigger.postValue(request)

    fun postConfirmCode(request: VerifyCaptchaRequest) = confirmCodeTrigger.postValue(request)

}
