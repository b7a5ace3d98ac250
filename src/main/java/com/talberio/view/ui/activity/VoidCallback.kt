/*
 * Generic callback with no result, whose success and error handlers both do nothing.
 */
package com.talberio.view.ui.activity

import callback.Callback
import app.gms.ErrorInfo2

internal class VoidCallback : Callback<Void?> {
    override fun onSuccess(res: Void?) {
        // no-op
    }

    override fun onError(errorInfo: ErrorInfo2) {
        // no-op
    }
}
