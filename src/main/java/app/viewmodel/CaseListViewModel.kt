/*
 * Turns each case list request into results: a request pushed through requestCaseList makes
 * switchMap launch an IO coroutine that queries MainRepository. The returned flow is forwarded to
 * caseList observers and replaces the previous request's source.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.BaseList
import com.talberio.model.MyCaseListEntity
import com.talberio.model.MyCaseListRequest
import com.talberio.utils.CloudUtil

/**
 *<pre>
 *     Desc     : 案件列表
 *</pre>
 */
class CaseListViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    private val caseListRequests = MutableLiveData<MyCaseListRequest>()

    // Only the first page shows the loading indicator
    val caseList: LiveData<BaseList<MyCaseListEntity>> = caseListRequests.switchMap {
        // This runs on the main thread when a request arrives. With offset 0 the indicator turns
        // on, while a later page such as offset 20 leaves it untouched.
        if (it.offset == 0) loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = mainRepository.getMyCaseList(it, {
                if (it.offset == 0) loading.set(false)
            }) { message ->
                if (it.offset == 0) loading.set(false)
                CloudUtil.showToast(message)
            }
            emitSource(data.asLiveData())
        }
    }

    fun requestCaseList(myCaseListRequest: MyCaseListRequest) {
        caseListRequests.value = myCaseListRequest
    }
}
