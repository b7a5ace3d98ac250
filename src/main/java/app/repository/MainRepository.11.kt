package app.repository

import api.RemoteRepository
import com.talberio.model.AliVerifyTokenRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.IsEnterWaitingRoomRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.JoinTrialRequest
import com.talberio.model.PreviewSendAddressRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrialInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import local.LocalStore
import network.handleError
import network.handleResult
import network.handleSuccess

/**
 * Each method returns a cold flow, so the request runs only when the flow is collected, and again
 * on every collection. Callbacks fired inside a flow block run on Dispatchers.IO, not on the
 * collector's thread.
 */
class MainRepository  constructor(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalStore,
)  {
        private val maxRetryCount = 0
    private var isInitialized = false

    /**
     * 是否进入等候室
     */
    suspend fun isEnterWaitingRoom(
        request: IsEnterWaitingRoomRequest,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) = flow {
        val response = remoteRepository.getWaitingRoom(
            request
        )

        processSuccessFail(response,onSuccess,onError){
            emit(it)
        }
}.flowOn(Dispatchers.IO)


    /**
     * 阿里验证TOKEN确认
     */
    suspend fun confirmAliFaceToken(
        request: AliVerifyTokenRequest,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ) = flow {
        val response = remoteRepository.verifyAliToken(
            "https://sso.service.example/api/sso/recognition/getResult",
            request
        )

        processSuccessFail(response,onSuccess,onError){
            emit(it)
        }}.flowOn(Dispatchers.IO)

    suspend fun isPlaceEmploy(
        request: TrialInfoRequest, onSuccess:()->Unit, onError: (String)->Unit
    ) = flow {
        remoteRepository.checkTrial(request).also {
            processSuccessFail(it,onSuccess, onError){
                // Emits a fresh EmptyEntity instead of the response, so collectors get no response
                // data.
                emit(EmptyEntity())
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 用验证码去换取token
     * @param faceToken 人脸token
     * @param code 验证码
     */
    suspend fun confirmCaptcha(
        faceToken: String,
        identityToken: String,
        code: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
    ): Flow<EmptyEntity> {
        return flow {
            val response =
                remoteRepository.sendVerifyCaptcha(
                    "https://sso.service.example/api/sso/verifyPhoneIdentifyCode",
                    faceToken,
                    identityToken,
                    code,
                )
            response.handleSuccess {
                // The token is stored before onSuccess and emit, so anything they trigger can
                // already read it.
                localRepository.saveAliLoginToken(
                    it.token,
                    it.userProfile
                )
                onSuccess.invoke()
                emit(EmptyEntity())
            }.handleResult {
                onError.invoke(it.message)
            }.handleError {
                onError.invoke(it.message)
            }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun joinTrial(
        request: JoinTrialRequest, onSuccess:()->Unit, onError: (String) -> Unit
    ) = flow {
        remoteRepository.joinTrial(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(it)
            }
        }
    }.flowOn(Dispatchers.IO)

    suspend fun confirmationFormDetail(
        request: PreviewSendAddressRequest, onSuccess:()->Unit, onError: (String) -> Unit
    ) = flow {
        remoteRepository.getSendAddressDetail(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(it)
            }
        }
    }.flowOn(Dispatchers.IO).onCompletion {
        // onCompletion fires on every termination, including an exception or cancellation, so
        // onSuccess is called here even when the request failed.
        onSuccess()
    }

    suspend fun joinTrialException(
        request: JoinTrialRequest,
        onError: (String) -> Unit
    ): Flow<JoinTrialEntity> {
        return flow {
            val response = remoteRepository.joinTrial(request)
            response.handleSuccess {
                // The URL is written before emit, so the collector sees it already stored.
                localRepository.writeUrl(it.url)
                emit(it)
            }.handleResult {
                onError(it.message)
            }.handleError {
                onError(it.message)
            }
        }.flowOn(Dispatchers.IO).catch {
            onError(it.message ?: "")
        }
    }

    suspend fun countByRoleType(request: TrailRecordRequest,onSuccess:()->Unit, onError: (String) -> Unit,)=
        flow{

            remoteRepository.getSpectatorsCount(request).also {
            processSuccessFail(it,onSuccess, onError){
                emit(it)
            }
        } }.flowOn(Dispatchers.IO)


}
