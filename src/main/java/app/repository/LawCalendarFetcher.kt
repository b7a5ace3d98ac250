package app.repository

import android.text.TextUtils
import com.talberio.model.BaseList
import com.talberio.model.LawCalendarRequest
import com.talberio.model.LawCaseItemEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class LawCalendarFetcher(
    private val request: LawCalendarRequest,
    private val repository: MainRepository,
    private val onSuccess: (() -> Unit),
    private val onError: ((String) -> Unit)
) {
    suspend operator fun invoke(collector: FlowCollector<BaseList<LawCaseItemEntity>>) {
        // Encrypts on a copy of the passed request, so reusing that request does not encrypt it
        // again; empty or null is sent as is.
        val sent = request.copy()
        if (!TextUtils.isEmpty(sent.phoneNum)) {
            sent.phoneNum = CloudUtil.aesEncrypt(sent.phoneNum ?: "")
        }
        val t = repository.getCloudClient().getLawCalendars(sent)
        repository.processSuccessFail(
            t,
            onSuccess,
            onError,
            LawCalendarCollector(collector)::invoke
        )
    }
}
