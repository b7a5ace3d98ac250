/*
 * Loads the app notification list: requestNotifyList stores a request, and notifyListLiveData maps
 * each request to a coroutine block that calls the repository's messageAppList on the IO
 * dispatcher. The Flow that call returns is forwarded as LiveData, which callers read through
 * getNotifyListData.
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
import com.talberio.model.MyNotifyEntity
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * @name MyNotifyListViewModel
 * @desc 软件通知
 */
class MyNotifyListViewModel(private val repository: MainRepository) : BaseViewModel() {

    private val notifyListRequest = MutableLiveData<PreviewSendAddressRequest>()
    /**
     * The mapping runs only while the result has an active observer, so a stored request starts
     * loading once something observes it, and a newer request replaces the previous source.
     */
    private val notifyListLiveData = notifyListRequest.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // ? 在IO线程中执行
            val result =
                repository.messageAppList(it!!, { loading.set(false) }, {
                    CloudUtil.showToast(it)
                    loading.set(false)
                })
            // emitSource forwards every value the converted Flow emits, not just the first.
            emitSource(result.asLiveData())
        }
    }

    fun requestNotifyList(request: PreviewSendAddressRequest) {
        notifyListRequest.value = request
    }

    fun getNotifyListData(): LiveData<BaseList<MyNotifyEntity>> {
        return notifyListLiveData
    }

}
