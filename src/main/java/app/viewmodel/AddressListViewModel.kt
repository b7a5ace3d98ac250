/*
 * Runs three address actions (load the list, delete, set default) that all follow one pattern. A
 * public method writes a value into a private trigger, and switchMap turns it into a repository
 * call on the IO dispatcher. The repository result is forwarded to the exposed LiveData with
 * emitSource. All three pipelines share the inherited loading flag. Because of switchMap, a new
 * trigger value detaches the previous request's source, and no request runs until the exposed
 * LiveData has an active observer.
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
import com.talberio.model.DefaultAddressRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class AddressListViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    private val addressListTrigger = MutableLiveData<String>()

    val addressListLiveData: LiveData<BaseList<SaveSendAddressDetailNewEntity>?> = addressListTrigger.switchMap {
        // This runs on the main thread as soon as the trigger changes, before the request starts;
        // both repository callbacks set it back to false.
        loading.set(true)

        // Adding viewModelScope's context ties the builder to the ViewModel, so the call is
        // cancelled when the ViewModel is cleared.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val response = mainRepository.getSendAddressDetails(it, {
                loading.set(false)
            }, { response ->
                CloudUtil.showToast(response, false)
                loading.set(false)
            })

            emitSource(response.asLiveData())
        }
    }

    fun loadAddressList(addressType: String?) {
        // setValue must be called from the main thread; a null type still reaches the switchMap
        // and is passed to the repository as is.
        addressListTrigger.value = addressType
    }

    private val deleteAddressTrigger = MutableLiveData<String>()

    val deleteAddressLiveData: LiveData<EmptyEntity> = deleteAddressTrigger.switchMap {
        loading.set(true)

        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val response = mainRepository.deleteAddress(it, {
                loading.set(false)
            }, { response ->
                CloudUtil.showToast(response, false)
                loading.set(false)
            })

            emitSource(response.asLiveData())
        }
    }

    fun deleteAddress(addressId: String?) {
        deleteAddressTrigger.value = addressId
    }

    private val defaultAddressTrigger = MutableLiveData<DefaultAddressRequest>()

    val defaultAddressLiveData: LiveData<EmptyEntity> = defaultAddressTrigger.switchMap {
        loading.set(true)

        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The `!!` holds for values set through setDefaultAddress, whose parameter is
            // non-null.
            val response = mainRepository.setDefaultAddress(it!!, {
                loading.set(false)
            }, { response ->
                CloudUtil.showToast(response, false)
                loading.set(false)
            })

            emitSource(response.asLiveData())
        }
    }

    fun setDefaultAddress(defaultAddressRequest: DefaultAddressRequest) {
        defaultAddressTrigger.value = defaultAddressRequest
    }


}
