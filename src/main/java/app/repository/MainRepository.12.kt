package app.repository

import api.RemoteRepository
import com.talberio.model.DefaultAddressRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.LocationRequest
import com.talberio.model.LoginCodeRequest
import com.talberio.model.LoginEntity
import com.talberio.model.MatchVersionRequest
import com.talberio.model.PlatFormRequest
import com.talberio.model.PublicKey
import com.talberio.model.SaltEntity
import com.talberio.model.TypeCodesRequest
import com.talberio.model.UserWithCodeEntity
import com.talberio.model.UserWithCodeTicketEntity
import com.talberio.utils.blankj.AppContext
import com.exqoo.court.R
import app.meeting.control.DataStoreUtils
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

// Repository for the server calls; each call returns a flow that runs on the IO dispatcher.
class MainRepository {

    private val api: RemoteRepository
    private val store: ji.a_2
    private var initialized = false
    private val maxRetries: Int

    suspend fun reportLocation(
        getMap: LocationRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<EmptyEntity> {
        val response = getCloudClient(this@MainRepository).reportLocation(getMap)
        processSuccessFail(
            this@MainRepository, response,
            onStart,
            onError
        ) { emit(it) }
    }.flowOn(Dispatchers.IO)

    suspend fun setDefaultAddress(
        getMap: DefaultAddressRequest,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<EmptyEntity> {
        val response = getCloudClient(this@MainRepository).submitAccountCode(getMap.id, getMap.phone)
        processSuccessFail(
            this@MainRepository, response,
            onStart,
            onError
        ) { emit(it) }
    }.flowOn(Dispatchers.IO)
    suspend fun login(
        account: String,
        pwd: String,
        message: String,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<PublicKey> {
        val data = getCloudClient(this@MainRepository).getPublicKey("https://user-central.court.example/api/sso/getPublicKey")
        if (data.isSuccess){
            emit(data.data)
        }else if (data.isCode30001) {
            runShowUploadDialog(this@MainRepository)
            onError.invoke(data.message)
        }else{
            onError.invoke(data.message)
        }

    }.flatMapConcat { pKey ->
        val secret = RSAUtil.encrypt(pKey, pwd)

        // flow{}：纯方法内异步，无协程上下文切换（非阻塞）
        flow<LoginEntity> {
            val callMe = "password"
            val loginPayload = LoginRequest(account, secret, defPlatformCode, callMe, message)
            val api = "https://user-central.court.example/api/sso/login"
            val response = getCloudClient(this@MainRepository).submitLogin(api, loginPayload)
            processSuccessFail(
                this@MainRepository, response,
                onStart,
                onError
            ) { value ->
                val userinfo = value.userinfo!!
                val token = value.tokenResponse!!
                // The token is stored before emit, so collectors run after it is saved.
                saveTokenResponse(token)
                crash.w("登录成功$userinfo")
                ToastUtils.showLong(userinfo.userRealName)
                emit(value)
            }
        }
    }
        .flowOn(Dispatchers.IO) // 核心：方法内逻辑+上游异步，统一在IO线程池执行
        .catch { e ->
            if (e is SocketTimeoutException) {
                // 超时时静默结束
            } else {
                crash.w("报错${e.printStackTrace()}")
                onError.invoke("请稍后再试")
            }
        }




    suspend fun deleteAddress(
        id: String,
        onStart: () -> Unit,
        onError: (String) -> Unit
    ) = flow<EmptyEntity> {
        val response = getCloudClient(this@MainRepository).clearNotify(id)
        processSuccessFail(
            this@MainRepository, response,
            onStart,
            onError
        ) { emit(it) }
    }.flowOn(Dispatchers.IO)
    suspend fun loginByCode(getMap: LoginCodeRequest, onStart: () -> Unit, onError: (String) -> Unit) =
        flow<SaltEntity> {

            val saltResult = getCloudClient(this@MainRepository).getSaltByAccount("https://user-central.court.example/api/sso/salt")
            if (saltResult.isSuccess){
                emit(saltResult.data)
            }else{
                // A failed salt lookup clears the stored platform id and base URL settings before
                // reporting the error, so later calls do not reuse them.
                DataStoreUtils.remove("platFormId")
                DataStoreUtils.remove("finalBaseUrlType")
                DataStoreUtils.remove("finalBaseUrl")
                onError.invoke(saltResult.message)
            }
        }.flatMapConcat { salt ->

            // flow{}：纯方法内异步，无协程上下文切换（非阻塞）
            flow<UserWithCodeTicketEntity> {
                // A null salt gives a null secret, which is still sent in the login request.
                val secret = salt?.let { value ->
                    RSAUtil.encrypt(
                        value,
                        getMap.code
                    )
                }
                val callMe = "code"
                // The device serial number goes in the message field for code login.
                val sn = SystemUtils.getSerialNumber()
                val loginPayload = LoginRequest(getMap.phone, secret, defPlatformCode, callMe, sn)
                val api = "https://user-central.court.example/api/sso/login"
                val response = getCloudClient(this@MainRepository).loginByCode(api, loginPayload)
                processSuccessFail(
                    this@MainRepository, response,
                    null,
                    onError
                ) { emit(it) }
            }
        }.flatMapConcat { user ->
            val saltResult = getCloudClient(this@MainRepository).getSalt()
            flow<SaltEntity> {
                if (saltResult.isSuccess){
                    // The salt must be saved before the next stage, because loadSaltAES() reads it
                    // back to encrypt the code.
                    saveSalt(saltResult.data!!)
                    emit(saltResult.data!!)
                }else{
                    onError.invoke(saltResult.message)
                }
            }
        }.flatMapConcat { user ->
            // flow{}：纯方法内异步，无协程上下文切换（非阻塞）
            flow<UserWithCodeEntity> {
                val api = "https://user-central.court.example/api/sso/login"
                val passward = RSAUtil.encrypt(loadSaltAES(), getMap.code)
                val callMe = "code"
                val sn = SystemUtils.getSerialNumber()
                val loginPayload = LoginRequest(getMap.phone, passward, defPlatformCode, callMe, sn)
                val response = getCloudClient(this@MainRepository).loginByCode(api, loginPayload)
                processSuccessFail(
                    this@MainRepository, response,
                    null,
                    onError
                ) { value ->
                    val userinfo = value.userinfo!!
                    val token = value.tokenResponse!!
                    saveTokenResponse(token)
                    crash.w("登录成功$userinfo")
                    emit(value.userinfo!!)
                }
            }
        }.flatMapConcat { user ->
            val api = getCloudClient(this@MainRepository).getModuleList(MatchVersionRequest(null, null))
            flow<UserWithCodeEntity> {
                if (api.isSuccess) {
                    val config = JsonUtils.encodeToString(api.data)
                    // The config is saved, then mirrored into DataStore under moduleJson, and only
                    // then reloaded, so loadConfig() sees the new value.
                    saveConfig(config)
                    DataStoreUtils.set(DataStoreUtils.moduleJson, config)
                    loadConfig()
                    emit(user)
                } else {
                    onError.invoke(api.message)
                }
            }

        }.flatMapConcat { user ->
            val types = AppContext.getApp().resources.getStringArray(R.array.query_type_codes).toList()
            val url = "${DataStoreUtils.get("finalBaseUrl", "").toString()}/api/dictionary/v1/queryDictionaryListByCondition"
            val api = getCloudClient(this@MainRepository).getTypeCodes(url, TypeCodesRequest(types))
            val gUrl = "${DataStoreUtils.get("finalBaseUrl", "").toString()}/api/trial/v1/groups5people"
            // Group roles are fetched here alongside the type codes, before the final stage emits.
            fetchGroupRoleList(this@MainRepository, gUrl)

            // flow{}：纯方法内异步，无协程上下文切换（非阻塞）
            flow<UserWithCodeEntity> {
                // These keys choose which type-code groups getSelectTypeCode keeps for the user's
                // department.
                val str = mutableListOf("criminalArea", "civilArea", "jurisdictionArea", "criminalGroupsName")
                // This is the only stage that calls onStart. The earlier login steps pass null to
                // processSuccessFail.
                onStart.invoke()
                if (api.isSuccess) {
                    // A null treeDept or data throws here; the catch below turns that into the
                    // generic onError message rather than a crash.
                    DataStoreUtils.set(DataStoreUtils.streetJson, JsonUtils.encodeToString(getSelectTypeCode(user.treeDept!!.id, str, api.data!!)))
                    emit(user)
                } else {
                    onError.invoke(api.message)
                }
            }
        }.flowOn(Dispatchers.IO) // 核心：方法内逻辑+上游异步，统一在IO线程池执行
        .catch { e ->
            if (e is SocketTimeoutException) {
                // 超时时静默结束
            } else {
                crash.w("报错${e}")
                onError.invoke("请稍后再试")
            }
        }

    suspend fun deleteUser(getMap: PlatFormRequest, onStart: () -> Unit, onError: (String) -> Unit) =
        flow<EmptyEntity> {
            val response = getCloudClient(this@MainRepository).submitPlatform(getMap)
            processSuccessFail(
                this@MainRepository, response,
                onStart,
                onError
            ) {
                // The toast shows before the result is emitted to the collector.
                ToastUtils.showLong("删除成功")
                emit(it)
            }
        }.flowOn(Dispatchers.IO)
}
