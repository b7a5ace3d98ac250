/*
 * Deletes the user account: logOffAccount posts a request, and switchMap starts a repository call
 * on the IO dispatcher for each request, exposing its result as LiveData while driving the shared
 * loading flag.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.talberio.model.EmptyEntity
import com.talberio.model.PlatFormRequest
import com.talberio.utils.CloudUtil
import app.base.BaseViewModel
import app.repository.MainRepository
import kotlinx.coroutines.Dispatchers

class LogOffViewModel(
    private val mainRepository: MainRepository
) : BaseViewModel() {
    private val logOffRequest = MutableLiveData<PlatFormRequest>()
    val logOffAccountLiveData: LiveData<EmptyEntity> = logOffRequest.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = mainRepository.deleteUser(request!!, {
                loading.set(false)
            }, {
                // Shows the error message, then clears loading the same way the success path does.
                CloudUtil.showToast(it)
                loading.set(false)
            }).asLiveData()
            emitSource(data)
        }
    }

    fun logOffAccount(request: PlatFormRequest){
        // Sets value, so it must run on the main thread; a newer request replaces the previous
        // source in switchMap.
        logOffRequest.value = request
    }
}
