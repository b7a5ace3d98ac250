package app.repository

import api.RemoteRepository
import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseList
import com.talberio.model.CaptchaRequest
import com.talberio.model.CourtDisciplineEntity
import com.talberio.model.DiffRecordResponse
import com.talberio.model.DiffWitnessRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.PlatFormRequest
import com.talberio.model.PlatformEntity
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.SaveSendAddressEntity
import com.talberio.model.SetUpInfoEntity
import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.WitnessSignStatusEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Holds the flows that call the remote API for platform lists, testimony, send addresses,
// setup info, witness sign status, court discipline and captcha sending. Each flow runs on
// the IO dispatcher and emits the successful result through processSuccessFail.
class MainRepository(
    /** Cloud API interface. All network calls go through it. */
    private val cloudClient: RemoteRepository,
) {

    private var initialized = false
    private val maxRetries = 0

    // ─── platform list ─────────────────────────────────────────────────────────

    suspend fun getPlatformListSingle(
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<PlatformEntity>> = flow {
        // The flow is cold, so this request runs only when the flow is collected, and again on
        // every new collection. The userId is read at that moment, not when getPlatformListSingle
        // is called. Unlike the other calls, this one is given a full URL rather than only a
        // request object or id.
        val response = cloudClient.listPlatforms(
            "https://user-central.platform.example/api/sso/platform/manage/platformList",
            PlatFormRequest(DataStoreUtils.readStringData("userId", "")),
        )
        // Because flowOn(Dispatchers.IO) moves this block onto the IO dispatcher, any callback
        // that processSuccessFail runs here directly runs on an IO thread. UI work in onDone or
        // onError has to switch to the main thread itself.
        processSuccessFail(response, onDone, onError) {
            // emit must run in this flow's own coroutine. The lambda therefore has to be invoked
            // inline by processSuccessFail, not from another thread or coroutine, or the flow
            // fails at runtime.
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    // ─── diff witness / transcript ─────────────────────────────────────────────

    suspend fun selectTrialTestimony(
        request: DiffWitnessRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<DiffRecordResponse>> = flow {
        // Only the request and emit are moved to IO. The collector keeps its own context, so
        // results can be collected on the main thread.
        val response = cloudClient.getDiffWitnessRecords(request)
        processSuccessFail(response, onDone, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    // ─── send address ──────────────────────────────────────────────────────────

    suspend fun getPreViewSendAddress(
        previewSendAddressRequest: PreviewSendAddressRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<SaveSendAddressEntity> = flow {
        val resp = cloudClient.previewSendAddress(previewSendAddressRequest)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── trial participant record ──────────────────────────────────────────────

    suspend fun selectTrialParticipantRecord(
        request: TrialParticipantRecordRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<TrailRecordInfoEntity> = flow {
        val resp = cloudClient.getWitnessTranscript(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── setup info ────────────────────────────────────────────────────────────

    suspend fun getSetupInfo(
        trialId: String,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<SetUpInfoEntity> = flow {
        val resp = cloudClient.getSetUpInfo(trialId)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── witness sign status ───────────────────────────────────────────────────

    suspend fun selectTrialWitneesSignStatus(
        request: GuaranteeGetRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<WitnessSignStatusEntity> = flow {
        val resp = cloudClient.getWitnessSignStatus(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── court discipline template ─────────────────────────────────────────────

    suspend fun getTemplateByTrialId(
        request: TrailRecordRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<CourtDisciplineEntity> = flow {
        val resp = cloudClient.getCourtDiscipline(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)

    // ─── captcha ───────────────────────────────────────────────────────────────

    suspend fun sendChangePhoneVerifyCode(
        request: CaptchaRequest,
        onDone: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<EmptyEntity> = flow {
        val resp = cloudClient.requestCaptcha(request)
        processSuccessFail(resp, onDone, onError) { emit(it) }
    }.flowOn(Dispatchers.IO)
}
