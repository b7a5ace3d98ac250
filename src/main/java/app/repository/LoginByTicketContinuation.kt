/*
 * Checks module versions at a base URL for a user who has already logged in, stores the
 * delivery-address route version, and returns a flow that yields the user on success.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import com.talberio.model.MatchVersionRequest
import com.talberio.model.UserEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend fun loginByTicketContinuation(
    userEntity: UserEntity,
    url: String?,
    repository: MainRepository,
    onError: (String) -> Unit
): Flow<UserEntity> {
    val baseUrl = url
    // Without an explicit base URL the stored one is used
    val response = if (baseUrl.isNullOrEmpty()) {
        // An empty or null url falls back to the stored finalBaseUrl value, which itself defaults
        // to empty.
        val fallback = DataStoreUtils.readValue("finalBaseUrl", "")
        repository.apiService.getModulesByStudioCode("$fallback/api/modules/version/matchModulesVersion", MatchVersionRequest(null, null))
    } else {
        repository.apiService.getModulesByStudioCode("$baseUrl/api/modules/version/matchModulesVersion", MatchVersionRequest(null, null))
    }
    // The request runs at once, but the stored-value updates and the emission happen only when the
    // returned flow is collected.
    return flow {
        if (response.isSuccess) {
            response.data?.modulesInfos?.let { modulesInfos ->
                DataStoreUtils.removeValue("AddressVersion")
                for (item in modulesInfos) {
                    if (item.modulesMark == "DELIVERYADDRESS") {
                        item.routeVersion?.let { version ->
                            DataStoreUtils.putValue("AddressVersion", version)
                        }
                    }
                }
            }
            emit(userEntity)
        } else {
            // On failure the flow completes without emitting anything.
            onError(response.message.orEmpty())
        }
    }
}
