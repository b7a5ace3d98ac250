/*
 * Sends a reuse-guarantee-sign request through the repository's cloud client, logs the request
 * first, and hands the response to the repository's shared success/failure processing.
 */
package app.repository

import com.talberio.model.EmptyEntity
import com.talberio.model.ReuseGuaranteeSignRequest
import storage.FileStorage
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun reuseGuaranteeSignFlow(self: MainRepository, request: ReuseGuaranteeSignRequest, onSuccess: () -> Unit, onError: (error: String?) -> Unit, collector:FlowCollector<EmptyEntity>) {
    FileStorage.writeLog("MainRepository -- reusetGuaranteeSign -- $request")
    val received = self.cloudClient.reuseGuaranteeSign(request)
    // The method reference lets processSuccessFail emit results into the flow collector alongside
    // both callbacks.
    self.processSuccessFail(received, onSuccess, onError, GuaranteeSignCollector(collector)::invoke)
}
