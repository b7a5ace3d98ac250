/*
 * Callback that shows a fixed toast only when the reuse-signature result is non-null, and ignores
 * a null result without any message.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity
import com.talberio.utils.CloudUtil

internal object ReuseSignatureHandler : (EmptyEntity?) -> Unit {
    override fun invoke(result: EmptyEntity?) {
        result?.let { CloudUtil.showToast("复用签名成功") }
    }
}
