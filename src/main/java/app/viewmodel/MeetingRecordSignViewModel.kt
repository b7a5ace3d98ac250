/*
 * Turns two UI requests into LiveData results fetched from the repository: uploading an
 * UploadParentRequest, and loading setup info for a trial id. Each start method sets a trigger
 * LiveData. The matching switchMap raises the shared loading flag and starts a liveData block on
 * the IO dispatcher in viewModelScope, which forwards the repository's stream. The callbacks clear
 * the flag. switchMap only runs while its output LiveData has an active observer.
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
import com.talberio.model.SetUpInfoEntity
import com.talberio.model.UploadParentRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

class MeetingRecordSignViewModel(
    private val repository: MainRepository
) : BaseViewModel() {
    private val uploadRequestTrigger = MutableLiveData<UploadParentRequest>()
    /**
     * When a new request arrives, switchMap replaces the previous inner LiveData, so observers
     * only get results for the latest request.
     */
    val uploadLiveData: LiveData<EmptyEntity> = uploadRequestTrigger.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val result = repository.uploadParent(
                request,
                {
                    loading.set(false)
                },
                {
                    loading.set(false)
                    // Unlike the trial-sign path, the second callback here also shows its argument
                    // as a toast.
                    CloudUtil.showToast(it)
                }
            )
            // Each value the repository stream emits is passed on to the observers.
            emitSource(
                result.asLiveData()
            )
        }
    }

    fun startUpload(part: UploadParentRequest) {

        // Setting value directly means this must be called on the main thread.
        uploadRequestTrigger.value = part
    }

    private val trialSignTrigger = MutableLiveData<String>()
    val trialSignSetupInfoLiveData: LiveData<SetUpInfoEntity> = trialSignTrigger.switchMap { trailId ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            val result = repository.getSetupInfo(
                trailId,
                { loading.set(false) },
                { loading.set(false) }
            )
            emitSource(
                result.asLiveData()
            )
        }
    }

    fun startTrialSign(trailId: String) {

        trialSignTrigger.value = trailId
    }


}
