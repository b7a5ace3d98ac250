package app.repository

import api.RemoteRepository
import com.talberio.model.EmptyEntity
import com.talberio.model.ExitTrialRequest
import com.talberio.model.FaceVerifyRequest
import com.talberio.model.MsgCountEntity
import com.talberio.model.PreviewSendAddressRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import lc.c
import lc.d
import lc.e
import storage.CredentialStore

// Runs the remote calls (exit a trial, verify a face, read and count messages, obtain a captcha)
// and the credential save as flows on the IO dispatcher.
class MainRepository(
    private val api: RemoteRepository, private val store: CredentialStore,
    private val maxRetries: Int
) {
    private var supportCaptchaVoice = false


    /**
     * The flow is cold: the request runs only when collected, and again on every collection.
     */
    suspend fun exitTrial(
        request: ExitTrialRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        processSuccessFail(api.exitTrial(request), onStart, onError) { response ->
            emit(response.content)
        }
    }.flowOn(Dispatchers.IO)


    suspend fun msgCount(
        request: PreviewSendAddressRequest, onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<MsgCountEntity?> = flow {
        processSuccessFail(api.getMsgCount(request.trialId,request.trialCode), onStart, onError) { response ->
            emit(response.content)
        }
    }.flowOn(Dispatchers.IO)


    suspend fun faceVerifyStatus(
        request: FaceVerifyRequest, onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        processSuccessFail(api.verifyFace(request), onStart, onError) { response ->
            emit(response.content)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun msgRead(
        request: PreviewSendAddressRequest, onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        processSuccessFail(api.submitVerifyCode(request.trialId,request.trialCode), onStart, onError) { response ->
            emit(response.content)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Errors from the store are dropped by the empty catch, so this returns normally whether or
     * not the save succeeded. The stored result is never returned.
     */
    suspend fun saveCredentials(username: String, password: String) {
        flow {
            val result = store.save(username, password)
            emit(result)
        }
            .flowOn(Dispatchers.IO)
            .catch { }
            .collect()
    }

    /**
     * onError is called inside the flow, so it runs on the IO dispatcher rather than the
     * collector's context.
     */
    suspend fun obtainCaptcha(
        phone: String,
        token: String,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<EmptyEntity?> = flow {
        api.sendCaptcha("https://auth.service.example/api/sso/sendPhoneVerifyCode",phone,token)
            .e {
                // This is set before the response is handled, so it reflects this reply even if
                // handling fails. A null reply, null content or a null success flag all leave it
                // false.
                supportCaptchaVoice = it?.content?.success == true
                processSuccessFail(it, onStart, onError) { response ->
                    emit(response.content)
                }
            }
            .c { errorMessage ->
                onError(errorMessage)
            }
            .d { exception ->
                onError(exception.message.orEmpty())
            }
    }.flowOn(Dispatchers.IO)

}
