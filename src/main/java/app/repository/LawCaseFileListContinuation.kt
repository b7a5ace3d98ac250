/*
 * Passes a case file list straight through by emitting it into the given collector.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

suspend fun lawCaseFileListContinuation(collector: FlowCollector<com.talberio.model.BaseList<com.talberio.model.FileItemEntity>>, list: com.talberio.model.BaseList<com.talberio.model.FileItemEntity>) {
    collector.emit(list)
}
