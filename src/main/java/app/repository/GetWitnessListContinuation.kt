/*
 * Logs the witness request, fetches the witness list through the repository's API service, and
 * lets processSuccessFail choose between the callbacks and emitting the list.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.WitnessRequest
import kotlinx.coroutines.flow.FlowCollector
import storage.FileStorage

suspend fun FlowCollector<BaseList<Any>>.getWitnessListContinuation(
    request: WitnessRequest,
    repository: MainRepository,
    onSuccess: () -> Unit,
    onError: (String) -> Unit
) {
    FileStorage.instance.writeLog("MainRepository -- getWitnessList -- $request")
    val resp = repository.apiService.getWitnessList(request)
    repository.processSuccessFail(resp, onSuccess, onError) { list ->
        this.emit(list)
    }
}
