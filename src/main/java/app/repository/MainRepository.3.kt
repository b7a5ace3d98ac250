package app.repository

import api.RemoteRepository
import com.talberio.model.AddNoteRequest
import com.talberio.model.AliTokenEntity
import com.talberio.model.AliTokenRequest
import com.talberio.model.BaseList
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.CaseFileUploaderRequest
import com.talberio.model.CloseMicroPhoneRequest
import com.talberio.model.DiffRecordRequest
import com.talberio.model.DiffRecordResponse
import com.talberio.model.EmptyEntity
import com.talberio.model.ExceptionBehaviorListRequest
import com.talberio.model.FileNoteEntity
import com.talberio.model.TrailRecordRequest
import com.talberio.model.XMSBaseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each method returns a cold flow, so its request is sent only when the flow is collected, and
 * again on every new collection.
 */
class MainRepository {
    private val api: RemoteRepository
    private val maxRetries: Int
    private var initialized: Boolean

    /**
     * The callbacks run from inside the flow, on Dispatchers.IO rather than on the collector's
     * dispatcher.
     */
    suspend fun openOrCloseVoice(
        request: CloseMicroPhoneRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity> = flow {
        // flowOn(Dispatchers.IO) below moves this network call off the collector's context, while
        // values still reach the collector in its own context.
        val response = api.closeMicroPhone(request)
        // The flow emits only what processSuccessFail passes to this block. emit is called from
        // within the flow builder's coroutine, as Flow requires.
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getAliFaceToken(
        request: AliTokenRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<AliTokenEntity> = flow {
        // Only this call passes a full URL instead of leaving the address to api.
        val response = api.getAliToken("https://user-central.service.example/api/sso/recognition/getToken", request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getCaseFileNoteList(
        request: AddNoteRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<FileNoteEntity>> = flow {
        val response = api.getNotes(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryByTypeGroups(
        request: CaseFileUploaderRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<List<Any>> = flow {
        val response = api.uploadCaseFiles(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getChatMessage(
        request: TrailRecordRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<XMSBaseData<Any>>> = flow {
        val response = api.listTrailRecords(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * The string is passed to api unchanged.
     */
    suspend fun queryExceptionBehaviorDetail(
        request: String,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BehaviorExceptionEntity> = flow {
        val response = api.getBehaviorException(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getDiffRecord(
        request: DiffRecordRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<DiffRecordResponse>> = flow {
        val response = api.getDiffRecords(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryExceptionBehaviorList(
        request: ExceptionBehaviorListRequest,
        onFail: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<BehaviorExceptionEntity>> = flow {
        val response = api.listBehaviorExceptions(request)
        processSuccessFail(response, onFail, onError) {
            emit(it)
        }
    }.flowOn(Dispatchers.IO)

}
