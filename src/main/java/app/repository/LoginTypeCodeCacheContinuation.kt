/*
 * Applies an already fetched type-code response. On success it replaces the cached type codes in
 * the local database, emits the UserEntity to the given collector and then calls onAllRule. On
 * failure it passes the server message to onRule without emitting.
 */
package app.repository

import app.meeting.control.AppDatabaseProvider
import com.talberio.model.BaseEntity
import com.talberio.model.TypeCodeEntity
import com.talberio.model.UserEntity
import com.talberio.utils.blankj.AppContext
import kotlinx.coroutines.flow.FlowCollector

class LoginTypeCodeCacheContinuation(
    private val entity : BaseEntity<List<TypeCodeEntity>>,
    private val userEntity: UserEntity,
    private val onAllRule: () -> Unit,
    private val onRule: (String) -> Unit
) {
    suspend fun api(flowCollector: FlowCollector<UserEntity>) {
        if (entity.isSuccess) {
            val typeCodeEntity = entity.data
            val typeCodeDao =
                AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao()
            // Null data leaves the cache as it was, but the user is still emitted.
            typeCodeEntity?.let {
                typeCodeDao.deleteAll()
                typeCodeDao.insertAll(it)
            }
            flowCollector.emit(userEntity)
            onAllRule()
        } else {
            onRule(entity.message.orEmpty())
        }
    }
}
