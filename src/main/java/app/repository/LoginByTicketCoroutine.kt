/*
 * Fetches dictionary type codes and the group role list over the network, then returns a cold flow
 * that passes the codes, the user and both callbacks to LoginTypeCodeCacheContinuation. Both
 * requests run as soon as invoke is called, while the continuation's work waits until the flow is
 * collected.
 */
package app.repository

import android.text.TextUtils
import app.meeting.control.DataStoreUtils
import com.talberio.model.TypeCodesRequest
import com.talberio.model.UserEntity
import com.talberio.utils.blankj.AppContext
import com.exqoo.court.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LoginByTicketCoroutine(
    private val baseUrl: String,
    private val repository: MainRepository,
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit,
) {
    suspend operator fun invoke(user: UserEntity): Flow<UserEntity> {
        // An empty baseUrl falls back to the stored finalBaseUrl value, and the group URL below
        // follows the same rule.
        val codeUrl = if (TextUtils.isEmpty(baseUrl)) {
            DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/api/dictionary/v1/queryDictionaryListByCondition"
        } else {
            baseUrl + "/api/dictionary/v1/queryDictionaryListByCondition"
        }
        val codeList = repository.cloudClient.getTypeCodes(
            codeUrl,
            TypeCodesRequest(AppContext.getApp().resources.getStringArray(R.array.query_type_codes).toList())
        )
        val groupUrl = if (TextUtils.isEmpty(baseUrl)) {
            DataStoreUtils.readValue("finalBaseUrl", "").toString() + "/api/trial/v1/groups5people"
        } else {
            baseUrl + "/api/trial/v1/groups5people"
        }
        repository.getGroupRoleList(groupUrl)
        return flow {
            LoginTypeCodeCacheContinuation(codeList, user, onSuccess, onError).api(this)
        }
    }
}
