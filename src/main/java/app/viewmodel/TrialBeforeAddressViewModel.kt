/*
 * Fetches a trial address: requestTrialAddress stores the request, and trialAddressLiveData turns
 * each stored request into a coroutine block on the IO dispatcher. That block calls the
 * repository's getTrialAddress and forwards the Flow it returns, which callers observe through
 * getTrialAddressData.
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
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.TrialAddressRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * @name TrialBeforeAddressViewModel
 * @desc 试用地址
 */
class TrialBeforeAddressViewModel(private val repository: MainRepository) : BaseViewModel() {

    private val trialAddressRequest = MutableLiveData<TrialAddressRequest>()
    private val trialAddressLiveData = trialAddressRequest.switchMap {
        // Raised on the main thread when a request reaches the mapping; both callbacks below clear
        // it.
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // ? 在IO线程中执行
            val result = repository.getTrialAddress(it!!, { loading.set(false) }, {
                // This callback shows its argument as a toast before clearing the loading flag.
                CloudUtil.showToast(it)
                loading.set(false)
            })
            emitSource(result.asLiveData())
        }
    }

    fun requestTrialAddress(request: TrialAddressRequest) {
        // Uses setValue, so callers must be on the main thread.
        trialAddressRequest.value = request
    }

    fun getTrialAddressData(): LiveData<SaveSendAddressDetailNewEntity> {
        return trialAddressLiveData
    }

}
