/*
 * Ties the screen's server calls to LiveData. Each call has a private MutableLiveData input that a
 * public request function sets. switchMap turns each new input into a liveData builder that runs
 * on the IO dispatcher inside viewModelScope and re-emits the repository's Flow as LiveData.
 * switchMap reacts only while its result has an active observer, so a request made before anything
 * observes takes effect only once observation starts. The exit, microphone, judge microphone and
 * message count pipelines set the shared loading flag when a request arrives and clear it in both
 * the success and the failure callback.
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
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.ExitTrialRequest
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JudgeCloseMicroPhoneRequest
import com.talberio.model.LocationRequest
import com.talberio.model.MsgCountEntity
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.QueryTrialRequest
import com.talberio.model.SaveGpsRequest
import com.talberio.model.SpectatorsCountEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.WitnessSignStatusEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers
import storage.FileStorage

/**
 * Every pipeline below reads from mainRepository. Each pipeline keeps only its latest result
 * LiveData, so a newer request displaces the output of an earlier one.
 */
class VideoMeetingViewModel(private val mainRepository: MainRepository) :
    BaseViewModel() {

    /**
     * 加入庭审
     */
    private val queryTrialInput = MutableLiveData<QueryTrialRequest>()
    val queryTrialLiveData: LiveData<JoinTrialEntity> = queryTrialInput.switchMap { input ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Both callbacks are empty, so a failed query shows no toast and changes no loading
            // state. Observers see only what the Flow itself emits.
            emitSource(mainRepository.queryTrial(input, {}, {}).asLiveData())
        }
    }

    /**
     * 退出庭审
     */
    private val exitInput = MutableLiveData<ExitTrialRequest>()
    /**
     * This lambda runs when exitInput changes while the pipeline is observed, so the loading flag
     * turns on before the IO coroutine starts.
     */
    val exitLiveData: LiveData<EmptyEntity?> = exitInput.switchMap { input ->
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Success and failure both write a line to FileStorage and clear loading. Only failure
            // also shows a toast.
            emitSource(mainRepository.exitTrial(input, {
                loading.set(false)
                FileStorage.writeLog("同步退出庭审成功 ")
            }, {
                CloudUtil.showToast("退出庭审失败")
                FileStorage.writeLog("同步退出庭审失败 ")
                loading.set(false)
            }).asLiveData())
        }
    }

    /**
     * 角色人数查询接口
     */
    private val trailRecordInput = MutableLiveData<TrailRecordRequest>()
    /**
     * No loading flag is set and failures are silent, so the count can be polled without blocking
     * the screen.
     */
    val countSpectatorsLiveData: LiveData<SpectatorsCountEntity?> = trailRecordInput.switchMap { input ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.countByRoleType(input, {}, {}).asLiveData())
        }
    }

    /**
     * 庭前执法仪检查
     */
    private val disciplinePlayInput = MutableLiveData<DisciplinePlayRequest>()
    val beforeCourtLiveData: LiveData<EmptyEntity> = disciplinePlayInput.switchMap { input ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Observers receive whatever beforeCourt emits. The empty callbacks mean errors are
            // not surfaced here.
            emitSource(mainRepository.beforeCourt(input, {}, {}).asLiveData())
        }
    }

    /**
     * 上报位置(以及轨迹)
     */
    private val locationInput = MutableLiveData<LocationRequest>()
    val locationReportLiveData: LiveData<EmptyEntity> = locationInput.switchMap { input ->
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Location reports run quietly in the background, with no loading flag and no toast.
            emitSource(mainRepository.reportLocation(input, {}, {}).asLiveData())
        }
    }

    /**
     * 获取见证人签字状态
     */
    private val guaranteeInput = MutableLiveData<GuaranteeGetRequest>()
    private val witnessSignStatusLiveData: LiveData<WitnessSignStatusEntity> = guaranteeInput.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.selectTrialWitneesSignStatus(it, {}, {}).asLiveData())
        }
    }

    /**
     * 庭审麦克风 关闭/打开
     */
    private val closeMicroPhoneInput = MutableLiveData<CloseMicroPhoneRequest>()
    val closeMicroPhoneLiveData: LiveData<EmptyEntity> = closeMicroPhoneInput.switchMap {
        // Paired with loading.set(false) in both callbacks below, so a failed toggle does not leave
        // loading set.
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.openOrCloseVoice(it,
                {
                    loading.set(false)
                }, {
                    // Inside this lambda, `it` is the failure callback's own argument, not the
                    // request, because the inner lambda shadows the outer `it`. The toast text
                    // therefore comes from the repository.
                    CloudUtil.showToast(it)
                    loading.set(false)
                }).asLiveData())
        }
    }

    /**
     * 法官麦克风 关闭/打开
     */
    private val judgeCloseMicroPhoneInput = MutableLiveData<JudgeCloseMicroPhoneRequest>()
    /**
     * Follows the same loading pattern as the trial microphone. The set(true) here is matched by
     * set(false) in each callback.
     */
    val judgeCloseMicroPhoneLiveData: LiveData<EmptyEntity?> = judgeCloseMicroPhoneInput.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.openOrCloseJudgeVoice(it,
                {
                    loading.set(false)
                }, {
                    // As above, `it` is the error value handed to the failure callback.
                    CloudUtil.showToast(it)
                    loading.set(false)
                }).asLiveData())
        }
    }

    /**
     * 获取未读消息数量
     */
    private val previewSendAddressInput = MutableLiveData<PreviewSendAddressRequest>()
    val msgCountLiveData: LiveData<MsgCountEntity?> = previewSendAddressInput.switchMap {
        // Even this count query raises the shared loading flag, so it shows the same busy state as
        // the microphone toggles.
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.msgCount(it,
                {
                    loading.set(false)
                }, {
                    CloudUtil.showToast(it)
                    loading.set(false)
                }).asLiveData())
        }
    }

    /**
     * 同步卫星定位
     */
    private val saveGpsInput = MutableLiveData<SaveGpsRequest>()
    /**
     * Like the location report, this is silent: no loading and no toast.
     */
    val saveGpsLiveData: LiveData<EmptyEntity> = saveGpsInput.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(mainRepository.saveGps(it, {}, {}).asLiveData())
        }
    }


    /**
     * 请求 庭前调查
     */
    fun requestBeforeCourt(request: DisciplinePlayRequest) {
        // Assigning value goes through setValue, which must be called on the main thread. The same
        // holds for every request function below. Sending an equal request again still produces a
        // new liveData builder, so the call is repeated.
        disciplinePlayInput.value = request
    }

    /**
     * 请求 法官麦克风 关闭/打开
     */
    fun requestJudgeCloseMicroPhone(request: JudgeCloseMicroPhoneRequest) {
        judgeCloseMicroPhoneInput.value = request
    }

    /**
     * 请求 庭审麦克风 关闭/打开
     */
    fun requestCloseMicroPhone(request: CloseMicroPhoneRequest) {
        closeMicroPhoneInput.value = request
    }

    /**
     * 请求 退出庭审
     */
    fun requestExit(request: ExitTrialRequest) {
        // The loading flag turns on only when switchMap handles this value, which requires
        // exitLiveData to be observed.
        exitInput.value = request
    }

    /**
     * 请求 角色人数查询接口
     */
    fun requestCountSpectators(request: TrailRecordRequest) {
        trailRecordInput.value = request
    }

    /**
     * 请求定位
     */
    fun requestLocationReport(request: LocationRequest) {
        locationInput.value = request
    }

    /**
     * 请求消息推送数量
     */
    fun requestMsgCount(request: PreviewSendAddressRequest) {
        // Feeds msgCountLiveData, which shows a toast on failure.
        previewSendAddressInput.value = request
    }

    /**
     * 加入/查找庭审
     */
    fun requestQueryTrial(request: QueryTrialRequest) {
        // Results arrive through queryTrialLiveData.
        queryTrialInput.value = request
    }

    /**
     * 同步卫星定位
     */
    fun requestSaveGps(request: SaveGpsRequest) {
        // Results arrive through saveGpsLiveData.
        saveGpsInput.value = request
    }

}
