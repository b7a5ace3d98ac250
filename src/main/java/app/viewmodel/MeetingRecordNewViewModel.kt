/*
 * Exposes one LiveData result stream for each of eight trial-record queries, each driven by its
 * own MutableLiveData of request objects. A screen calls a requestX method to push a request, and
 * switchMap turns it into a fresh liveData block on Dispatchers.IO that forwards the repository's
 * flow. Six of the streams set the shared loading flag when a request is mapped and clear it in
 * the repository's success or error callback; the two diff streams leave it untouched. Every error
 * callback shows its message as a toast.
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
import com.talberio.model.DiffRecordRequest
import com.talberio.model.DiffRecordResponse
import com.talberio.model.DiffWitnessRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.ParticipantHadSignatureEntity
import com.talberio.model.ParticipantHadSignatureRequest
import com.talberio.model.ReuseGuaranteeSignRequest
import com.talberio.model.SignTypeDataInfo
import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.model.WitnessRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * Holds no state beyond the request holders and their derived streams; results reach the screen
 * only through the getter methods.
 */
class MeetingRecordNewViewModel(private val mainRepository: MainRepository) : BaseViewModel() {

    private val recordRequests = MutableLiveData<TrailRecordRequest>()
    /**
     * switchMap runs only while this stream has an active observer, so a request pushed earlier is
     * mapped once observation starts, and only the latest value counts.
     */
    private val recordLiveData = recordRequests.switchMap { request ->
        loading.set(true)
        // Each request builds a new liveData block, and switchMap detaches the previous one, so an
        // earlier request's emissions stop reaching observers.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.getTrailRecord(request, {
                    loading.set(false)
                }, onError = {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    private val signRequests = MutableLiveData<TrailRecordSignRequest>()
    private val signLiveData = signRequests.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.getTrailSignInfoNew(request, {
                    loading.set(false)
                }, onError = {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    /**
     * Diff record queries never touch the loading flag, so a spinner started by another request is
     * neither shown nor hidden by them.
     */
    private val diffRecordRequests = MutableLiveData<DiffRecordRequest>()
    private val diffRecordLiveData = diffRecordRequests.switchMap { request ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.getDiffRecord(request, {

                }, onError = {
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    private val diffWitnessRequests = MutableLiveData<DiffWitnessRequest>()
    /**
     * Works the same way as the diff record stream: no loading flag, and failures only show a
     * toast.
     */
    private val diffWitnessLiveData = diffWitnessRequests.switchMap { request ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.selectTrialTestimony(request, {

                }, onError = {
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    private val witnessRequests = MutableLiveData<WitnessRequest>()
    private val witnessNewListLiveData = witnessRequests.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.getWritAndRecordList(request, {
                    loading.set(false)
                }, onError = {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    private val trialTestimonyRequests = MutableLiveData<TrialParticipantRecordRequest>()
    private val trialTestimonyLiveData = trialTestimonyRequests.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.selectTrialParticipantRecord(request, {
                    loading.set(false)
                }, onError = {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    private val reuseSignRequests = MutableLiveData<ReuseGuaranteeSignRequest>()
    /**
     * Its emitted value is a nullable EmptyEntity, so observers may receive null even when the
     * call completes.
     */
    private val reuseSignLiveData = reuseSignRequests.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.reuseGuaranteeSign(request, {
                    loading.set(false)

                }, onError = {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    private val trialHadSignRequests = MutableLiveData<ParticipantHadSignatureRequest>()
    private val trialHadSignLiveData = trialHadSignRequests.switchMap { request ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(
                mainRepository.selectTrialParticipantHadSignature(request, {
                    loading.set(false)

                }, {
                    loading.set(false)
                    CloudUtil.showToast(it)
                }).asLiveData()
            )
        }
    }

    /**
     * Assigning value requires the main thread, and each assignment starts a new load even if it
     * repeats the previous request.
     */
    fun requestDiffRecord(request: DiffRecordRequest) {
        diffRecordRequests.value = request
    }

    /**
     * Returns the same instance on every call, so observers added later share one stream with
     * earlier ones.
     */
    fun getDiffRecordLiveData(): LiveData<BaseList<DiffRecordResponse>> {
        return diffRecordLiveData
    }

    fun requestDiffWitness(request: DiffWitnessRequest) {
        diffWitnessRequests.value = request
    }

    fun getDiffWitnessLiveData(): LiveData<BaseList<DiffRecordResponse>> {
        return diffWitnessLiveData
    }

    /**
     * Both this and getTrialTestimonyLiveData emit TrailRecordInfoEntity but come from different
     * repository calls, so observers must pick the matching one.
     */
    fun getRecordLiveData(): LiveData<TrailRecordInfoEntity> {
        return recordLiveData
    }

    fun getReuseSignLiveData(): LiveData<EmptyEntity?> {
        return reuseSignLiveData
    }

    fun getSignLiveData(): LiveData<BaseList<SignTypeDataInfo>> {
        return signLiveData
    }

    fun requestRecord(request: TrailRecordRequest) {
        recordRequests.value = request
    }

    fun requestSign(request: TrailRecordSignRequest) {
        signRequests.value = request
    }

    /**
     * Triggers the had-signature query, which clears the loading flag on both success and failure.
     */
    fun requestTrialHadSign(request: ParticipantHadSignatureRequest) {
        trialHadSignRequests.value = request
    }

    fun getTrialHadSignLiveData(): LiveData<ParticipantHadSignatureEntity> {
        return trialHadSignLiveData
    }

    fun getTrialTestimonyLiveData(): LiveData<TrailRecordInfoEntity> {
        return trialTestimonyLiveData
    }

    fun requestTrialTestimony(request: TrialParticipantRecordRequest) {
        trialTestimonyRequests.value = request
    }

    fun requestWitnessList(request: WitnessRequest) {
        witnessRequests.value = request
    }

    fun getWitnessListLiveData(): LiveData<BaseList<WitnessRecordNewEntity>> {
        return witnessNewListLiveData
    }

    /**
     * Starts the reuse-sign call; its result arrives through getReuseSignLiveData, which must be
     * observed for the request to run.
     */
    fun requestReuseSign(request: ReuseGuaranteeSignRequest) {
        reuseSignRequests.value = request
    }

}
