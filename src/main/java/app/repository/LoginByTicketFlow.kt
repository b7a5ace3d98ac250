/*
 * Exchanges a ticket for user tokens. It picks a base URL, posts the request through the
 * repository's cloud client, and routes the reply. A failed reply, or a successful one without
 * data, goes to onError. Otherwise the tokens are saved, the user entity is emitted and onSuccess
 * runs.
 */
package app.repository

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import com.talberio.model.TicketToTokenRequest
import com.talberio.model.UserEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginByTicketFlow(
    private val baseUrl: String?,
    private val repository: MainRepository,
    private val request: TicketToTokenRequest,
    private val onSuccess: (() -> Unit),
    private val onError: ((String) -> Unit)
) {
    suspend operator fun invoke(collector: FlowCollector<UserEntity>) {
        // An empty or null baseUrl falls back to the stored final base URL, and the login path is
        // appended to whichever base is chosen.
        val base = if (TextUtils.isEmpty(baseUrl)) {
            DataStoreUtils.readValue("finalBaseUrl", "").toString()
        } else {
            baseUrl
        } + "/api/user/v3/loginByTicket"
        repository.getCloudClient().loginByRoom(
            base,
            request
        ).let {
            when {
                !it.isSuccess -> {
                    when {
                        // Code 30001 shows the repository's upload dialog before the message
                        // reaches onError.
                        it.isCode30001 -> {
                            repository.runShowUploadDialog()
                            onError.invoke(it.message.orEmpty())
                        }

                        else -> {
                            onError.invoke(it.message.orEmpty())
                        }
                    }
                }

                // Success without data still counts as an error, so nothing is emitted.
                it.data == null -> {
                    onError.invoke(it.message.orEmpty())
                }

                else -> {
                    it.data?.apply {
                        // Both tokens are saved before the emit and onSuccess.
                        DataStoreUtils.saveSyncData("token", token)
                        DataStoreUtils.saveSyncData("refresh_token", refreshToken)
                    }
                    collector.emit(it.data as UserEntity)
                    onSuccess.invoke()
                }
            }
        }
    }
}
