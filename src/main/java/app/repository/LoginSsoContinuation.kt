/*
 * Logs in with account, password and auth code: the password is RSA-encrypted with the given
 * public key, sent, and the reply is turned into a flow. The outer invoke makes the login request
 * as soon as it is called, not when the returned flow is collected. LoginContinuation then runs as
 * the flow body on collection. On success the account, ticket and user id are saved, the data is
 * emitted and onSuccess runs. On failure either a callback runs and the flow ends empty, or an
 * HttpException reaches the collector.
 */
package app.repository

import android.util.Base64
import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseEntity
import com.talberio.model.ErrorEntity
import com.talberio.model.LoginEntity
import com.talberio.model.PublicKey
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

class LoginSsoContinuation(
    private val password: String,
    private val repository: MainRepository,
    private val account: String,
    private val authCode: String,
    private val onSuccess: () -> Unit,
    private val onError: (String?) -> Unit
) : suspend (PublicKey?) -> Flow<LoginEntity?> {

    override suspend fun invoke(publicKey: PublicKey?): Flow<LoginEntity?> {
        // The password is encrypted with the server's public key before it is sent
        val passwordBytes = password.toByteArray(Charsets.UTF_8)
        val keyBytes = Base64.decode(publicKey?.publicKey, Base64.DEFAULT)
        val encrypted = CloudUtil.rsaEncrypt(passwordBytes, keyBytes)
        // NO_WRAP keeps the Base64 text on one line, so no line breaks end up inside the request
        // field.
        val encodedPassword = Base64.encodeToString(encrypted, Base64.NO_WRAP)
        return flow(
            LoginContinuation(
                repository.getCloudClient().loginByPwd(
                    "https://auth.example/api/sso/login",
                    account,
                    encodedPassword,
                    authCode
                ),
                account,
                onSuccess,
                repository,
                onError
            )
        )
    }

    /**
     * Flow body for a login reply that has already arrived; it either saves and emits the data,
     * calls onError, or throws.
     */
    class LoginContinuation(
        private val entity: BaseEntity<LoginEntity>,
        private val account: String,
        private val onSuccess: () -> Unit,
        private val repository: MainRepository,
        private val onError: (String?) -> Unit
    ): suspend (FlowCollector<LoginEntity?>) -> Unit {
        override suspend fun invoke(collector: FlowCollector<LoginEntity?>) {
            if (!entity.isSuccess) {
                // With isCode30001 the upload dialog is shown before onError, and nothing is
                // emitted.
                if (entity.isCode30001) {
                    repository.runShowUploadDialog()
                    onError(entity.message)
                } else {
                    // These codes are turned into an HTTP 500 error carrying the message as JSON
                    when (entity.code) {
                        // Both listed codes are rethrown as an HTTP 500 whose body is the Moshi
                        // JSON of an ErrorEntity. Callers therefore see them as failed requests,
                        // not as onError calls.
                        102003 -> {
                            val json = repository.getMoshi()
                                .adapter(ErrorEntity::class.java)
                                .toJson(ErrorEntity(entity.message!!, 102003))
                            throw HttpException(
                                Response.error<Any>(500, json.toResponseBody("text".toMediaTypeOrNull()))
                            )
                        }
                        559010 -> {
                            val json = repository.getMoshi()
                                .adapter(ErrorEntity::class.java)
                                .toJson(ErrorEntity(entity.message!!, 559010))
                            throw HttpException(
                                Response.error<Any>(500, json.toResponseBody("text".toMediaTypeOrNull()))
                            )
                        }
                        else -> onError(entity.message)
                    }
                }
            } else {
                // Session values are stored before emit, so the collector already finds them
                // saved.
                DataStoreUtils.saveSyncData("loginAccount", account)
                val data = entity.data
                DataStoreUtils.saveSyncData("ticket", data?.ticket)
                DataStoreUtils.saveSyncData("userId", data?.userId)
                collector.emit(data)
                onSuccess()
            }
        }
    }
}
