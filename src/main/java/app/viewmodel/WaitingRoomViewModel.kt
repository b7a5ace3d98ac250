/*
 * Forwards waiting-room requests to the repository's exitRoom call and exposes the resulting
 * WaitingRoomEntity stream through getWaitingRoomLiveData. requestEnterWaitingRoom sets the
 * request, switchMap launches the call, and the shared loading flag is set before it and cleared
 * by either callback.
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
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.WaitingRoomEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class WaitingRoomViewModel constructor(private val repository: MainRepository) : BaseViewModel() {
    /**
     * Holds the latest request; a new value makes switchMap replace the previous source.
     */
    private val requestLiveData = MutableLiveData<IsEnterWaitingRoomRequest>()
    private val waitingRoomLiveData: LiveData<WaitingRoomEntity> = requestLiveData.switchMap { request ->
        loading.set(true)
        // Runs the repository call with viewModelScope's context on the IO dispatcher.
        liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.exitRoom(request!!, {
                loading.set(false)
            }, {
                // The second callback shows its argument in a toast, then clears loading.
                CloudUtil.showToast(it)
                loading.set(false)
            }).asLiveData())
        }
    }

    fun requestEnterWaitingRoom(request: IsEnterWaitingRoomRequest) {
        // Must be called on the main thread because value is assigned directly.
        requestLiveData.value = request
    }

    /**
     * Exposes the private result typed as plain LiveData, so observers cannot set values on it.
     */
    fun getWaitingRoomLiveData(): LiveData<WaitingRoomEntity> = waitingRoomLiveData
}
