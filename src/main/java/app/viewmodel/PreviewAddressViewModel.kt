/*
 * Fetches a send-address preview: previewSend stores the request, and switchMap runs the
 * repository call on the IO dispatcher, forwarding its results through previewSendLiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.SaveSendAddressEntity
import com.talberio.utils.CloudUtil
import app.base.BaseViewModel
import app.repository.MainRepository
import kotlinx.coroutines.Dispatchers

class PreviewAddressViewModel(
    private val mainRepository: MainRepository
) : BaseViewModel() {

    private val previewRequest = MutableLiveData<PreviewSendAddressRequest>()

    //预览
    val previewSendLiveData: LiveData<SaveSendAddressEntity> = previewRequest.switchMap { request ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data =
                mainRepository.getPreViewSendAddress(request!!, {

                }, {
                    CloudUtil.showToast(it)
                }).asLiveData()
            emitSource(data)
        }
    }

    fun previewSend(request: PreviewSendAddressRequest) {
        // Setting value needs the main thread, and the call only runs while previewSendLiveData
        // has an active observer.
        previewRequest.value = request
    }


}
