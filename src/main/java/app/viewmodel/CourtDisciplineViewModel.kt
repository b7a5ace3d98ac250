/*
 * Supplies court-discipline template content for a trial request. Each request passed to
 * postRequest makes switchMap start a new liveData block on the IO dispatcher, dropping the one
 * for the previous request. The shared loading flag is set per request and cleared by either
 * repository callback.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.repository.MainRepository
import com.talberio.model.CourtDisciplineEntity
import com.talberio.model.TrailRecordRequest
import kotlinx.coroutines.Dispatchers

class CourtDisciplineViewModel(private val repository: MainRepository) : BaseViewModel() {

    private val requestTrigger = MutableLiveData<TrailRecordRequest>()

    val contentLiveData: LiveData<CourtDisciplineEntity> = requestTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val data = repository.getTemplateByTrialId(
                it!!,
                { loading.set(false) },
                { loading.set(false) }
            ).asLiveData()
            // Keeps relaying the repository's emissions until a newer request replaces this block.
            emitSource(data)
        }
    }

    fun postRequest(request: TrailRecordRequest) = requestTrigger.postValue(request)

}
