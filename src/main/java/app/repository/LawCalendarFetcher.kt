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
        // Encrypts in place on the passed request, so reusing that request encrypts it again;
        // empty or null is sent as is.
        if (!TextUtils.isEmpty(request.phoneNum)) {
            request.phoneNum = CloudUtil.aesEncrypt(request.phoneNum ?: "")
        }
        val t = repository.getCloudClient().getLawCalendars(request)
        repository.processSuccessFail(
            t,
            onSuccess,
            onError,
            LawCalendarCollector(collector)::invoke
        )
    }
}
