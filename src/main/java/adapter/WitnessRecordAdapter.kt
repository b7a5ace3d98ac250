/*
 * Binds a record document row: its name, a type icon from CloudUtil, the last edit time and a
 * signing badge. selectMode is fixed at construction and decides whether the right-side status and
 * arrow views are bound. forceShowSign is mutable adapter state set through setForceShowSign and
 * read during every bind.
 */
package adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util2.parseLongOrZero
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import storage.DateUtils

class WitnessRecordAdapter(private val selectMode: Boolean) : BaseQuickAdapter<WitnessRecordNewEntity, BaseViewHolder>(R.layout.item_record_list_new){
    override fun convert(holder: BaseViewHolder, item: WitnessRecordNewEntity) {
      holder.setText(R.id.witness_name_tv, item.writName)
      holder.setImageResource(R.id.left_item_icon_iv, CloudUtil.getRecordIcon(item.writType))

      // A null lastUpdateTime is formatted as 0L instead of leaving the view unset.
      holder.setText(
        R.id.last_edit_time,
        "最后编辑 ${
          DateUtils.formatDate(
              item.lastUpdateTime?.parseLongOrZero() ?: 0L, "yyyy/MM/dd HH:mm"
          )
        }"
      )

      // When not in select mode, item.select shows the status text and hides the arrow, or the
      // other way round. In select mode both views stay as the layout defines them.
      if (!selectMode) {
        holder.setGone(R.id.right_status_tv, !item.select)
        holder.setGone(R.id.right_arrow_iv, item.select)
      }
      val waitSignTv: TextView = holder.getView(R.id.wait_sign_tv)
      val spaceView: Space = holder.getView(R.id.space_view)
      //802604类型文书不显示签署信息，除非强制显示
      if (!forceShowSign) {
        if(item.writType == "802604") {
          waitSignTv.visibility = View.GONE
          spaceView.visibility = View.GONE
          // Returning here skips the signatureStatus visibility and badge styling below.
          return
        }
      }

      // The badge and spacer are visible only when signatureStatus equals "801002". The styling
      // below runs either way.
      holder.setGone(R.id.wait_sign_tv,item.signatureStatus!="801002")
      holder.setGone(R.id.space_view,item.signatureStatus!="801002")
      // hadSignature picks one of two color and text sets, sign_no or sign_had.
      if(!item.hadSignature) {
        waitSignTv.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_fef3e6))
        waitSignTv.setTextColor(ContextCompat.getColor(context, R.color.color_E37318))
        waitSignTv.setText(R.string.sign_no)
      } else {
        waitSignTv.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_10_165DFF))
        waitSignTv.setTextColor(ContextCompat.getColor(context, R.color.color_165DFF))
        waitSignTv.setText(R.string.sign_had)
      }
    }

    /**
     * The default is false. A change takes effect for a row only when that row is next bound.
     */
    private var forceShowSign = false

    fun setForceShowSign(value: Boolean) {
        forceShowSign = value
    }
}
