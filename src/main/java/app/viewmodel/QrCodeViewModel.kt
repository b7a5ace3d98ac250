/*
 * Sends a QR code login status update through the repository when requestQrCodeLogin sets the
 * trigger. It forwards the result to qrCodeLiveData. Unlike the address actions, it never touches
 * the loading flag.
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
import com.talberio.model.QrCodeLoginRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class QrCodeViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    private val qrCodeLoginTrigger = MutableLiveData<QrCodeLoginRequest>()

    val qrCodeLiveData: LiveData<EmptyEntity> = qrCodeLoginTrigger.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The first callback is empty, and the second only shows a toast of its argument. The
            // `!!` holds because requestQrCodeLogin accepts only a non-null request.
            val response = mainRepository.updateQrStatus(it!!, {
            }, { response ->
                CloudUtil.showToast(response, false)
            })

            emitSource(response.asLiveData())
        }
    }

    fun requestQrCodeLogin(qrCodeLoginRequest: QrCodeLoginRequest) {
        qrCodeLoginTrigger.value = qrCodeLoginRequest
    }
}
