/*
 * Wires eight repository calls into LiveData pipelines that all follow one pattern. Each private
 * MutableLiveData trigger holds a request, and switchMap turns every new request into a fresh
 * liveData builder on viewModelScope plus Dispatchers.IO. Inside the builder, the matching
 * MainRepository method gets the request and two callbacks, and its Flow result is converted with
 * asLiveData and forwarded with emitSource. All eight pipelines share the inherited loading flag:
 * it is set when a request is dispatched and cleared by either callback. A pipeline runs only once
 * its result LiveData has an active observer and its trigger receives a value.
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
import com.talberio.model.SignDataInfo
import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.WitnessRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers

/**
 * 笔录
 */
class MeetingRecordViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    //------------------------1.获取笔录信息------------------------
    private val recordTrigger = MutableLiveData<TrailRecordRequest>()
    /**
     * The lambda builds a new liveData on every trigger value, so posting an equal request again
     * repeats the fetch, and switchMap stops forwarding the previous source once the next one
     * replaces it.
     */
    private val recordLiveData: LiveData<TrailRecordInfoEntity> =
        recordTrigger.switchMap { request ->
            loading.set(true)
            // Adding Dispatchers.IO to viewModelScope's context moves the block off the main
            // thread, while the scope's Job still cancels it when the ViewModel is cleared.
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                // The request passes through unchanged, and the result is a Flow because
                // asLiveData is applied to it.
                val data = mainRepository.getTrailRecord(
                    request,
                    { loading.set(false) },
                    {
                        // Both callbacks clear loading, so whichever one the repository invokes
                        // ends the busy state.
                        loading.set(false)
                        // Besides clearing loading, the second callback passes its argument
                        // unchanged to CloudUtil.showToast.
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                // emitSource keeps the converted Flow attached as this builder's source, so every
                // emission from the repository reaches observers, not only the first.
                emitSource(data)
            }
        }

    //------------------------2.获取开庭签名------------------------
    private val signTrigger = MutableLiveData<TrailRecordSignRequest>()
    /**
     * This follows the record pipeline, keyed by TrailRecordSignRequest and emitting a BaseList of
     * SignDataInfo.
     */
    private val signLiveData: LiveData<BaseList<SignDataInfo>> =
        signTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.getTrailSignInfo(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }

    //------------------------3.调取笔录差异记录------------------------
    private val diffRecordTrigger = MutableLiveData<DiffRecordRequest>()
    /**
     * This emits the same element type as diffWitnessLiveData but is fed by getDiffRecord with a
     * DiffRecordRequest.
     */
    private val diffRecordLiveData: LiveData<BaseList<DiffRecordResponse>> =
        diffRecordTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.getDiffRecord(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }

    //------------------------4.调取证人证言差异记录------------------------
    private val diffWitnessTrigger = MutableLiveData<DiffWitnessRequest>()
    /**
     * This shares DiffRecordResponse lists with diffRecordLiveData, but the data comes from
     * selectTrialTestimony.
     */
    private val diffWitnessLiveData: LiveData<BaseList<DiffRecordResponse>> =
        diffWitnessTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.selectTrialTestimony(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }

    //------------------------5.提交证人证言------------------------
    private val witnessTrigger = MutableLiveData<WitnessRequest>()
    /**
     * The element type is Any, so observers must cast each item themselves.
     */
    private val witnessListLiveData: LiveData<BaseList<Any>> =
        witnessTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.submitWitness(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }

    //------------------------6.查询开庭参与人笔录------------------------
    private val trialTestimonyTrigger = MutableLiveData<TrialParticipantRecordRequest>()
    /**
     * This takes a participant request but yields the same TrailRecordInfoEntity type as
     * recordLiveData.
     */
    private val trialTestimonyLiveData: LiveData<TrailRecordInfoEntity> =
        trialTestimonyTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.selectTrialParticipantRecord(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }

    //------------------------7.复用保证书签名------------------------
    private val reuseSignTrigger = MutableLiveData<ReuseGuaranteeSignRequest>()
    /**
     * The value type is nullable, so observers must accept a null emission.
     */
    private val reuseSignLiveData: LiveData<EmptyEntity?> =
        reuseSignTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.reuseGuaranteeSign(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }

    //------------------------8.开庭参与人是否签名------------------------
    private val trialHadSignTrigger = MutableLiveData<ParticipantHadSignatureRequest>()
    /**
     * This is the last pipeline, and its loading handling and toast follow the same pattern as the
     * others.
     */
    private val trialHadSignLiveData: LiveData<ParticipantHadSignatureEntity> =
        trialHadSignTrigger.switchMap { request ->
            loading.set(true)
            liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                val data = mainRepository.selectTrialParticipantHadSignature(
                    request,
                    { loading.set(false) },
                    {
                        loading.set(false)
                        CloudUtil.showToast(it)
                    }
                ).asLiveData()
                emitSource(data)
            }
        }
}
