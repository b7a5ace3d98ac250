/*
 * Acts on a login response that has already been received. On success it refreshes the stored
 * AddressVersion from the module list and emits the user. On failure it reports the message
 * through onError. Before that, it either clears the saved session keys or, when isCode30001 is
 * set, calls runShowUploadDialog on the repository.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseEntity
import com.talberio.model.ModuleList
import com.talberio.model.UserWithCodeEntity
import kotlinx.coroutines.flow.FlowCollector

class LoginByCodeCollector(
    private val response: BaseEntity<ModuleList>,
    private val user: UserWithCodeEntity,
    private val repository: MainRepository,
    private val onError: (String) -> Unit
) {

    suspend operator fun invoke(flowCollector: FlowCollector<UserWithCodeEntity>) {
        if (response.isSuccess) {
            // The old value is removed first. If no DELIVERYADDRESS module carries a routeVersion,
            // no AddressVersion stays stored.
            DataStoreUtils.remove("AddressVersion")
            response.data?.modulesInfos?.forEach {
                if (it.modulesMark == "DELIVERYADDRESS") {
                    it.routeVersion?.let {
                        DataStoreUtils.saveSyncData("AddressVersion", it)
                    }
                }
            }
            flowCollector.emit(user)
        } else {
            // Any other failure clears the token, user and base URL keys before reporting. A null
            // message is reported as empty text.
            if (!response.isCode30001) {
                DataStoreUtils.remove("token")
                DataStoreUtils.remove("realName")
                DataStoreUtils.remove("userId")
                DataStoreUtils.remove("platFormId")
                DataStoreUtils.remove("finalBaseUrlType")
                DataStoreUtils.remove("finalBaseUrl")
                onError(response.message.orEmpty())
            } else {
                repository.runShowUploadDialog()
                onError(response.message.orEmpty())
            }
        }
    }
}
