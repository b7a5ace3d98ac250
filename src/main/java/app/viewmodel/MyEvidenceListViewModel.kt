/*
 * Loads two evidence exchange lists, a current one and an after one, each through its own request
 * LiveData. Each request's switchMap asks the repository on the IO dispatcher and forwards the
 * result. Both pipelines share the inherited loading flag, which is raised per request and cleared
 * by the next or error callback. If both run together, whichever finishes first clears the flag
 * while the other is still loading.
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
import com.talberio.model.EvidenceEntity
import com.talberio.model.MyEvidenceListRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class MyEvidenceListViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    /**
     * Each new value replaces the previous request, and switchMap then drops the old repository
     * source.
     */
    private val evidenceRequest = MutableLiveData<MyEvidenceListRequest>()


    fun loadEvidenceList(request: MyEvidenceListRequest) {
        evidenceRequest.value = request
    }

    fun loadAfterEvidenceList(request: MyEvidenceListRequest) {
        afterEvidenceRequest.value = request
    }

    private val evidenceListLiveData: LiveData<BaseList<EvidenceEntity>> = evidenceRequest.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val liveData =
                mainRepository.evidenceExchangeList(request, {
                    loading.set(false)
                }, error = {
                    CloudUtil.showToast(it)
                    loading.set(false)
                }).asLiveData()
            emitSource(liveData)
        }
    }

    /**
     * This must stay declared above afterEvidenceListLiveData because property initializers run
     * top to bottom. A later declaration would still be null when switchMap is called on it.
     */
    private val afterEvidenceRequest = MutableLiveData<MyEvidenceListRequest>()

    private val afterEvidenceListLiveData: LiveData<BaseList<EvidenceEntity>> = afterEvidenceRequest.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val liveData =
                mainRepository.evidenceExchangeListAfter(request, {
                    loading.set(false)
                }, error = {
                    CloudUtil.showToast(it)
                    loading.set(false)
                }).asLiveData()
            emitSource(liveData)
        }
    }

    fun getAfterEvidenceListLiveData(): LiveData<BaseList<EvidenceEntity>> {
        return afterEvidenceListLiveData
    }

    fun getEvidenceListLiveData(): LiveData<BaseList<EvidenceEntity>> {
        return evidenceListLiveData
    }
}
