package app.repository

import android.text.TextUtils
import com.talberio.model.BaseList
import com.talberio.model.MyCaseListEntity
import com.talberio.model.MyCaseListRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class MyCaseListFlow(
    private val request: MyCaseListRequest,
    private val repository: MainRepository,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) {
    suspend operator fun invoke(collector: FlowCollector<BaseList<MyCaseListEntity>>) {
        // This overwrites the request's phone number in place, so reusing the same request
        // encrypts an already encrypted value.
        if (!TextUtils.isEmpty(request.phoneNum)) {
            request.phoneNum = CloudUtil.aesEncrypt(request.phoneNum ?: "")
        }
        val result = repository.cloudClient.queryMyCaseList(request)
        // Success data goes to the collector through MyCaseListEmitter.
        repository.processSuccessFail(
            result,
            onSuccess,
            onError,
            MyCaseListEmitter(collector)::invoke
        )
    }
}
