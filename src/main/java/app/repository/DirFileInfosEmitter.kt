/*
 * Invoking an instance hands the folder info list to the collector as is, null included.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.UserFolderInfo
import kotlinx.coroutines.flow.FlowCollector

class DirFileInfosEmitter(private val collector: FlowCollector<BaseList<UserFolderInfo?>?>) {
    suspend operator fun invoke(list: BaseList<UserFolderInfo?>?) {
        collector.emit(list)
    }
}
