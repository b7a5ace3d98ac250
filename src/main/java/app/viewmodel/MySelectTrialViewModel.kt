/*
 * Fetches the user's trial list: requestTrials feeds a request into a switchMap that calls the
 * repository and exposes its flow as trialListLiveData. The shared loading flag goes true when a
 * request arrives and false in either repository callback.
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
import com.talberio.model.MyTrialInfoEntity
import com.talberio.model.MyTrialRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class MySelectTrialViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    /**
     * Holds the current request; posting a new one makes switchMap replace the source behind
     * trialListLiveData.
     */
    private val requestLiveData = MutableLiveData<MyTrialRequest>()
    val trialListLiveData: LiveData<BaseList<MyTrialInfoEntity>> = requestLiveData.switchMap { request ->
        loading.set(true)
        // Uses viewModelScope's context plus the IO dispatcher, so the repository work leaves the
        // main thread.
        liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.getMyTrialList(request!!, {
                loading.set(false)
            }) {
                // The second callback shows its argument in a toast before clearing loading.
                CloudUtil.showToast(it)
                loading.set(false)
            }.asLiveData())
        }
    }

    fun requestTrials(request: MyTrialRequest) {
        // Sets value directly, so callers must be on the main thread.
        requestLiveData.value = request
    }
}
