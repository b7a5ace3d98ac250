package app.repository

import kotlinx.coroutines.Dispatchers
import app.meeting.control.DataStoreUtils
import api.RemoteRepository
import com.talberio.model.BaseList
import com.talberio.model.ChangePhoneRequest
import com.talberio.model.CheckPasswordRequest
import com.talberio.model.EmptyEntity
import com.talberio.model.HasTerminalEntity
import com.talberio.model.HasTerminalRequest
import com.talberio.model.HelpCenterEntity
import com.talberio.model.HelpCenterRequest
import com.talberio.model.IdCardCheckRequest
import com.talberio.model.PublicKey
import com.talberio.model.TrialWitnessStateEntity
import com.talberio.model.VerifyCaptchaRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import store.LocalStore

/**
 * Each request method returns a cold flow that runs its call on Dispatchers.IO when collected.
 */
class MainRepository(
    private val api: RemoteRepository,
    private val store: LocalStore,
    private val maxRetries: Int
) {
    private var initialized = false

    suspend fun helpList(h: HelpCenterRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<BaseList<HelpCenterEntity>?> = flow<BaseList<HelpCenterEntity>?> {
        val response = api.listHelpCenter(h)
        processSuccessFail(response, i, j) { value: BaseList<HelpCenterEntity>? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun changePhone(h: ChangePhoneRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<EmptyEntity?> = flow<EmptyEntity?> {
        val response = api.changePhone(h)
        processSuccessFail(response, i, j) { value: EmptyEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun hasTerminal(h: HasTerminalRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<HasTerminalEntity?> = flow<HasTerminalEntity?> {
        val response = api.hasTerminal(h)
        processSuccessFail(response, i, j) { value: HasTerminalEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun verifyChangePhoneIdentifyCode(h: VerifyCaptchaRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<EmptyEntity?> = flow<EmptyEntity?> {
        val response = api.verifyCaptcha(h)
        processSuccessFail(response, i, j) { value: EmptyEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun checkIdCard(h: IdCardCheckRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<EmptyEntity?> = flow<EmptyEntity?> {
        val response = api.checkIdCard("https://auth.example/api/sso/user/uniqueIdCard", h)
        processSuccessFail(response, i, j) { value: EmptyEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    suspend fun hasTrialWitness(h: HasTerminalRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<TrialWitnessStateEntity?> = flow<TrialWitnessStateEntity?> {
        val response = api.getTrialWitnessState(h)
        processSuccessFail(response, i, j) { value: TrialWitnessStateEntity? -> emit(value) }
    }.flowOn(Dispatchers.IO)

    // The password is RSA-encrypted with the server's public key before it is checked.
    suspend fun checkPassword(h: CheckPasswordRequest, i: () -> kotlin.Unit, j: (message: kotlin.String) -> kotlin.Unit): Flow<kotlin.Any?> = flow<kotlin.Any?> {
        // Cold flow: the key fetch and check run only when collected, on Dispatchers.IO. The catch
        // sits after flowOn, so request exceptions go to j rather than the collector, and a thrown
        // flow emits nothing.
        val publicKeyRes = api.getPublicKey("https://auth.example/api/sso/getPublicKey")
        if (publicKeyRes.isSuccess()) {
            val publicKey = (publicKeyRes.data as PublicKey?)?.publicKey
            // The password is encrypted as UTF-8 bytes, so the server must decode the plaintext
            // with the same charset.
            val data = h.userPassword.toByteArray(Charsets.UTF_8)
            val key = android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT)
            // This overwrites the caller's request in place, so collecting again with the same h
            // encrypts the already encrypted value. NO_WRAP keeps the Base64 text on one line.
            h.userPassword = android.util.Base64.encodeToString(CloudUtil.encryptRsa(data, key), android.util.Base64.NO_WRAP)
            val response = api.checkPassword(h)
            if (response.isSuccess()) {
                emit(response.data)
                i()
            } else {
                // The logged address is built from the stored "finalBaseUrl", so an unset value
                // logs only the relative path.
                CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}api/user/v2/checkPassword")
                j(response.message)
            }
        } else if (publicKeyRes.isCode30001()) {
            runShowUploadDialog()
            j(publicKeyRes.message)
        } else {
            CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}api/user/v2/getPublicKey")
            j(publicKeyRes.message)
        }
    }.flowOn(Dispatchers.IO).catch { e ->
        when (e) {
            is java.io.IOException -> j("请检查网络连接")
            is Exception -> j("操作失败: ${e.message?.take(50)}")
            else -> j("未知错误")
        }
    }

}
