/*
 * Logs in with a trial code: it resolves a device id, signs salt, device id and trial code with an
 * MD5 hex digest, and calls the cloud login. The call runs when invoke runs, but the storage
 * writes run only when the returned flow is collected, and again on each collection.
 */
package app.repository

import android.text.TextUtils
import com.talberio.model.BaseEntity
import com.talberio.model.LoginCodeRequest
import com.talberio.model.SaltEntity
import com.talberio.model.UserWithCodeEntity
import com.talberio.utils.CloudUtil
import app.meeting.control.DataStoreUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginByCodeFlow(
    private val request: LoginCodeRequest,
    private val repository: MainRepository,
    private val onError: (String?) -> Unit,
) {
    suspend operator fun invoke(salt: SaltEntity?): Flow<UserWithCodeEntity?> {
        val mFinalBaseUrlTypeTag: String =
            DataStoreUtils.readValue<String>("finalBaseUrlType", "") ?: ""
        var deviceId: String = DataStoreUtils.readValue<String>("DeviceIdNew", "") ?: ""
        // A stored device id is reused; otherwise one is generated from the stored base URL type,
        // or from "40" if none is stored.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CloudUtil.generateDeviceId(if (TextUtils.isEmpty(mFinalBaseUrlTypeTag)) "40" else mFinalBaseUrlTypeTag)
        }

        // For example salt=abc&sn=dev1&trialcode=123; a null salt is written as the text null.
        val basicStr = "salt=" + salt?.saltStr + "&sn=" + deviceId + "&trialcode=" + request.trialCode
        val basic: String = CloudUtil.getMd5Hex(basicStr) ?: ""
        val response: BaseEntity<UserWithCodeEntity> =
            repository.cloudClient.loginWithCode(
                LoginCodeRequest(
                    request.trialCode,
                    deviceId,
                    salt?.saltStr,
                ),
                basic,
            )
        return flow da@{
            // On failure the flow ends without emitting; code 30001 shows the upload dialog and
            // clears the session keys without calling onError, while other codes clear them and
            // report the message.
            if (!response.isSuccess) {
                if (response.isCode30001) {
                    repository.runShowUploadDialog()

                    DataStoreUtils.remove("token")
                    DataStoreUtils.remove("userId")
                    DataStoreUtils.remove("realName")
                    DataStoreUtils.remove("platFormId")
                    DataStoreUtils.remove("finalBaseUrlType")
                    DataStoreUtils.remove("finalBaseUrl")
                } else {
                    DataStoreUtils.remove("token")
                    DataStoreUtils.remove("userId")
                    DataStoreUtils.remove("realName")
                    DataStoreUtils.remove("platFormId")
                    DataStoreUtils.remove("finalBaseUrlType")
                    DataStoreUtils.remove("finalBaseUrl")
                    onError(response.message)
                }
                return@da
            }

            val user: UserWithCodeEntity? = response.data
            DataStoreUtils.saveSyncData(
                "token",
                user?.getToken(),
            )
            DataStoreUtils.saveSyncData(
                "refresh_token",
                user?.getRefreshToken(),
            )
            DataStoreUtils.saveSyncData(
                "realName",
                user?.getUserName(),
            )
            DataStoreUtils.saveSyncData(
                "userId",
                user?.getUserId(),
            )
            // Defaults to "1" when the user or value is null.
            DataStoreUtils.saveSyncData(
                "xinfang_zhongcai_type",
                user?.getCaseModality() ?: "1",
            )
            val newDeviceId: String = DataStoreUtils.readValue<String>("DeviceIdNew", "") ?: ""
            // A non-empty profile that differs from the tag read before the call regenerates the
            // device id from it; an empty profile uses "40". The profile is then stored as the new
            // base URL type.
            if (!TextUtils.isEmpty(user?.getProfile())) {
                // 如果新旧baseUrl不一样，则更新baseUrl
                if (mFinalBaseUrlTypeTag != user?.getProfile()) {
                    CloudUtil.generateDeviceId(user?.getProfile())
                }
            } else {
                CloudUtil.generateDeviceId("40")
            }
            DataStoreUtils.saveSyncData(
                "finalBaseUrlType",
                user?.getProfile(),
            )
            emit(response.data)
        }
    }
}
