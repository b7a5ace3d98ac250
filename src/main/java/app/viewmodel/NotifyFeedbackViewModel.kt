/*
 * Sends a notification-feedback request to the repository and exposes the resulting EmptyEntity
 * stream. requestFeedback sets the request, switchMap starts the call, and getFeedbackLiveData is
 * the only public way to observe it. The shared loading flag is raised per request and lowered by
 * either callback.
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
import com.talberio.model.EmptyEntity
import com.talberio.model.FeedBackNotifyRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class NotifyFeedbackViewModel constructor(private val mainRepository: MainRepository) : BaseViewModel() {
    private val requestLiveData = MutableLiveData<FeedBackNotifyRequest>()
    /**
     * Kept private so observers get it only through getFeedbackLiveData, which returns it typed as
     * plain LiveData.
     */
    private val feedbackLiveData: LiveData<EmptyEntity> = requestLiveData.switchMap { request ->
        loading.set(true)
        // Work runs on the IO dispatcher within viewModelScope's context.
        liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.updateNotifyBehavior(request!!, {
                loading.set(false)
            }) {
                // The second callback shows its argument as a toast, then clears loading.
                CloudUtil.showToast(it)
                loading.set(false)
            }.asLiveData())
        }
    }

    fun requestFeedback(request: FeedBackNotifyRequest) {
        // Setting value must happen on the main thread; each call restarts the switchMap with this
        // request.
        requestLiveData.value = request
    }

    fun getFeedbackLiveData(): LiveData<EmptyEntity> = feedbackLiveData
}
