package app.repository

import android.text.TextUtils
import api.RemoteRepository
import com.talberio.model.BaseList
import com.talberio.model.LawCaseItemEntity
import com.talberio.model.LawCaseListRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.flow

class LawCaseListContinuation(
    private val request: LawCaseListRequest,
    private val repository: MainRepository,
    private val remote: RemoteRepository,
    private val onQuestRule: () -> Unit,
    private val onRule: (String) -> Unit
) {
    fun api() = flow<BaseList<LawCaseItemEntity>> {
        // A copy of request, so the encrypted phoneNum never stays on it and a second collection
        // encrypts the plain number again.
        val currentRequest = request.copy()
        // Null or empty numbers are sent unchanged.
        if (!TextUtils.isEmpty(currentRequest.phoneNum)) {
            currentRequest.phoneNum = CloudUtil.aesEncrypt(currentRequest.phoneNum ?: "")
        }
        val entity = remote.getLawCaseList(currentRequest)
        repository.processSuccessFail(entity, onQuestRule, onRule) {
            emit(it)
        }
    }
}
