/*
 * Turns list requests and detail ids set by the UI into LiveData backed by repository queries.
 * Each setter writes a MutableLiveData, and switchMap reacts by raising the shared loading flag
 * and starting a liveData block on the IO dispatcher inside viewModelScope. The block forwards the
 * repository's flow. Its success and error callbacks clear loading, and errors also show a toast.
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
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.ExceptionBehaviorListRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class ExceptionBehaviorViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    /**
     * Each new request replaces the previous query, because switchMap drops the old source.
     */
    private val listRequest = MutableLiveData<ExceptionBehaviorListRequest>()

    val exceptionBehaviorLiveData: LiveData<BaseList<BehaviorExceptionEntity>> =
        listRequest.switchMap { listRequest ->
            loading.set(true)
            liveData<BaseList<BehaviorExceptionEntity>>(viewModelScope.coroutineContext + Dispatchers.IO) {
                val retObj = mainRepository.queryExceptionBehaviorList(listRequest!!, {
                    loading.set(false)
                }, {
                    CloudUtil.showToast(it)
                    loading.set(false)
                })
                // Forward the repository flow as the source of this LiveData
                emitSource(retObj.asLiveData())
            }
        }

    private val detailId = MutableLiveData<String>()

    /**
     * Call this on the main thread, since assigning value is required to happen there.
     */
    fun setListRequest(listRequest: ExceptionBehaviorListRequest) {
        this.listRequest.value = listRequest
    }

    val exceptionDetailLiveData: LiveData<BehaviorExceptionEntity> =
        detailId.switchMap { id ->
            loading.set(true)
            liveData<BehaviorExceptionEntity>(viewModelScope.coroutineContext + Dispatchers.IO) {
                val retObj = mainRepository.queryExceptionBehaviorDetail(id, {
                    loading.set(false)
                }, {
                    CloudUtil.showToast(it)
                    loading.set(false)
                })
                // Observers receive flow values until a new id switches to a fresh source.
                emitSource(retObj.asLiveData())
            }
        }

    fun setDetailId(id: String?) {
        detailId.value = id
    }
}
