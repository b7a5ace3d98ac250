package app.repository

import api.RemoteRepository
import com.talberio.model.BaseList
import com.talberio.model.EmptyEntity
import com.talberio.model.FileItemEntity
import com.talberio.model.FileListRequest
import com.talberio.model.GuaranteeEntity
import com.talberio.model.GuaranteeRequest
import com.talberio.model.IndictmentEntity
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LawCaseListRequest
import com.talberio.model.MyCaseListEntity
import com.talberio.model.MyCaseListRequest
import com.talberio.model.MyTrialInfoEntity
import com.talberio.model.MyTrialRequest
import com.talberio.model.ParticipantHadSignatureEntity
import com.talberio.model.ParticipantHadSignatureRequest
import com.talberio.model.SaveGpsRequest
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.model.SaveSendAddressEntity
import com.talberio.model.SaveSendAddressNewRequest
import com.talberio.model.SaveSendAddressRequest
import com.talberio.model.UploadParentRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Every method returns a cold flow: the api call runs only when the flow is collected, and again
 * for each new collector. flowOn(Dispatchers.IO) moves the call and the emit onto the IO
 * dispatcher, while the collector keeps its own context.
 */
class MainRepository constructor() {

    private val api: RemoteRepository = MyRepository.getDefault().cloudClient

    private val maxRetries = 2

    private val store = ji.a_2()

    private var initialized = false

    /**
     * catch comes after flowOn, so it sees exceptions thrown by the api call on the IO side. The
     * other methods have no catch, so their failures reach the collector.
     */
    suspend fun getIndictment(indictmentId: String): Flow<IndictmentEntity> {
        return flow {
            val response = api.getIndictment(indictmentId)
            emit(response)
        }.flowOn(Dispatchers.IO).catch(IndictmentErrorHandler())
    }

    suspend fun saveGps(
        saveGpsRequest: SaveGpsRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<EmptyEntity> {
        return flow {
            val response = api.saveGps(saveGpsRequest)
            // Inside the flow block, this is the FlowCollector, so the handler emits into this
            // flow. Flow forbids emitting from a different coroutine, so any emit it makes must
            // stay on this one.
            processSuccessFail(response, onStart, onFail, SaveGpsCollector(this))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getLawCalendar(
        lawCalendarRequest: LawCalendarRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<BaseList<LawCaseItemEntity>> {
        // Here the fetcher object is the whole flow body, and this is the repository rather than a
        // FlowCollector. The same holds for the other flow(...) calls below.
        return flow(
            LawCalendarFetcher(lawCalendarRequest, this, onStart, onFail)
        ).flowOn(Dispatchers.IO)
    }

    suspend fun saveGuarantee(
        request: GuaranteeRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<GuaranteeEntity> {
        return flow {
            val response = api.saveGuarantee(request)
            processSuccessFail(response, onStart, onFail, SaveGuaranteeCollector(this))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getLawCaseList(
        lawCalendarRequest: LawCaseListRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<BaseList<LawCaseItemEntity>> {
        // The request is passed in under the name lawCalendarRequest, but its type is
        // LawCaseListRequest.
        return flow(
            LawCaseListContinuation(lawCalendarRequest, this, onStart, onFail)
        ).flowOn(Dispatchers.IO)
    }

    //获取案件文件列表
    suspend fun getLawCaseFileList(
        fileListRequest: FileListRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<BaseList<FileItemEntity>> {
        return flow {
            val response = api.listFileItems(fileListRequest)
            processSuccessFail(response, onStart, onFail, LawCaseFileListContinuation(this))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun saveSendAddressInfo(
        request: SaveSendAddressRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<SaveSendAddressEntity> {
        return flow {
            val response = api.saveSendAddress(request)
            processSuccessFail(
                response,
                onStart,
                onFail,
                SaveSendAddressContinuation(this)
            )
        }.flowOn(Dispatchers.IO)
    }

    suspend fun saveSendAddressInfoNew(
        request: SaveSendAddressNewRequest,
        onStart: () -> Unit,
        onFail: (String) -> Unit
    ): Flow<SaveSendAddressDetailNewEntity> {
        return flow {
            val response = api.saveSendAddressNew(request)
            processSuccessFail(
                response,
                onStart,
                onFail,
                SaveSendAddressEmitter(this)
            )
        }.flowOn(Dispatchers.IO)
    }


    //我的案件
    suspend fun getMyCaseList(myCaseListRequest: MyCaseListRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<BaseList<MyCaseListEntity>> {
        return flow(
            MyCaseListFlow(myCaseListRequest, this, onStart, onFail)
        ).flowOn(Dispatchers.IO)
    }

    suspend fun uploadParent(saveSignRequest: UploadParentRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<EmptyEntity> {
        return flow(SaveSignFlow(saveSignRequest, this, onStart, onFail)
        ).flowOn(Dispatchers.IO)
    }

    //我的庭审活动
    suspend fun getMyTrialList(myCaseListRequest: MyTrialRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<BaseList<MyTrialInfoEntity>> {
        return flow {
            val response = api.listMyTrials("https://sso.example/api/sso/trialInfo//myTrialInfo", myCaseListRequest)
            processSuccessFail(response, onStart, onFail, MyTrialListContinuation(this))
        }.flowOn(Dispatchers.IO)
    }

    //查询当事人是否已签名
    suspend fun selectTrialParticipantHadSignature(request: ParticipantHadSignatureRequest, onStart: () -> Unit, onFail: (String) -> Unit): Flow<ParticipantHadSignatureEntity> {
        return flow {
            val response = api.getParticipantSignature(request)
            processSuccessFail(response, onStart, onFail, TrialParticipantSignatureContinuation(this))
        }.flowOn(Dispatchers.IO)
    }
}
