package app.repository

import android.util.Base64
import com.talberio.model.BaseEntity
import com.talberio.model.BaseList
import com.talberio.model.EmptyEntity
import com.talberio.model.FileGroupEntity
import com.talberio.model.FileListRequest
import com.talberio.model.ForgetPasswordRequest
import com.talberio.model.JudgeCloseMicroPhoneRequest
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.utils.CloudUtil
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import com.skydoves.sandwich.suspendOnError
import com.skydoves.sandwich.suspendOnException
import com.skydoves.sandwich.suspendOnSuccess
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import api.RemoteRepository
import app.meeting.control.DataStoreUtils

class MainRepository(
    private val cloudClient: RemoteRepository,
    private val moshi: Moshi
) {

    private var enabled = false

    private val mutex = Mutex()

    private val defaultCount = 1

    // Code 102077 is passed on as an empty entity with both flags set instead of a failure message
    private suspend fun handleFailCode(
        code: Int,
        message: String,
        onFail: (msg: String) -> Unit,
        onSuccess: suspend (data: EmptyEntity?) -> Unit
    ) {
        if (code == 102077) {
            // onFail still runs, with an empty message, before onSuccess gets the flagged entity.
            onFail("")
            val entity = EmptyEntity()
            entity.isHandled = true
            entity.isIntercepted = true
            onSuccess(entity)
            return
        }
        onFail(message)
    }

    private suspend fun <T> processSuccessFailInfo(
        response: ApiResponse<BaseEntity<T>>,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit,
        onSuccess: suspend (data: T?) -> Unit
    ) {
        response.suspendOnSuccess {
            if (data.isSuccess) {
                // onStart runs only on success, right before onSuccess, not when the request
                // begins.
                onStart()
                onSuccess(data.data)
            } else {
                // A 30001 code starts the upgrade check before the failure is reported.
                if (data.isCode30001) {
                    showUploadDialog()
                }
                onFail(data.message)
            }
        }.suspendOnError {
            onFail(message())
        }.suspendOnException {
            // Exceptions without a message are reported as an empty string.
            onFail(message.orEmpty())
        }
    }

    private suspend fun getGroupRoleList(token: String?) {
        flow {
            cloudClient.getGroupRolesType(token).suspendOnSuccess {
            }
            emit("")
        }.flowOn(Dispatchers.IO)
            .catch { e ->

                e.printStackTrace()
            }.collect { }
    }

    private suspend fun showUploadDialog() {
        // If another caller is already running the upgrade check, return at once instead of
        // waiting, so a burst of 30001 failures starts only one check.
        if (mutex.isLocked) return
        mutex.withLock {
            updateApp(
                "https://user-central.service.example/appUpgrade/update_info.json",
                onStart = {})
                .catch { e ->
                    e.printStackTrace()
                }
                .collect { data ->
                    data.handle(onStart = {}, onFail = { }) {
                        // Keep only entries whose env version is not above this build's
                        // VERSION_CODE, then store the highest versionCode among them. For
                        // example, with VERSION_CODE 50 and env versions 40 and 60, only the first
                        // entry remains.
                        val filterVersion = data.data?.filterNot { getEnvVersion(it) > BuildConfig.VERSION_CODE }
                        if (!filterVersion.isNullOrEmpty()) {
                            DataStoreUtils.saveObjectValue(DSTXK.APP_UPGRADE_INFO, filterVersion.maxBy { it.versionCode }.versionCode)
                        } else {
                            setPreventCrash()
                        }
                    }
                }
        }
    }

    /**
     * The returned flow is cold: the request runs only when collected, emits at most once, and
     * emits nothing on failure.
     */
    suspend fun fileListGroup(
        param: FileListRequest,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit
    ) = flow {
        cloudClient.listFileGroups(param).also {

            processSuccessFailInfo(response = it, onStart = onStart, onFail = onFail) { data: BaseList<FileGroupEntity>? ->

                emit(data)
            }
        }
    }.flowOn(Dispatchers.IO)

    suspend fun forgetPassword(
        param: ForgetPasswordRequest,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit
    ) = flow {

        val keyRsa = cloudClient.getPublicKey("https://user-central.service.example/api/sso/getPublicKey")
        if (!keyRsa.isSuccess) {

            if (keyRsa.isCode30001) {

                showUploadDialog()

                onFail(keyRsa.message)
            } else {

                CloudUtil.reportLog("${DataStoreUtils.readStringValue("finalBaseUrl", "")}api/user/v2/getPublicKey")

                onFail(keyRsa.message)
            }
            // On a failed key fetch the flow ends without emitting, so no password request is
            // sent.
            return@flow
        }
        val key = keyRsa.data?.publicKey
        // The caller's param is changed in place: newPassword becomes the RSA-encrypted bytes,
        // Base64-encoded without line breaks.
        param.newPassword = Base64.encodeToString(
            CloudUtil.encryptRsa(param.newPassword.toByteArray(), Base64.decode(key, Base64.DEFAULT)),
            Base64.NO_WRAP
        )
        cloudClient.forgetPassword("https://user-central.service.example/api/sso/changePasswordForget", param).also {
            if (it.isSuccess) {
                onStart()
                emit(it.data)
            }
            else {

                CloudUtil.reportLog("${DataStoreUtils.readStringValue("finalBaseUrl", "")}api/user/v2/changePasswordForget")

                onFail(it.message)
            }
        }
    }.flowOn(Dispatchers.IO)
        .catch { e ->
            e.printStackTrace()
            // Any exception upstream, including during encryption, is reported with this same
            // fixed message.
            onFail("无网络")
        }

    suspend fun openOrCloseJudgeVoice(
        param: JudgeCloseMicroPhoneRequest,
        onStart: () -> Unit,
        onFail: (msg: String) -> Unit
    ) = flow {
        cloudClient.judgeCloseMicroPhone(param).also {

            processSuccessFailInfo(response = it, onStart = onStart, onFail = onFail) { data: EmptyEntity? ->

                emit(data)
            }
        }
    }.flowOn(Dispatchers.IO)

    suspend fun getSendAddressDetails(address: String?, onStart: () -> Unit, onFail: (msg: String) -> Unit) = flow {
        cloudClient.getSendAddressDetails(address).also {

            processSuccessFailInfo(response = it, onStart = onStart, onFail = onFail) { data: BaseList<SaveSendAddressDetailNewEntity>? ->

                emit(data)
            }
        }
    }.flowOn(Dispatchers.IO)

}
