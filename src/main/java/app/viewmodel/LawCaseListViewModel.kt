/*
 * Loads law case lists and calendar entries from MainRepository as LiveData, each fed by its own
 * trigger. A caller pushes a request, and switchMap sets the shared loading flag. It then runs the
 * repository call on the IO dispatcher inside liveData and forwards the resulting flow. Callbacks
 * clear loading and show error toasts. Only the calendar path lets the caller decide whether the
 * indicator appears.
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
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LawCaseListRequest
import com.talberio.utils.CloudUtil

class LawCaseListViewModel(private val mainRepository: MainRepository):BaseViewModel() {
    private val lawListTrigger=MutableLiveData<LawCaseListRequest>()
    val lawListLiveData:LiveData<BaseList<LawCaseItemEntity>> =lawListTrigger.switchMap{ request->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + kotlinx.coroutines.Dispatchers.IO){
            val flow=mainRepository.getLawCaseList(request!!,{
                loading.set(false)
            },{
                loading.set(false)
                CloudUtil.showToast(it)
            })

            emitSource(flow.asLiveData())
        }
    }
    // whether the next calendar request shows the loading indicator
    private var loadingFlag=true
    private val lawCalendarTrigger=MutableLiveData<LawCalendarRequest>()
    val lawCalendarLiveData:LiveData<BaseList<LawCaseItemEntity>> =lawCalendarTrigger.switchMap{ request->
        loading.set(loadingFlag)
        liveData(viewModelScope.coroutineContext + kotlinx.coroutines.Dispatchers.IO){
            val flow=mainRepository.getLawCalendar(request!!,{
                // Both callbacks reset loading to false even when loadingFlag kept it off.
                loading.set(false)
            },{
                loading.set(false)
                CloudUtil.showToast(it)
            })

            emitSource(flow.asLiveData())
        }
    }

    fun requestLawCalendar(request: LawCalendarRequest,isLoading:Boolean){
        // The flag must be set before setValue. For example, requestLawCalendar(r, false) stores
        // false, so switchMap sets loading to false and the refresh runs without the indicator.
        loadingFlag=isLoading
        lawCalendarTrigger.setValue(request)
    }

    fun requestLawList(request: LawCaseListRequest){
        // There is no loading flag here, so every list request shows the indicator.
        lawListTrigger.setValue(request)
    }
}
