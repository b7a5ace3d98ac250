/*
 * As a flow body, logs the request, saves the participant record through the cloud client and
 * hands the response to the repository's shared success and fail handling.
 */
package app.repository

import com.talberio.model.TrailRecordInfoEntity
import com.talberio.model.TrialParticipantRecordRequest
import kotlinx.coroutines.flow.FlowCollector
import storage.FileStorage

class SelectTrialTestimonyFlow(
    private val params: TrialParticipantRecordRequest,
    private val repository: MainRepository,
    private val onBefore: () -> Unit,
    private val onFail: (msg: String) -> Unit,
) {
    suspend operator fun invoke(collector: FlowCollector<TrailRecordInfoEntity>) {
        // Logged before the network call, so the params are recorded even if the save throws.
        FileStorage.instance.writeLog("MainRepository -- selectTrialTestimony -- $params")
        val response = repository.cloudClient.saveParticipantRecord(params)
        // onBefore is passed as the success callback, and emitted values reach the flow through
        // SelectTrialTestimonyCollector.
        repository.processSuccessFail(
            response,
            onSuccess = onBefore,
            onError = onFail,
            onEmit = SelectTrialTestimonyCollector(collector)::invoke
        )
    }
}
