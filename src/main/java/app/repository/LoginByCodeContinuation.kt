/*
 * Finishes a code login from the server's type-code response. On success it replaces the locally
 * stored type codes, emits the user info and calls onSuccess. On failure it either shows the
 * repository's upload dialog (when isCode30001 is set) or clears the stored session keys, then
 * passes the message to onError.
 */
package app.repository

import app.meeting.control.AppDatabaseProvider
import app.meeting.control.DataStoreUtils
import com.talberio.model.BaseEntity
import com.talberio.model.TypeCodeEntity
import com.talberio.model.UserWithCodeEntity
import com.talberio.utils.blankj.AppContext
import kotlinx.coroutines.flow.FlowCollector

suspend fun LoginByCodeContinuation(
    baseEntity: BaseEntity<List<TypeCodeEntity>>,
    userInfo: UserWithCodeEntity,
    onSuccess: () -> Unit,
    repository: MainRepository,
    onError: (String) -> Unit,
    collector: FlowCollector<UserWithCodeEntity>
) {
    if (baseEntity.isSuccess) {
        val typeCodes = baseEntity.data
        val typeCodeDao = AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao()
        if (typeCodes != null) {
            // Delete comes before insert so the table holds only the latest list; a null list
            // leaves the old rows in place.
            typeCodeDao.deleteAll()
            typeCodeDao.insertAll(typeCodes)
        }
        collector.emit(userInfo)
        onSuccess()
    } else {
        // This branch returns early, so the stored token and user keys are kept.
        if (baseEntity.isCode30001) {
            repository.runShowUploadDialog()
            onError(baseEntity.message.orEmpty())
            return
        }
        DataStoreUtils.remove("token")
        DataStoreUtils.remove("realName")
        DataStoreUtils.remove("userId")
        DataStoreUtils.remove("platFormId")
        DataStoreUtils.remove("finalBaseUrlType")
        DataStoreUtils.remove("finalBaseUrl")
        onError(baseEntity.message.orEmpty())
    }

}
