package adapter

import android.view.View
import com.talberio.model.SaveSendAddressDetailNewEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R

/**
 * The address book: recipient, phone and address of each entry, the default one marked. A row
 * can be picked (item_content), edited (item_modify_iv), deleted (delete_tv) or made the default
 * (default_tv). Opened from the personal center (fromPerson) the rows are managed, not picked, so
 * the pick arrow is hidden.
 */
class AddressListAdapter(private val fromPerson: Boolean) :
    BaseQuickAdapter<SaveSendAddressDetailNewEntity, BaseViewHolder>(R.layout.item_address_list) {

    init {
        addChildClickViewIds(R.id.item_content, R.id.item_modify_iv, R.id.delete_tv, R.id.default_tv)
    }

    override fun convert(holder: BaseViewHolder, item: SaveSendAddressDetailNewEntity) {
        holder.setText(R.id.address_name_tv, item.signer ?: item.participantName.orEmpty())
        holder.setText(R.id.address_phone_tv, item.phoneOne.orEmpty())
        holder.setText(R.id.address_detail_tv, item.deliveryAddress.orEmpty().replace(",", "") + item.detailDeliveryAddress.orEmpty())
        // hasDefault "1" is the default address; it cannot be made default again.
        val isDefault = item.hasDefault == "1"
        holder.setGone(R.id.address_default_tag, !isDefault)
        holder.setGone(R.id.default_tv, isDefault)
        holder.getView<View>(R.id.address_arrow_iv).visibility = if (fromPerson) View.GONE else View.VISIBLE
    }
}
