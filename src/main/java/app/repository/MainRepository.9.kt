package app.repository

import com.talberio.model.AddNoteRequest
import com.talberio.model.BaseList
import com.talberio.model.CaseTrialExceptionAbilityEntity
import com.talberio.model.DisciplinePlayRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.ExceptionAbilityRequest
import com.talberio.model.FileLogRequest
import com.talberio.model.GuaranteeEntity
import com.talberio.model.GuaranteeGetRequest
import com.talberio.model.GuaranteePreViewRequest
import com.talberio.model.GuaranteeRequest
import com.talberio.model.UploadFileInfoEntity
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.model.WitnessRequest
import com.cxm.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import api.RemoteRepository
import upload.UploadFile

// Suspend helpers that call the remote API and hand each response to the shared
// success/failure handling.
class MainRepository(
    private val cloudClient: RemoteRepository,
    private val proxyService: ProxyService
) {

    /**
     * Uploads the files, then registers all resulting paths with one uploadFileInfo call. Any
     * exception from either step is caught below, so the flow ends without emitting.
     */
    suspend fun uploadMediaFiles(
        toRemoteTag: String,
        files: List<LocalMedia>,
        caseId: String,
        trialId: String,
        serverEndUserId: String,
        systemRoleType: String,
        fileExtension: String,
        fileRemark: String,
        judgeId: Int,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<UploadFileInfoEntity>> =
        flow {
            // The parameters map onto differently named request fields: caseId to attachmentGroup,
            // trialId to attachmentType, fileExtension to groupId, and fileRemark to sign.
            val uploadInfos = proxyService.uploadMediaFiles(
                files,
                UploadFileRequest(
                    attachmentGroup = caseId,
                    attachmentType = trialId,
                    operatorId = serverEndUserId,
                    operatorType = systemRoleType,
                    groupId = fileExtension,
                    sign = fileRemark,
                    judgeId = judgeId
                )
            )
            // Paths are joined with "|" into one string, e.g. "a/x.jpg" and "b/y.jpg" become
            // "a/x.jpg|b/y.jpg".
            uploadInfos.map {
                it.fullFilePath
            }.joinToString("|").run {
                sendH5Event(
                    toRemoteTag,
                    onStart,
                    onError,
                    request = { cloudClient.uploadFileInfo(it) },
                    block = { local ->
                        emit(local)
                    }
                )
            }
        }.flowOn(Dispatchers.IO).catch {
            // This catch sits after flowOn, so it also sees exceptions thrown on the IO
            // dispatcher. The message falls back to "" when it is null.
            onError(it.localizedMessage.orEmpty())
        }

    /**
     * There is no catch here, so exceptions reach whoever collects the flow.
     */
    suspend fun submitWitness(
        witnessRequest: WitnessRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<Any>> = flow {
        getWitnessList(witnessRequest, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun getWritAndRecordList(
        witnessRequest: WitnessRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<WitnessRecordNewEntity>> = flow {
        val response = cloudClient.listWitnessRecords(witnessRequest)
        processSuccessFail(response, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    /**
     * This method collects its own flow and returns only when the upload has finished. Failures
     * are only logged, and the caller gets no result.
     */
    suspend fun uploadFileLogs(
        userId: String,
        fileInfoList: ArrayList<FileLogRequest>
    ) = flow {
        // Log uploads use fixed constants for group, type and sign, with judgeId 0 and no length.
        val uploadInfos = proxyService.uploadSystemFiles(
            filePathStrList = fileInfoList,
            uploadFileRequest = UploadFileRequest(
                attachmentGroup = DefaultUploadConstants.LOG_SIGN,
                attachmentType = DefaultUploadConstants.LOG_SIGN,
                operatorId = userId,
                operatorType = DefaultUploadConstants.PAAS_TYPE,
                groupId = DefaultUploadConstants.DEFAULT_TYPE,
                sign = DefaultUploadConstants.DEFAULT_TYPE,
                judgeId = 0
            ),
            length = null
        )

        uploadInfos.map {
            it.fullFilePath
        }.joinToString("|").run {
            val response = cloudClient.uploadGmsPaasFails(
                UploadFileRequest(
                    operatorId = userId,
                    operatorType = DefaultUploadConstants.PAAS_TYPE,
                    remoteFilePath = this
                )
            )
            response.toApiResult()
            // EMITTER is emitted only when the server reports success. Otherwise the flow
            // completes empty.
            if (response.isSuccess) emit(EMITTER)
        }
    }.flowOn(Dispatchers.IO).catch { e ->
        logE("e:$e")
    }.collect()

    suspend fun addCaseFileNote(
        addNoteRequest: AddNoteRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity> = flow {
        val response = cloudClient.saveNote(addNoteRequest)
        processSuccessFail(response, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun guaranteeFormDetail(
        guaranteeGetRequest: GuaranteeGetRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<GuaranteeRequest> = flow {
        val response = cloudClient.getGuarantee(guaranteeGetRequest)
        processSuccessFail(response, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    /**
     * This differs from uploadMediaFiles in three ways: sign is always DUBAO, judgeId goes as a
     * separate argument, and the files are UploadFile rather than LocalMedia.
     */
    suspend fun uploadGuaranteeFiles(
        toRemoteTag: String,
        files: List<UploadFile>,
        caseId: String,
        trialId: String,
        serverEndUserId: String,
        systemRoleType: String,
        fileExtension: String,
        judgeId: Int,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<BaseList<UploadFileInfoEntity>> =
        flow {
            val uploadInfos = proxyService.uploadSystemFiles(
                files,
                UploadFileRequest(
                    attachmentGroup = caseId,
                    attachmentType = trialId,
                    operatorId = serverEndUserId,
                    operatorType = systemRoleType,
                    groupId = fileExtension,
                    sign = DUBAO
                ),
                judgeId = judgeId
            )
            uploadInfos.map {
                it.fullFilePath
            }.joinToString("|").run {
                sendH5Event(
                    toRemoteTag,
                    onStart,
                    onError,
                    request = { cloudClient.uploadFileInfo(it) },
                    block = { local ->
                        emit(local)
                    }
                )
            }
        }.flowOn(Dispatchers.IO).catch {
            onError(it.localizedMessage.orEmpty())
        }

    /**
     * Like uploadFileLogs, this method collects its own flow, so it suspends until the call
     * completes. Errors are logged and not passed to onError.
     */
    suspend fun afterCourt(
        request: DisciplinePlayRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ) = flow<EmptyEntity> {
        val response = cloudClient.playDiscipline(request)
        processSuccessFail(response, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO).catch { e ->
        logE("afterCourt:$e")
    }.collect()

    /**
     * There is no catch here, so an exception from previewGuarantee propagates to the collector.
     */
    suspend fun guaranteePreView(
        guaranteePreViewRequest: GuaranteePreViewRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<GuaranteeEntity> = flow {
        val response = cloudClient.previewGuarantee(guaranteePreViewRequest)
        processSuccessFail(response, onStart, onError, block = { emit(it) })
    }.flowOn(Dispatchers.IO)

    suspend fun beforeCourt(
        request: DisciplinePlayRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<EmptyEntity> = flow {
        val response = cloudClient.pauseDiscipline(request)
        processSuccessFail(response, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)

    suspend fun hasAbilityList(
        request: ExceptionAbilityRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<BaseList<CaseTrialExceptionAbilityEntity>> = flow {
        // request.action is passed as type and request.id as id.
        val response = cloudClient.getCaseTrialExceptionAbilities(type = request.action, id = request.id)
        processSuccessFail(response, onStart, onError, block = { local ->
            emit(local)
        })
    }.flowOn(Dispatchers.IO)


}
