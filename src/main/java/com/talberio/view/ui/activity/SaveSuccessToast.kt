/*
 * Runnable that shows a fixed save-signature toast each time it runs.
 */
package com.talberio.view.ui.activity

import com.talberio.utils.CloudUtil

class SaveSuccessToast : Runnable {
    override fun run() {
        CloudUtil.showToast("保存签名成功")
    }
}
