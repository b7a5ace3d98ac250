/*
 * Holds the state for three send-address requests: preview, save and the newer save. Each public
 * `request…` method writes a request into its private trigger. The matching public LiveData uses
 * `switchMap` to turn each new trigger value into a repository call on the IO dispatcher and
 * forwards the resulting flow to observers. All three paths share the inherited `loading` flag: it
 * is set before a call starts and cleared by either repository callback.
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
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.SaveSendAddressDetailEntity
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SaveSendAddressEntity
import com.talberio.model.SaveSendAddressNewRequest
import com.talberio.model.SaveSendAddressRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class SendAddressViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    // 1. Private Request Triggers
    private val saveSendTrigger = MutableLiveData<SaveSendAddressRequest?>()
    /**
     * Every trigger feeds exactly one public LiveData below, and nothing reads the triggers
     * directly.
     */
    private val saveSendNewTrigger = MutableLiveData<SaveSendAddressNewRequest?>()
    private val previewTrigger = MutableLiveData<PreviewSendAddressRequest?>()

    // 2. Public LiveData
    val saveSendLiveData: LiveData<SaveSendAddressEntity?> =
        saveSendTrigger.switchMap { request ->
            loading.set(true)
            // `switchMap` drops the previous inner source when a new request arrives, so only the
            // latest request's flow reaches observers. The lambda runs only while the result has
            // an active observer.
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // Returns Flow<SaveSendAddressEntity>, convert to LiveData
                emitSource(
                    mainRepository.saveSendAddressInfo(
                        request!!,
                        {
                            // The first callback only clears `loading`, while the second also
                            // shows the message it receives as a toast.
                            loading.set(false)
                        },
                        { msg ->
                            loading.set(false)
                            CloudUtil.showToast(msg)
                        }
                    ).asLiveData()
                )
            }
        }

    val saveSendNewLiveData: LiveData<SaveSendAddressDetailNewEntity?> =
        saveSendNewTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // This follows the same pattern as `saveSendLiveData`, but with the newer request
                // and entity types.
                emitSource(
                    mainRepository.saveSendAddressInfoNew(
                        request!!,
                        {
                            loading.set(false)
                        },
                        { msg ->
                            loading.set(false)
                            CloudUtil.showToast(msg)
                        }
                    ).asLiveData()
                )
            }
        }

    val getSendLiveData: LiveData<SaveSendAddressDetailEntity?> =
        previewTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // This preview path also shares the single `loading` flag, so overlapping calls on
                // different paths can clear it early.
                emitSource(
                    mainRepository.confirmationFormDetail(
                        request!!,
                        {
                            loading.set(false)
                        },
                        { msg ->
                            loading.set(false)
                            CloudUtil.showToast(msg)
                        }
                    ).asLiveData()
                )
            }
        }

    // 3. Functions to Trigger Calls
    fun requestPreview(request: PreviewSendAddressRequest) {
        // `value` must be set on the main thread, and every assignment reruns the chain, even for
        // an equal request.
        previewTrigger.value = request
    }

    fun requestSave(request: SaveSendAddressRequest) {
        saveSendTrigger.value = request
    }

    fun requestSaveNew(request: SaveSendAddressNewRequest) {
        saveSendNewTrigger.value = request
    }
}
