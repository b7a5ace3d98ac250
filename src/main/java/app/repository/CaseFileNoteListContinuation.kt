/*
 * Emits each received list of file notes into the wrapped flow collector as one value, without
 * splitting it.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.FileNoteEntity
import kotlinx.coroutines.flow.FlowCollector

class CaseFileNoteListContinuation(
    private val collector: FlowCollector<BaseList<FileNoteEntity>>
) : suspend (BaseList<FileNoteEntity>) -> Unit {
    override suspend fun invoke(list: BaseList<FileNoteEntity>) {
        collector.emit(list)
    }
}
