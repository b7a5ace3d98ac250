/*
 * Turns guarantee requests from the UI into repository calls and exposes each result as LiveData.
 * Each public request function sets a private trigger, and that trigger's switchMap runs a
 * liveData block which forwards the repository's Flow, converted to LiveData. Before each call the
 * shared loading flag is set to true. The repository's two callbacks clear it, and the second also
 * shows a toast with its argument. Nothing runs until the matching LiveData has an observer.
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
import com.talberio.model.GuaranteeEntity
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.GuaranteeRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * 担保申请、查询 ViewModel
 */
class GuaranteeViewModel(private val repository: MainRepository) : BaseViewModel() {
    /**
     *  担保申请
     */
    private val guaranteeTrigger = MutableLiveData<GuaranteeRequest>()
    /**
     * switchMap drops the source built for the previous request, so if requestGuarantee is called
     * twice quickly, observers only receive values from the second request.
     */
    val guaranteeLiveData: LiveData<GuaranteeEntity> = guaranteeTrigger.switchMap {
        loading.set(true)
        // Adding Dispatchers.IO runs the repository call off the main thread, and using
        // viewModelScope's context cancels the block when the ViewModel is cleared.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                    emitSource(repository.saveGuarantee(it, {
                        loading.set(false)
                    }, {
                        // Here it is the error callback's argument, which shadows the request
                        // parameter of the outer lambda.
                        CloudUtil.showToast(it)
                        loading.set(false)
                    }).asLiveData())
                }
    }

    /**
     *  获取担保表单信息
     */
    private val guaranteeGetTrigger = MutableLiveData<GuaranteeGetRequest>()
    val guaranteeGetLiveData: LiveData<GuaranteeRequest> = guaranteeGetTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.guaranteeFormDetail(it, {
                loading.set(false)
            }, {
                CloudUtil.showToast(it)
                loading.set(false)
            }).asLiveData())
        }
    }

    /**
     * 预览
     */
    private val previewTrigger = MutableLiveData<GuaranteePreViewRequest>()
    val guaranteePreviewLiveData: LiveData<GuaranteeEntity> = previewTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.guaranteePreView(it, {
                loading.set(false)
            }, {
                CloudUtil.showToast(it)
                loading.set(false)
            }).asLiveData())
        }
    }

    /**
     * 进度查询
     */
    private val statusTrigger = MutableLiveData<GuaranteePreViewRequest>()
    /**
     * Uses the same repository call and request type as the preview stream, but through its own
     * trigger, so its observers get a separate result stream.
     */
    val guaranteeStatusLiveData: LiveData<GuaranteeEntity> = statusTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.guaranteePreView(it, {
                loading.set(false)
            }, {
                CloudUtil.showToast(it)
                loading.set(false)
            }).asLiveData())
        }
    }

    fun requestGuaranteeGet(request: GuaranteeGetRequest){
        guaranteeGetTrigger.value = request
    }

    fun requestPreview(request: GuaranteePreViewRequest){
        previewTrigger.value = request
    }

    fun requestStatus(request: GuaranteePreViewRequest){
        statusTrigger.value = request
    }

    /**
     * LiveData.value must be set on the main thread, so these request functions are meant to be
     * called from UI code.
     */
    fun requestGuarantee(request: GuaranteeRequest){
        guaranteeTrigger.value = request
    }
}
