package app.repository

import kotlinx.coroutines.Dispatchers
import android.util.Base64
import api.RemoteRepository
import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseEntity
import com.talberio.model.BaseList
import com.talberio.model.EmptyEntity
import com.talberio.model.FileListRequest
import com.talberio.model.GmsPassConfig
import com.talberio.model.GmsTokenEntity
import com.talberio.model.GmsTokenRequest
import com.talberio.model.JoinTrialEntity
import com.talberio.model.PublicKey
import com.talberio.model.QueryTrialRequest
import com.talberio.model.RegisterRequest
import com.talberio.model.ResetPasswordRequest
import com.talberio.model.ReuseGuaranteeSignRequest
import com.talberio.model.UserFolderInfo
import com.talberio.utils.CloudUtil
import ji.a_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Each method returns a cold flow, so no request is sent until it is collected, and each
 * collection sends it again.
 */
class MainRepository(
    private val client: RemoteRepository,
    private val dataStore: a_2,
    private val maxRetries: Int,
) {
    private var isInit = false

    suspend fun getDirFileInfos(request: FileListRequest,
        onStart: () -> Unit,
        onError:(String)->Unit

        ): Flow<BaseList<UserFolderInfo>> = flow<BaseList<UserFolderInfo>> {
        val response = client.getFolderList(request)
        processSuccessFail(response,onStart,onError){ value ->
            emit(value)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun queryTrial(request: QueryTrialRequest,
        onStart: () -> Unit,
        onError:(String)->Unit

    ): Flow<JoinTrialEntity> = flow<JoinTrialEntity> {
        val response = client.queryJoinTrial(request)
        processSuccessFail(response,onStart,onError){ value ->
            emit(value)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getGmsPassConfigApi(
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<GmsPassConfig> = flow<GmsPassConfig> {
        val response = client.getGmsPassConfig()
        processSuccessFail(response, onStart, onError) { value ->
            emit(value as GmsPassConfig)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun register(
        request: RegisterRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ): Flow<Any?> = flow<Any?> {
        // 获取公钥
        val url = "https://user-central.service.example/api/sso/getPublicKey"
        // The public key is fetched on every call, right before the password is encrypted with it.
        val pubKeyEntity = client.getPublicKey(url) as BaseEntity<PublicKey?>
        if (pubKeyEntity.isSuccess()) {
            val pubKey = pubKeyEntity.data
            // 公钥加密密码
            val encryptPsw = Base64.encodeToString(
                CloudUtil.encryptRsa(request.password.toByteArray(), Base64.decode(pubKey?.publicKey, Base64.DEFAULT)),
                Base64.NO_WRAP
            )
            // This overwrites the caller's request in place; passing the same request again would
            // encrypt the already encrypted password.
            request.password = encryptPsw
            val response = client.register("https://user-central.service.example/api/sso/register",request)
            if (!response.isSuccess()) {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/sso/register")
                onError(response.message)
            } else {
                emit(response.data)
                // emit suspends until the collector has handled the value, so onStart runs only
                // after that.
                onStart()
            }
        }else{
            // In the 30001 case a dialog is shown and no log is reported; every other failure is
            // reported.
            if (pubKeyEntity.isCode30001()){
                runShowUploadDialog()
                onError(pubKeyEntity.message)
            }else {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/sso/getPublicKey")
                onError(pubKeyEntity.message)
            }
        }
    }.flowOn(Dispatchers.IO).catch {cause->
        RegisterErrorHandler { message ->
            onError(message)
        }.invoke(this,cause)
    }

    suspend fun getGmsToken(request: GmsTokenRequest,
        onStart: () -> Unit,
        onError:(String)->Unit
    ) = flow<GmsTokenEntity> {
        val response = client.getGmsToken(request)
        processSuccessFail(response,onStart,onError){ value ->
            emit(value)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun resetPassword(forAccount:Boolean,request: ResetPasswordRequest,
        onStart: () -> Unit,
        onError:(String)->Unit
    ) = flow<EmptyEntity?> {
        val url = "https://user-central.service.example/api/sso/changePassword"
        val pubKeyEntity = client.getPublicKey("https://user-central.service.example/api/sso/getPublicKey") as BaseEntity<PublicKey?>
        if (pubKeyEntity.isSuccess()) {
            val pubKey = pubKeyEntity.data
            // 公钥加密密码
            val encryptPsw = Base64.encodeToString(
                CloudUtil.encryptRsa(request.newPassword.toByteArray(), Base64.decode(pubKey?.publicKey, Base64.DEFAULT)),
                Base64.NO_WRAP
            )
            // Only newPassword is encrypted.
            request.newPassword = encryptPsw
            // forAccount picks the endpoint; only the account variant is given an explicit URL.
            val response = if (!forAccount){
                client.resetPassword(request)
            }else{
                client.resetPasswordForAccount(url,request)
            }
            if (!response.isSuccess()) {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/sso/changePassword")
                onError(response.message)
            } else {
                emit(response.data)
                onStart()
            }
        }else{
            if (pubKeyEntity.isCode30001()){
                runShowUploadDialog()
                onError(pubKeyEntity.message)
            }else {
                CloudUtil.reportLog(DataStoreUtils.readData("finalBaseUrl", "").toString() + "api/user/v2/getPublicKey")
                onError(pubKeyEntity.message)
            }
        }
    }.flowOn(Dispatchers.IO).catch {cause->
        ResetPasswordErrorHandler{
            onError(it)
        }.invoke(this,cause)
    }

    suspend fun reuseGuaranteeSign(request: ReuseGuaranteeSignRequest,
        onStart: () -> Unit,
        onError:(String)->Unit
    ) = flow<EmptyEntity?> {
        val response = client.reuseGuaranteeSign(request)
        response.nonSuccessErrorHandle {
            // A null message is passed on as "-1".
            onError(message ?: "-1")
        }.successThenHandle {
            // onStart runs after the collector has handled data, as in register.
            emit(data)
            onStart()
        }
    }.flowOn(Dispatchers.IO)
}
