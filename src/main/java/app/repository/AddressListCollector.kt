/*
 * Passes each address list it receives, unchanged, to the wrapped flow collector;
 * AddressListFetcher hands this invoke to processSuccessFailInfo as the emit step.
 */
package app.repository

import com.talberio.model.BaseList
import com.talberio.model.SaveSendAddressDetailNewEntity
import kotlinx.coroutines.flow.FlowCollector

class AddressListCollector(
    private val collector: FlowCollector<BaseList<SaveSendAddressDetailNewEntity>>
) {
    suspend operator fun invoke(data: BaseList<SaveSendAddressDetailNewEntity>) {
        collector.emit(data)
    }
}
