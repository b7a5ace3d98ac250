/*
 * Turns a successful HTTP reply into a stream config emission. A body flagged successful emits its
 * config. Otherwise its message goes to onError. Code 30001 then shows the repository's upload
 * dialog, and any other code reports the request URL.
 */
package app.repository

import com.talberio.model.BaseEntity
import com.talberio.model.BaseStreamConfig
import com.talberio.utils.CloudUtil
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

class VideoStreamConfigCollector(
    private val collector: FlowCollector<BaseStreamConfig>,
    private val onError: ((String) -> Unit),
    private val repository: MainRepository
) {
    suspend operator fun invoke(apiResponse: ApiResponse.Success<BaseEntity<BaseStreamConfig>>) {
        // A null body emits nothing and calls no callback.
        apiResponse.data?.let { data ->
            if (data.isSuccess) {
                collector.emit(data.data!!)
            } else {
                when {
                    data.code != null && data.code == 30001 -> {
                        onError.invoke(data.message.orEmpty())
                        repository.runShowUploadDialog()
                    }

                    else -> {
                        onError.invoke(data.message.orEmpty())
                        // The URL comes from the raw request of the response.
                        CloudUtil.reportLog(apiResponse.response.raw().request.url.toString())
                    }
                }
            }
        }
    }
}
