/*
 * Fetches the address list for a phone number and routes the reply into a flow. The number is
 * AES-encrypted through CloudUtil before the request, and processSuccessFailInfo then settles
 * between onFinish, onFail and emitting through AddressListCollector.
 */
package app.repository

import android.text.TextUtils
import com.talberio.model.AddressListRequest
import com.talberio.model.BaseList
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

class AddressListFetcher(
    private val phone: String?,
    private val repository: MainRepository,
    private val onFinish: () -> Unit,
    private val onFail: (String?) -> Unit
) {
    suspend operator fun invoke(
        collector: FlowCollector<BaseList<SaveSendAddressDetailNewEntity>>
    ) {
        // The phone number is only encrypted when present; null or empty is sent as is.
        var mobile = phone
        if (!TextUtils.isEmpty(mobile)) {
            // The Elvis fallback only satisfies the non-null parameter, since the isEmpty check
            // has already excluded null here.
            mobile = CloudUtil.aesEncrypt(phone ?: "")
        }
        val response = repository.cloudClient.queryAddressList(AddressListRequest(mobile))
        // The collector wrapper's invoke goes in as a function reference, so nothing reaches the
        // flow unless processSuccessFailInfo calls it.
        repository.processSuccessFailInfo(response, onFinish, onFail, AddressListCollector(collector)::invoke)
    }
}
