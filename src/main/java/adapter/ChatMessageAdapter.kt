/*
 * Binds ChatMessageEntity rows of three kinds: own messages, messages from others, and system
 * notices. Each kind uses its own layout, chosen by itemType. Person messages get a coloured
 * one-letter badge, a title, a role tag, and either text or an image. Images load through Glide
 * into a CustomTarget. That target is kept in a view tag, so that the next bind of the same
 * recycled view can cancel the earlier load before starting a new one.
 */
package adapter

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import storage.DensityUtils
import storage.DateUtils
import chat.ChatMessageEntity

/**
 * 聊天记录
 */
class ChatMessageAdapter :
    BaseMultiItemQuickAdapter<ChatMessageEntity, BaseViewHolder>() {
    init {
        // 1: own message, 2: other participant, 3: system notice
        addItemType(1, R.layout.item_chat_me)
        addItemType(2, R.layout.item_chat_you)
        addItemType(3, R.layout.item_chat_system)
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessageEntity) {
        // time is parsed as a numeric string. When it is null or not a number, this bind does not
        // set chat_time_tv.
        try {
            item.time?.let {
                val time = it.toLong()
                val timeStr = DateUtils.format(time, "HH:mm:ss")
                helper.setText(R.id.chat_time_tv, timeStr)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // Any itemType other than 1, 2 or 3 binds only the time.
        when (item.itemType) {
            2 -> {
                when {
                    // Role "1" gets a fixed blue badge reading "审" and a fixed title, and the role
                    // tag is hidden.
                    item.role == "1" -> {
                        helper.getView<TextView>(R.id.chat_name_tv).backgroundTintList =
                            ContextCompat.getColorStateList(context, R.color.color_165DFF)
                        helper.setGone(R.id.chat_role_tv, true)
                        helper.setText(R.id.chat_name_tv, "审")
                        helper.setText(R.id.chat_name_left_tv, "审判组织成员")
                    }
                    else -> {
                        // Other senders take their badge colour from senderCode. The same colour
                        // is reused below for the role tag.
                        val parentRoleColor = CloudUtil.getParentRoleColor(item.senderCode)
                        helper.getView<TextView>(R.id.chat_name_tv).backgroundTintList =
                            ColorStateList.valueOf(
                                ResourcesCompat.getColor(
                                    helper.itemView.context.resources,
                                    parentRoleColor, null
                                )
                            )
                        // The badge shows only the first character of the role name. A name of one
                        // character or fewer is shown as is.
                        var senderCode = CloudUtil.getNameByCodeOrEmpty(item.senderCode)
                        if (senderCode.length > 1) {
                            senderCode = senderCode.substring(0, 1)
                        }
                        // For senderCode "802002", the title next to the badge is left blank.
                        val isSevenParties = item.senderCode == "802002"
                        helper.setGone(R.id.chat_role_tv, false)
                        helper.setText(R.id.chat_name_tv, senderCode)
                        // An alpha of 40 out of 255 (about 16% opacity) gives the role tag a faint
                        // background in the sender's colour.
                        val color = ColorUtils.setAlphaComponent(
                            ContextCompat.getColor(context, parentRoleColor),
                            40
                        )
                        helper.getView<TextView>(R.id.chat_role_tv).backgroundTintList =
                            ColorStateList.valueOf(color)
                        helper.setTextColorRes(R.id.chat_role_tv, parentRoleColor)
                        helper.setText(
                            R.id.chat_name_left_tv,
                            if (isSevenParties) "" else item.senderTitle
                        )
                        // The condition is true when senderRole is null or non-empty, so only an
                        // empty string drops the prefix. The tag reads senderRole's name followed
                        // by senderCode's name.
                        helper.setText(
                            R.id.chat_role_tv,
                            (if (item.senderRole?.isEmpty() != true) CloudUtil.getNameByCodeOrEmpty(
                                item.senderRole
                            ) else "") + CloudUtil.getNameByCodeOrEmpty(item.senderCode)
                        )
                    }
                }
                // Exactly one container is visible: the text container for non-image content, the
                // image container for "image".
                helper.setGone(R.id.chat_tv_ll, item.contentType == "image")
                helper.setGone(R.id.chat_iv_ll, item.contentType != "image")
                if (item.contentType == "image") {
                    val imageView = helper.getView<ShapeableImageView>(R.id.chat_content_iv)
                    // The shape is rebuilt on every bind with 7dp values. This branch rounds the
                    // top-right corner where the own-message branch rounds the top-left, so the two sides differ in one
                    // setting.
                    val build = ShapeAppearanceModel.builder().apply {
                        this.setTopRightCornerSize(DensityUtils.dp2px(7.0f).toFloat())
                        this.setBottomRightCornerSize(DensityUtils.dp2px(7.0f).toFloat())
                        this.setBottomLeftCornerSize(DensityUtils.dp2px(7.0f).toFloat())
                    }.build()
                    imageView.shapeAppearanceModel = build
                    (imageView.getTag(R.id.chat_content_iv) as? CustomTarget<*>)?.let {
                        // Clearing the target left by the previous bind stops a slower, older load
                        // from replacing this row's image.
                        Glide.with(helper.itemView).clear(it)
                    }
                    // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result
                    // on disk. item.content is used as the image URL.
                    val target = Glide.with(helper.itemView).asBitmap().load(
                        item.content
                    ).diskCacheStrategy(DiskCacheStrategy.ALL).into(object :
                        CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            imageView.setImageBitmap(resource)
                        }

                        // When Glide clears the target, the view is reset to the placeholder so it
                        // does not keep a recycled bitmap.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            imageView.setImageDrawable(placeholder)
                        }
                    })
                    // Storing the target under the view's own id is what the clear step above
                    // reads on the next bind.
                    imageView.setTag(R.id.chat_content_iv, target)
                } else {
                    // Content is trimmed so that surrounding whitespace does not widen the bubble.
                    helper.setText(R.id.chat_content_tv, item.content?.trim())
                }
            }
            // Own messages use the same badge and tag rules as other people's, but without the
            // role "1" special case or the blank title for "802002".
            1 -> {
                val parentRoleColor = CloudUtil.getParentRoleColor(item.senderCode)
                helper.getView<TextView>(R.id.chat_name_tv).backgroundTintList =
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            helper.itemView.context.resources,
                            parentRoleColor, null
                        )
                    )
                var senderCode = CloudUtil.getNameByCodeOrEmpty(item.senderCode)
                if (senderCode.length > 1) {
                    senderCode = senderCode.substring(0, 1)
                }
                helper.setText(R.id.chat_name_tv, senderCode)
                helper.setText(R.id.chat_name_left_tv, item.senderTitle)
                helper.setText(
                    R.id.chat_role_tv,
                    (if (item.senderRole?.isEmpty() != true) CloudUtil.getNameByCodeOrEmpty(
                        item.senderRole
                    ) else "") + CloudUtil.getNameByCodeOrEmpty(item.senderCode)
                )
                val color = ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(context, parentRoleColor),
                    40
                )
                helper.getView<TextView>(R.id.chat_role_tv).backgroundTintList =
                    ColorStateList.valueOf(color)
                helper.setTextColorRes(R.id.chat_role_tv, parentRoleColor)
                helper.setGone(
                    R.id.chat_tv_ll,
                    item.contentType == "image"
                )
                helper.setGone(
                    R.id.chat_iv_ll,
                    item.contentType != "image"
                )
                if (item.contentType == "image") {
                    val imageView = helper.getView<ShapeableImageView>(R.id.chat_content_iv)
                    val build = ShapeAppearanceModel.builder().apply {
                        // The own-message bubble rounds the top-left corner instead of the
                        // top-right.
                        this.setTopLeftCornerSize(DensityUtils.dp2px(7.0f).toFloat())
                        this.setBottomRightCornerSize(DensityUtils.dp2px(7.0f).toFloat())
                        this.setBottomLeftCornerSize(DensityUtils.dp2px(7.0f).toFloat())
                    }.build()
                    imageView.shapeAppearanceModel = build
                    (imageView.getTag(R.id.chat_content_iv) as? CustomTarget<*>)?.let {
                        Glide.with(helper.itemView).clear(it)
                    }
                    val target = Glide.with(helper.itemView).asBitmap()
                        .load(
                            item.content
                        ).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(object :
                            CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                imageView.setImageBitmap(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                imageView.setImageDrawable(placeholder)
                            }
                        })
                    imageView.setTag(R.id.chat_content_iv, target)
                } else {
                    helper.setText(R.id.chat_content_tv, item.content?.trim())
                }
            }
            3 -> {
                // System notices show only the content, with a fixed prefix.
                helper.setText(R.id.chat_system_tv, "系统提示:" + item.content?.trim())
            }
        }
    }
}
