/*
 * Wraps a flow collector so that each file-group list passed to invoke is emitted to it unchanged.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.FileGroupEntity

class FileListGroupCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<BaseList<FileGroupEntity>>
) {
    suspend fun invoke(value: BaseList<FileGroupEntity>) {
        collector.emit(value)
    }
}
