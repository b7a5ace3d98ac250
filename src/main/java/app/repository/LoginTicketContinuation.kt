/*
 * Fetches the user's info with a user id and returns a flow that, on success, stores identity
 * fields and the profile, regenerates the device id when needed, then emits the same UserEntity.
 * On failure it passes the server message to onRule and emits nothing. The network request runs
 * when api2 is called, not when the flow is collected.
 */
package app.repository

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import api.RemoteRepository
import com.talberio.model.PlatFormRequest
import com.talberio.model.UserEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginTicketContinuation(
    private val url: String?,
    private val remote: RemoteRepository,
    private val onRule: (String) -> Unit
) {
    suspend fun api2(userEntity: UserEntity): Flow<UserEntity> {
        // An empty or null url falls back to the stored finalBaseUrl, which is read with an empty
        // default.
        val myUrl: String = if (TextUtils.isEmpty(url)) {
            "${DataStoreUtils.readValue("finalBaseUrl", "")}/api/user/v3/getUserInfo"
        } else {
            "${url}/api/user/v3/getUserInfo"
        }
        val entity = remote.getUserInfo(
            myUrl, PlatFormRequest(userEntity.userId)
        )
        return flow {
            if (entity.isSuccess) {
                DataStoreUtils.saveSyncData("idCard", entity.data?.idCard)
                DataStoreUtils.saveSyncData("realName", entity.data?.realName)
                // Stores false when either data or hasPassword is null.
                DataStoreUtils.saveSyncData("HasPassword", entity.data?.hasPassword == true)
                val finalBaseUrlType = DataStoreUtils.readValue("finalBaseUrlType", "")
                val deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
                if (!TextUtils.isEmpty(entity.data?.profile)) {
                    //不相等
                    if (finalBaseUrlType != entity.data?.profile) {
                        CloudUtil.generateDeviceId(entity.data?.profile)
                    }
                } else {
                    // With no profile, the device id is regenerated with this fixed value on every
                    // successful call.
                    CloudUtil.generateDeviceId("40")
                }
                // Saved after the comparison above, so the next call compares against this
                // profile.
                DataStoreUtils.saveSyncData("finalBaseUrlType", entity.data?.profile)
                emit(userEntity)
            } else {
                onRule(entity.message.orEmpty())
            }
        }
    }
}
