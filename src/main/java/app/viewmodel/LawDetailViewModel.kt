/*
 * Turns request objects for a trial screen into LiveData results fetched from MainRepository. Each
 * request method writes its argument into a private MutableLiveData, and a switchMap on that
 * source raises the shared loading flag. The switchMap then starts a liveData builder that runs
 * the repository call on Dispatchers.IO and forwards the returned Flow through emitSource.
 * Repository callbacks clear loading and, for most streams, show a message as a toast. The setters
 * use setValue, so they must be called on the main thread, and a stream's switchMap runs only
 * while its output has an active observer.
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
import com.talberio.model.AliTokenRequest
import com.talberio.model.BaseStreamConfig
import com.talberio.model.ExceptionAbilityRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.GmsTokenRequest
import com.talberio.model.HasTerminalRequest
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialRequest
import com.talberio.model.MatchVersionRequest
import com.talberio.model.TrialInfoRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LawDetailViewModel(private val repository: MainRepository) : BaseViewModel() {
    private val trialInfoRequests = MutableLiveData<TrialInfoRequest>()
    /**
     * A new request replaces the previous source inside switchMap, so only the latest request's
     * results reach observers; loading is raised on the main thread before the IO work begins.
     */
    val lawData = trialInfoRequests.switchMap {
        loading.set(true)
        // Adding viewModelScope's context ties the builder to the ViewModel, so the work is
        // cancelled when the ViewModel is cleared.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The no-argument callback clears loading, and the callback that receives a message
            // also shows it as a toast, so loading ends on either path.
            emitSource(repository.getTrailDetail(
                it,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val joinTrialRequests = MutableLiveData<JoinTrialRequest>()
    val joinTrialData = joinTrialRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.joinTrial(
                it,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val gmsTokenRequests = MutableLiveData<GmsTokenRequest>()
    /**
     * Here the no-argument callback is empty, so only the message callback clears loading for this
     * stream.
     */
    val gmsTokenData = gmsTokenRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.getGmsToken(
                it,
                { },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val aliTokenRequests = MutableLiveData<AliTokenRequest>()
    /**
     * As with the GMS token stream, only the message callback clears loading.
     */
    val aliTokenData = aliTokenRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.getAliFaceToken(
                it,
                { },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val hasTerminalRequests = MutableLiveData<HasTerminalRequest>()
    val hasTerminalData = hasTerminalRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.hasTerminal(
                it,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val faceVerifyRequests = MutableLiveData<FaceVerifyRequest>()
    val faceVerifyData = faceVerifyRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.faceVerifyStatus(
                it,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    /**
     * This is a separate source from hasTerminalRequests even though it carries the same request
     * type, so witness and terminal queries never replace each other in switchMap.
     */
    private val witnessRequests = MutableLiveData<HasTerminalRequest>()

    val witnessData = witnessRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.hasTrialWitness(
                it,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val placeEmployedRequests = MutableLiveData<TrialInfoRequest>()

    private val placeEmployedData = placeEmployedRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.isPlaceEmploy(
                it,
                { loading.set(false) },
                { msg ->
                    loading.set(false)
                    CloudUtil.showToast(msg)
                }
            ).asLiveData())
        }
    }

    private val retryTrigger = MutableLiveData<Int>()
    /**
     * Used only to produce the next trigger value in retry.
     */
    private var retryCount = 0
    /**
     * The lambda ignores the trigger's Int; each new value simply starts a fresh fetch of the
     * stream config, which takes no request argument.
     */
    val appStreamConfigData: LiveData<BaseStreamConfig> = retryTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // Neither callback shows a message, and only the second one clears loading.
            emitSource(
                repository.getVideoStreamConfig(
                    { },
                    { loading.set(false) }
                ).asLiveData()
            )
        }
    }

    private val waitingRoomRequests = MutableLiveData<IsEnterWaitingRoomRequest>()
    val waitingRoomData = waitingRoomRequests.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.isEnterWaitingRoom(
                it,
                { loading.set(false) },
                { msg ->
                    CloudUtil.showToast(msg)
                    loading.set(false)
                }
            ).asLiveData())
        }
    }

    private val pageTrigger = MutableLiveData<Int>()
    private var pageNo = 0
    /**
     * The page number is not passed to getGmsPassConfigApi, so each trigger repeats the same
     * config fetch; only the message callback clears loading.
     */
    val gmsConfigData = pageTrigger.switchMap {
        loading.set(true)
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.getGmsPassConfigApi(
                { },
                { msg ->
                    CloudUtil.showToast(msg)
                    loading.set(false)
                }
            ).asLiveData())
        }
    }

    private val matchVersionRequests = MutableLiveData<MatchVersionRequest>()
    val matchModuleData = matchVersionRequests.switchMap {
        // No loading flag and two empty callbacks: this stream reports neither progress nor
        // errors, only what the Flow emits.
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.matchModulesVersion(
                it,
                { },
                { }
            ).asLiveData())
        }
    }

    fun requestMatchModule(request: MatchVersionRequest) {
        matchVersionRequests.value = request
    }

    private val exceptionAbilityRequests = MutableLiveData<ExceptionAbilityRequest>()
    /**
     * Like the module match, this stream runs without touching loading and ignores both callbacks.
     */
    val exceptionAbilityData = exceptionAbilityRequests.switchMap {
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emitSource(repository.hasAbilityList(
                it,
                { },
                { }
            ).asLiveData())
        }
    }

    fun requestExceptionAbility(request: ExceptionAbilityRequest) {
        exceptionAbilityRequests.value = request
    }

    /**
     * 请求法庭详情
     */
    fun requestLaw(request: TrialInfoRequest) {
        trialInfoRequests.value = request
    }

    fun requestHasTerminal(
        request: HasTerminalRequest
    ) {
        hasTerminalRequests.value = request
    }

    fun requestWitnessState(request: HasTerminalRequest) {
        witnessRequests.value = request
    }

    /**
     * 请求入庭
     */
    fun requestJoinTrial(request: JoinTrialRequest) {
        joinTrialRequests.value = request
    }

    fun requestWaitingRoom(request: IsEnterWaitingRoomRequest) {
        waitingRoomRequests.value = request
    }

    fun requestFaceVerify(request: FaceVerifyRequest) {
        faceVerifyRequests.value = request
    }

    fun requestAliToken(request: AliTokenRequest) {
        aliTokenRequests.value = request
    }

    /**
     * 请求流配置
     */
    fun retry() {
        // Post-increment: the first call posts 0 and leaves retryCount at 1, the second posts 1,
        // and each call re-runs the stream-config switchMap.
        retryTrigger.value = retryCount++
    }

    /**
     * 请求gms pass接口
     */
    fun requestGmsToken(request: GmsTokenRequest) {
        gmsTokenRequests.value = request
    }

    fun loadNextPage() {
        // Same scheme as retry: the first call posts 0 and leaves pageNo at 1.
        pageTrigger.value = pageNo++
    }

    /** Reports the trial info to the server log (api/log/v1/addLog) when the meeting check fails; it outlives the screen that leaves. */
    fun reportTrialInfo(text: String) {
        // GlobalScope is not bound to viewModelScope, so this save keeps running after the
        // ViewModel is cleared. The text goes as the first argument, with an empty string as the
        // second.
        GlobalScope.launch { repository.saveCredentials(text, "") }
    }

    /** The exit button's hand-off on a screen bound to a terminal: the terminal's sn it passes on, and the mark it sends otherwise. */
    val transferredSn = MutableLiveData<String?>()
    val marked = MutableLiveData<Boolean>()

    fun transferSn(sn: String?) {
        // The type is nullable, so a null sn is delivered to observers like any other value.
        transferredSn.value = sn
    }

    fun update(mark: Boolean) {
        // Observers of marked receive every call, including repeats of the same value.
        marked.value = mark
    }

}
