/*
 * Collects an optional type-code list. A non-null list replaces every stored type code in the
 * local database before onResult receives it. A null value goes straight to onResult and leaves
 * the stored rows unchanged.
 */
package app.repository

import app.meeting.control.AppDatabaseProvider
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.blankj.AppContext
import kotlinx.coroutines.flow.FlowCollector

class TypeCodeListCollector(
    private val onResult: (List<TypeCodeEntity>?) -> Unit
) : FlowCollector<List<TypeCodeEntity>?> {

    override suspend fun emit(value: List<TypeCodeEntity>?) {
        val typeCodeDao = AppDatabaseProvider.getDatabase(AppContext.getApp()).typeCodeDao()
        if (value != null) {
            typeCodeDao.deleteAll()
            typeCodeDao.insertAll(value)
            onResult(value)
            return
        }
        onResult(value)
    }
}
