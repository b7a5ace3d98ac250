/*
 * Fetches the trial details for a request and emits the list to the given collector. The phone
 * number is encrypted before sending. A failed response goes to onError instead, and either shows
 * the upload dialog or logs the endpoint URL.
 */
package app.repository

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import com.talberio.model.TrialDetailEntity
import com.talberio.model.TrialInfoRequest
import com.talberio.utils.CloudUtil

class TrialDetailFetcher(
    private val request: TrialInfoRequest,
    private val repository: MainRepository,
    private val onError: (String) -> Unit
) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<List<TrialDetailEntity>?>) {
        //将电话加密传输
        if (!TextUtils.isEmpty(request.phoneNum)) {
            // Overwrites the request's own field, so the object holds the ciphertext afterwards.
            request.phoneNum = CloudUtil.aesEncrypt(request.phoneNum ?: "")
        }
        val response = repository.cloudClient.getTrialDetail(request)
        if (response.isSuccess) {
            collector.emit(response.data?.list)
        } else if (response.isCode30001) {
            repository.runShowUploadDialog()
            onError(response.message.orEmpty())
        } else {
            CloudUtil.reportLog("${DataStoreUtils.readValue("finalBaseUrl", "")}api/trial/v1/selectTrialAppointmentListByCaseId")
            onError(response.message.orEmpty())
        }
    }
}
