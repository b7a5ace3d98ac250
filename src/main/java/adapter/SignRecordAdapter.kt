/*
 * Binds SignDataInfo rows into the sign record list. Each row gets a composed name line, a role
 * label, and a signature image. The image prefers the fingerprint signature URL, falls back to the
 * plain signature URL, and is cleared when neither is present.
 */
package adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talberio.model.SignDataInfo
import com.talberio.utils.CloudUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.exqoo.court.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SignRecordAdapter :
    BaseQuickAdapter<SignDataInfo, BaseViewHolder>(R.layout.item_sign_record) {
    override fun convert(helper: BaseViewHolder, item: SignDataInfo) {
        val mainRole = if (!TextUtils.isEmpty(item.mainRole)) {
            CloudUtil.getNameByCodeOrEmpty(item.mainRole)
        } else {
            ""
        }
        // The line is composed as mainRole name + trialRole name + " ", then "/ userName" unless
        // trialRole is "802002", then "(mainName)" when mainName is non-empty.
        helper.setText(
            R.id.item_sign_name_tv,
            mainRole + CloudUtil.getNameByCodeOrEmpty(item.trialRole) + " " +
                    (if (item.trialRole == "802002") "" else "/ ${item.userName}") +
                    (if (TextUtils.isEmpty(item.mainName)) "" else {
                        "(${item.mainName})"
                    })
        )
        helper.setText(
            R.id.item_sign_role_tv,
            CloudUtil.getNameByCodeOrEmpty(item.trialRole)
        )
        val imageView = helper.getView<ImageView>(R.id.item_sign_image_iv)
        // With no URL at all, any pending load is cleared and the bitmap is emptied, so a recycled
        // row shows no earlier signature.
        if (TextUtils.isEmpty(item.signatureFingerprintUrl) && TextUtils.isEmpty(item.signatureUrl)) {
            Glide.with(imageView).clear(imageView)
            helper.setImageBitmap(R.id.item_sign_image_iv, null)
        } else if (!TextUtils.isEmpty(item.signatureFingerprintUrl)) {
            // A fingerprint signature takes precedence whenever both URLs are present.
            Glide.with(imageView).load(item.signatureFingerprintUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else if (!TextUtils.isEmpty(item.signatureUrl)) {
            Glide.with(imageView).load(item.signatureUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        }
    }
}
