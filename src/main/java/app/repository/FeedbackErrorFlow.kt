/*
 * When run as a flow body, builds a log request from the stored error text, the device id read
 * from DataStoreUtils and the url, then sends it through the repository's cloud client.
 */
package app.repository

import app.meeting.control.DataStoreUtils
import com.talberio.model.AddLogRequest
import kotlinx.coroutines.flow.FlowCollector

class FeedbackErrorFlow(
    private val errorContent: String,
    private val url: String,
    private val repository: MainRepository,
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        val request = AddLogRequest(
            errorContent,
            DataStoreUtils.readValue("DeviceIdNew", ""),
            url
        )
        repository.cloudClient.addLog(request)
    }
}
