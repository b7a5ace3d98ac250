/*
 * Turns requests pushed by the screen into observable results of repository calls for
 * registration, face-token retrieval and confirmation, and ID-card checks and updates. Each public
 * setter stores a request in a MutableLiveData. switchMap reacts by raising the inherited loading
 * flag and starting an IO-dispatched liveData block that calls the repository and forwards its
 * result stream. Both repository callbacks clear loading, so the flag only drops once one of them
 * fires.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.AliTokenRequest
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.IdCardCheckRequest
import com.talberio.model.IdCardUpdateRequest
import com.talberio.model.RegisterRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class RegisterPasswordViewModel (private val mainRepository: MainRepository) : BaseViewModel() {

    private val registerRequest = MutableLiveData<RegisterRequest>()
    private val registerLiveData =
        registerRequest.switchMap {
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = mainRepository.register(it, {
                    loading.set(false)
                }, {
                    CloudUtil.showToast(it)
                    loading.set(false)
                })
                emitSource(result.asLiveData())
            }
        }


    private val tokenRequest = MutableLiveData<AliTokenRequest>()
    /**
     * switchMap only runs while getTokenLiveData is observed, and each new request drops the
     * previous request's source, so only the latest result reaches the observer.
     */
    val getTokenLiveData =
        tokenRequest.switchMap {
            // This runs on the main thread as the request arrives, before the IO work starts.
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // The second callback's value is shown as a toast, while the first callback only
                // clears loading.
                val result = mainRepository.getAliFaceToken(it, {
                    loading.set(false)
                }, {
                    CloudUtil.showToast(it)
                    loading.set(false)
                })
                // emitSource forwards every later emission of the repository Flow, not just the
                // first.
                emitSource(result.asLiveData())
            }
        }


    private val verifyTokenRequest = MutableLiveData<AliVerifyTokenRequest>()
    val verifyTokenLiveData =
        verifyTokenRequest.switchMap {
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // Unlike the token and ID-card calls, this error callback clears loading without
                // showing a toast.
                val result = mainRepository.confirmAliFaceToken(it, {
                    loading.set(false)
                }, {
                    loading.set(false)
                })
                emitSource(result.asLiveData())
            }
        }

    private val idCardCheckRequest = MutableLiveData<IdCardCheckRequest>()
    val checkIdCardLiveData =
        idCardCheckRequest.switchMap {
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = mainRepository.checkIdCard(it, {
                    loading.set(false)
                }, {
                    loading.set(false)
                    CloudUtil.showToast(it)
                })
                emitSource(result.asLiveData())
            }
        }

    private val idCardUpdateRequest = MutableLiveData<IdCardUpdateRequest>()
    val updateCardLiveData =
        idCardUpdateRequest.switchMap {
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val result = mainRepository.updateIdCardInfo(it, {
                    loading.set(false)
                }, {
                    loading.set(false)
                    CloudUtil.showToast(it)
                })
                emitSource(result.asLiveData())
            }
        }

    /**
     * setValue must be called from the main thread, and sending an equal request again still
     * builds a new liveData block and repeats the repository call.
     */
    fun verifyToken(request: AliVerifyTokenRequest) = this.verifyTokenRequest.setValue(request)
    fun checkIdCard(request: IdCardCheckRequest) = this.idCardCheckRequest.setValue(request)
    fun getToken(request: AliTokenRequest) = tokenRequest.setValue(request)
    fun updateCard(request:IdCardUpdateRequest) = idCardUpdateRequest.setValue(request)


}
