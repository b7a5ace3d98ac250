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
        // Encrypts on a copy of the request, so collecting again, or reusing that request, does
        // not encrypt it twice; empty or null is sent as is.
        val sent = request.copy()
        if (!TextUtils.isEmpty(sent.phoneNum)) {
            sent.phoneNum = CloudUtil.aesEncrypt(sent.phoneNum ?: "")
        }
        val result = repository.cloudClient.queryMyCaseList(sent)
        // Success data goes to the collector through MyCaseListEmitter.
        repository.processSuccessFail(
            result,
            onSuccess,
            onError,
            MyCaseListEmitter(collector)::invoke
        )
    }
}
