/*
 * Result callback for void operations that ignores both success and failure.
 */
package com.talberio.view.ui.activity

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback

class VoidResultCallback : ResultCallback<Void> {
    override fun onSuccess(result: Void?) {
    }

    override fun onFailure(errorInfo: ErrorInfo) {
    }
}
