/*
 * Drives rebinding a phone number through three independent pipelines: sending a code, checking a
 * code and submitting the change. Each request method writes to its own LiveData, whose switchMap
 * raises the shared loading flag, runs the matching MainRepository call on the IO dispatcher and
 * forwards the result flow to observers. The ViewModel does not enforce any order between the
 * three calls; that rests with the caller.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.CaptchaRequest
import com.talberio.model.ChangePhoneRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.utils.CloudUtil

class ReBindCellPhoneViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    // 手机解绑申请
    private val changePhoneRequests = MutableLiveData<ChangePhoneRequest>()
    val changePhoneResult: LiveData<EmptyEntity?> = changePhoneRequests.switchMap {
        // All three pipelines share this one flag, so if two requests overlap, whichever finishes
        // first clears the indicator while the other is still running.
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = mainRepository.changePhone(it, {
                loading.set(false)
            }) { message ->
                loading.set(false)
                // The message callback clears loading before the toast, so the indicator is
                // already off when the message appears.
                CloudUtil.showToast(message)
            }
            emitSource(data.asLiveData())
        }
    }

    // 验证验证码
    private val verifyCaptchaRequests = MutableLiveData<VerifyCaptchaRequest>()
    val verifyCaptchaResult: LiveData<EmptyEntity?> = verifyCaptchaRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = mainRepository.verifyChangePhoneIdentifyCode(it, {
                loading.set(false)
            }) { message ->
                loading.set(false)
                CloudUtil.showToast(message)
            }
            emitSource(data.asLiveData())
        }
    }

    // 验证码
    private val captchaRequests = MutableLiveData<CaptchaRequest>()
    val captchaResult: LiveData<EmptyEntity> = captchaRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = mainRepository.sendChangePhoneVerifyCode(it, {
                loading.set(false)
            }) { message ->
                loading.set(false)
                CloudUtil.showToast(message)
            }
            emitSource(data.asLiveData())
        }
    }


    fun requestChangePhone(changePhoneRequest: ChangePhoneRequest) {
        changePhoneRequests.value = changePhoneRequest
    }

    fun requestVerifyCaptcha(verifyCaptchaRequest: VerifyCaptchaRequest) {
        verifyCaptchaRequests.value = verifyCaptchaRequest
    }

    /**
     * Like the other two request methods, this uses setValue, so it must be called on the main
     * thread; each new request replaces the earlier source feeding captchaResult.
     */
    fun requestCaptcha(captchaRequest: CaptchaRequest) {
        captchaRequests.value = captchaRequest
    }
}
