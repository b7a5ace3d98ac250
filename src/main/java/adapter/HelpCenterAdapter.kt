/*
 * Shows help entries as a sectioned list. Header rows show an entry's type. Content rows show its
 * name, version, description and a cover image loaded with Glide.
 */
package adapter

import android.widget.ImageView
import com.talberio.model.HelpCenterVoListEntity
import app.adapter.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.bumptech.glide.Glide

class HelpCenterAdapter() :
    BaseSectionQuickAdapter<HelpCenterVoListEntity, BaseViewHolder>(
        R.layout.item_behavior_exception_header,
        R.layout.item_help_center_content
    ) {

    override fun convert(helper: BaseViewHolder, item: HelpCenterVoListEntity) {
        helper.setText(R.id.help_title_tv, item.name)
        helper.setText(R.id.help_version_tv, item.version)
        helper.setText(R.id.help_describe_tv, item.description)
        val coverView = helper.getView<ImageView>(R.id.cover_iv)
        // relative cover paths are resolved against the stored base url
        val url = if (item.picUrl?.startsWith("http") == true) item.picUrl else DataStoreUtils.readValue(
            "finalBaseUrl",
            ""
        ) + item.picUrl

        // Glide loads the resolved URL. A relative picUrl is appended to the stored base URL, or
        // to an empty string if none is stored.
        Glide.with(context).load(
            url
        ).into(coverView)
    }

    /**
     * Header rows use the type field as the section title.
     */
    override fun convertHeader(helper: BaseViewHolder, item: HelpCenterVoListEntity) {
        helper.setText(R.id.select_platform_header_title_tv, item.type)
    }
}
