/*
 * Fetches help-center entries: each request given to requestHelpCenter is switched into a
 * repository call whose flow becomes helpListLiveData, with the shared loading flag set before the
 * call and cleared by either callback.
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
import com.talberio.model.BaseList
import com.talberio.model.HelpCenterEntity
import com.talberio.model.HelpCenterRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class HelpCenterViewModel constructor(private val mainRepository: MainRepository) : BaseViewModel() {

    /**
     * Only the latest request matters; each new value makes switchMap replace the previously
     * emitted source.
     */
    private val requestLiveData = MutableLiveData<HelpCenterRequest>()
    val helpListLiveData: LiveData<BaseList<HelpCenterEntity>?> = requestLiveData.switchMap { request ->
        loading.set(true)
        // The repository call runs with viewModelScope's context on the IO dispatcher rather than
        // the main thread.
        liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.helpList(request!!, {
                loading.set(false)
            }) {
                // The second callback shows its argument as a toast, then clears loading just like
                // the first.
                CloudUtil.showToast(it)
                loading.set(false)
            }.asLiveData())
        }
    }

    fun requestHelpCenter(request: HelpCenterRequest) {
        // Assigning value must happen on the main thread and triggers the switchMap above.
        requestLiveData.value = request
    }
}
