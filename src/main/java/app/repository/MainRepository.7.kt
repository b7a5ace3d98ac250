package app.repository

import kotlinx.coroutines.Dispatchers
import api.RemoteRepository
import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseList
import com.talberio.model.CaseDetailEntity
import com.talberio.model.CaseDetailRequest
import com.talberio.model.CaseTrailZipEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GetChatRequest
import com.talberio.model.PublicKey
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SignDataInfo
import com.talberio.model.SignTypeDataInfo
import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialAddressRequest
import com.talberio.model.TrialDetailInfoEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.utils.CloudUtil
import di.d_2
import di.f_2

// Loads trial details, chat, trial records, sign data and trial addresses, and sets the password.
class MainRepository internal constructor(private val api: RemoteRepository, private val store: PreferenceStore) {
    private var initialized = false
    private var maxRetries = 0

    /**
     * Case detail, trial info and the person list are requested separately. A failed request calls
     * onError and emits nothing. Code 30001 shows the upload dialog instead of reporting the
     * endpoint.
     */
    suspend fun getTrailDetail(
        request: TrialInfoRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): d_2<CaseTrailZipEntity> {
        val caseDetailFlow = f_2.n<CaseDetailEntity> {
            val response = api.getCaseDetail(CaseDetailRequest(request.caseId))
            if (response.isSuccess) emit(response.data)
            else if (!response.isCode30001) {
                // The stored base URL gets no separator added, so it must end with "/" for the
                // path to join correctly.
                CloudUtil.reportLog(DataStoreUtils.readValuePre("finalBaseUrl", "").toString() + "api/case/info/getCase")
                onError(response.message)
            }
            else {
                runShowUploadDialog()
                onError(response.message)
            }
        }

        // Trial information for the same request, zipped with the case detail below
        val trialInfoFlow = f_2.n {
            val response = api.getTrialInfo(request)
            if (response.isSuccess) emit(response.data)
            else onError(response.message)
        }

        // This can emit null, when either the data or its participant list is null. The null is
        // passed into CaseTrailZipEntity unchanged.
        val personListFlow = f_2.n<List<TrialDetailInfoEntity>?> {
            val response = api.getCasePersonList(request)
            if (response.isSuccess) {
                val data = response.data
                emit(data?.partyTrialParticipantVos)
            }
            else if (!response.isCode30001) {
                CloudUtil.reportLog(DataStoreUtils.readValuePre("finalBaseUrl", "").toString() + "api/case/participant/list")
                onError(response.message)
            }
            else {
                runShowUploadDialog()
                onError(response.message)
            }
        }
        val caseAndTrialFlow = f_2.t(caseDetailFlow, trialInfoFlow) { caseDetail, trialInfo ->
            Pair(caseDetail, trialInfo)
        }
        // onRetry is called only here, once both earlier results reach this lambda, and before the
        // entity is built.
        val combined = f_2.t(caseAndTrialFlow, personListFlow) { caseAndTrial, personList ->
            onRetry()
            CaseTrailZipEntity(caseAndTrial.first, caseAndTrial.second, personList)
        }

        return f_2.p(combined, Dispatchers.IO)
            .d { handleMainError(it, onError) } // root error handle
    }

    suspend fun sendChatMessage(
        request: GetChatRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): d_2<EmptyEntity> = f_2.p(f_2.n<EmptyEntity> {
        val response = api.getChat(request)
        processSuccessFail(response, onRetry, onError) { data -> emit(data) }
    }, Dispatchers.IO)

    suspend fun getTrailRecord(
        request: TrailRecordRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): d_2<TrailRecordInfoEntity> = f_2.p(f_2.n<TrailRecordInfoEntity> {
        val response = api.getTrailRecordInfo(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }, Dispatchers.IO)

    /**
     * The public key is fetched first, and the password request is made only with the key it
     * yields. onFinish is the success callback for that second request.
     */
    suspend fun setPassword(
        password: String, onFinish: () -> Unit, onError: (String) -> Unit,
    ): d_2<EmptyEntity> = f_2.p(
        f_2.l(
            f_2.n<PublicKey> {
                // This fixed URL does not use the stored base URL. A failure with a code other
                // than 30001 is not reported, only passed to onError.
                val result = api.getPublicKey("https://user-central.example/api/sso/getPublicKey")
                if (result.isSuccess) emit(result.data)
                else if (!result.isCode30001) {
                    onError(result.message)
                }
                else {
                    runShowUploadDialog()
                    onError(result.message)
                }
            },
        ) { publicKey ->
            f_2.n<EmptyEntity> {
                val response = api.setPassword(password, publicKey)
                processSuccessFail(response, onFinish, onError) { data -> emit(data) }
            }
        }, Dispatchers.IO,
    ).d { handleMainError(it, onError) }

    suspend fun getTrailSignInfo(
        request: TrailRecordSignRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): d_2<BaseList<SignDataInfo>> = f_2.p(f_2.n<BaseList<SignDataInfo>> {
        val response = api.listSignData(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }, Dispatchers.IO)

    /**
     * This writes only the initialized flag.
     */
    fun setSignedIn(signedIn: Boolean) {
        initialized = signedIn
    }

    suspend fun getTrailSignInfoNew(
        request: TrailRecordSignRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): d_2<BaseList<SignTypeDataInfo>> = f_2.p(f_2.n<BaseList<SignTypeDataInfo>> {
        val response = api.listSignTypeData(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }, Dispatchers.IO)

    suspend fun getTrialAddress(
        request: TrialAddressRequest, onRetry: () -> Unit, onError: (String) -> Unit,
    ): d_2<SaveSendAddressDetailNewEntity> = f_2.p(f_2.n<SaveSendAddressDetailNewEntity> {
        val response = api.getTrialAddress(request)
        processSuccessFail(response, onRetry, onError) { data ->
            emit(data)
        }
    }, Dispatchers.IO)
}
