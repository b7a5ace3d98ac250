/*
 * Callback for leaving the channel: both the success and the error result are accepted and dropped
 * without effect.
 */
package com.talberio.view.ui.activity

import callback.Callback
import app.gms.ErrorInfo2

internal class RetryDisconnectCallback : Callback<Void?> {
    override fun onSuccess(result: Void?) {
        // no-op
    }

    override fun onError(errorInfo: ErrorInfo2) {
        // no-op
    }
}
