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
    private var encryptedPhoneNum: String? = null

    suspend operator fun invoke(collector: FlowCollector<BaseList<MyCaseListEntity>>) {
        // This overwrites the request's phone number in place; a value this flow has
        // already encrypted is sent as it is.
        if (!TextUtils.isEmpty(request.phoneNum) && request.phoneNum != encryptedPhoneNum) {
            val encrypted = CloudUtil.aesEncrypt(request.phoneNum ?: "")
            request.phoneNum = encrypted
            encryptedPhoneNum = encrypted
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
