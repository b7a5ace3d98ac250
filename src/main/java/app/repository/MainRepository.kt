package app.repository

import android.text.TextUtils
import api.RemoteRepository
import app.meeting.control.DataStoreUtils
import app.util2.toErrorEntity
import com.talberio.model.AliVerifyTokenEntity
import com.talberio.model.AppUpdateEntity
import com.talberio.model.BaseEntity
import com.talberio.model.BaseList
import com.talberio.model.BehaviorExceptionEntity
import com.talberio.model.EmptyEntity
import com.talberio.model.GmsPassConfig
import com.talberio.model.JoinTrialEntity
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LoginCodeRequest
import com.talberio.model.SaltEntity
import com.talberio.model.UserWithCodeTicketEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class MainRepository(private val cloudService: api.RemoteRepository) : BaseRepository() {

    /**
     * 案件 交易码登录 登入
     */
    fun loginByCode(code: LoginCodeRequest, onError: (String?) -> Unit): Flow<UserWithCodeTicketEntity?> {
        return flow { emit(SaltAction()) }
            .flatMapConcat { saltResult ->
                flow<SaltEntity?> {
                    // On failure nothing is emitted, so the login step below never runs for this
                    // call.
                    if (saltResult.isSuccess()) {
                        emit(saltResult.data)
                    } else {
                        // Clears the stored platform and base-URL keys so a failed login leaves no
                        // half-set routing.
                        DataStoreUtils.removeValue("platFormId")
                        DataStoreUtils.removeValue("finalBaseUrlType")
                        DataStoreUtils.removeValue("finalBaseUrl")
                        onError(saltResult.msg)
                    }
                }
            }
            .flatMapConcat { salt ->
                val temp = DataStoreUtils.readValue("finalBaseUrlType", "")
                var deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
                if (TextUtils.isEmpty(deviceId)){
                    // Only used when no stored device id exists; an empty URL type falls back to
                    // "40".
                    deviceId = CloudUtil.generateDeviceId(if (TextUtils.isEmpty(temp)) "40" else temp)
                }
                // Kotlin writes a null salt as the text "null", so the signature still uses the
                // salt, device id and trial code in this fixed order.
                val signMd5 = CloudUtil.md5HexOfString("salt=${salt?.saltStr}&sn=$deviceId&trialcode=${code.trialCode}")
                val paras = LoginCodeRequest(code.trialCode,deviceId,salt?.saltStr)
                // The request runs as soon as the salt arrives, not when the inner flow is
                // collected.
                val result = cloudService.loginByCode("https://auth.service.example/api/sso/loginByTrialCodeForApp",paras,signMd5?:"")
                flow<UserWithCodeTicketEntity?> {
                    if (result.isSuccess()) {
                        // Both values are stored before the result is emitted, so collectors can
                        // read them.
                        DataStoreUtils.putValue("finalBaseUrl", result.data?.baseUrl)
                        DataStoreUtils.putValue("platFormId", result.data?.platformId)
                        // 等待保存的地址生效后再下发
                        delay(100L)
                        emit(result.data)
                    } else {
                        if (result.isLoginInvalid()) {
                            handleLoginInvalid()
                        }
                        // Same cleanup as a failed salt request, done even after login-invalid
                        // handling.
                        DataStoreUtils.removeValue("platFormId")
                        DataStoreUtils.removeValue("finalBaseUrlType")
                        DataStoreUtils.removeValue("finalBaseUrl")
                        onError(result.msg)
                    }
                }
            }
    }

    /**
     * 盐值获取
     */
    suspend fun SaltAction():BaseEntity<SaltEntity>{
        return withContext(Dispatchers.IO){
            // Underscores are removed from the device name before it is sent as a header.
            val name = DataStoreUtils.deviceName.replace("_", "").trim()
            val requestHeader: MutableMap<String, String?> = HashMap()
            requestHeader["Client-Device-Model-Name"] = name
            cloudService.getSalt("api/sso/slat?s",requestHeader)
        }
    }

    fun checkPassword(params: Map<String, Any?>, onError: (String?) -> Unit): Flow<Any> {
        return flow<Any> {
            executeResponse(cloudService.checkPassword(params)) { emit(it) }
        }.catch {
            val errorEntity = it.toErrorEntity()
            val msg = errorEntity.message
            val errorCode = errorEntity.code
            if (errorCode != null) {
                CloudUtil.handleErrorCode(errorCode)
            }
            onError(msg)
        }
    }

    fun updateApp(params: Map<String, Any?>, onError: () -> Unit): Flow<AppUpdateEntity> {
        return flow<AppUpdateEntity> {
            executeResponse(cloudService.updateApp(params)) { emit(it) }
        }.catch {
            onError()
        }
    }

    /**
     * There is no catch here, so request errors reach the collector.
     */
    fun updateIdCardInfo(params: Map<String, Any?>): Flow<EmptyEntity> {
        return flow {
            executeResponse(cloudService.updateIdCardInfo(params)) { emit(it) }
        }
    }

    fun confirmAliFaceToken(params: Map<String, Any?>): Flow<AliVerifyTokenEntity> {
        return flow {
            executeResponse(cloudService.confirmAliFaceToken(params)) { emit(it) }
        }
    }

    fun queryTrial(params: Map<String, Any?>): Flow<JoinTrialEntity> {
        return flow {
            executeResponse(cloudService.queryTrial(params)) { emit(it) }
        }
    }

    fun getGmsPassConfigApi(params: Map<String, Any?>): Flow<GmsPassConfig> {
        return flow {
            executeResponse(cloudService.getGmsPassConfig(params)) { emit(it) }
        }
    }

    fun getTrialInfos(params: Map<String, Any?>): Flow<BaseList<LawCaseItemEntity>> {
        return flow {
            executeResponse(cloudService.getTrialInfos(params)) { emit(it) }
        }
    }

    fun queryExceptionBehaviorList(params: Map<String, Any?>): Flow<BaseList<BehaviorExceptionEntity>> {
        return flow {
            executeResponse(cloudService.queryExceptionBehaviorList(params)) { emit(it) }
        }
    }
}
