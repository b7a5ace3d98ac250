package app.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.repository.MainRepository
import com.talberio.model.BaseList
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.MyTrialInfosRequest
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers

/**
 * Home tab: the user's upcoming trials. Each loadTrialInfos request replaces the previous one, so
 * only the latest result reaches listData(); refreshing() is true while a request runs.
 */
class HomeViewModel(private val repository: MainRepository) : RepositoryViewModel(repository) {

    /** Made by the default factory (no graph key): the repository comes from the Hilt graph. */
    constructor() : this(
        EntryPointAccessors.fromApplication(AppContext.getApp(), CloudUtil.MainRepositoryProvider::class.java)
            .mainRepository()
    )

    private val trialInfosRequest = MutableLiveData<MyTrialInfosRequest>()

    private val trialInfos: LiveData<BaseList<LawCaseItemEntity>> = trialInfosRequest.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                repository.getTrialInfos(request, {
                    loading.set(false)
                }, { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }).asLiveData()
            )
        }
    }

    fun listData(): LiveData<BaseList<LawCaseItemEntity>> = trialInfos

    fun refreshing(): ObservableBoolean = loading

    fun loadTrialInfos(request: MyTrialInfosRequest) {
        trialInfosRequest.value = request
    }
}
