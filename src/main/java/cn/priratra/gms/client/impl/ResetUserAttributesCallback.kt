/*
 * Result callback for resetting user attributes. Success is ignored, and a failure while still
 * logged in schedules ResetUserAttributesRetryTask after the client's reconnect interval.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback

import java.util.Timer

class ResetUserAttributesCallback(val client: GMSClientImplLoginState) : ResultCallback<Void> {

    override fun onSuccess(v: Void?) {

    }

    override fun onFailure(errorInfo: ErrorInfo) {
        // If userModelInfo is null, the !! throws NullPointerException.
        if (client.userModelInfo!!.isLogout) {
            return
        }
        // A new Timer is created for each failure.
        Timer().schedule(ResetUserAttributesRetryTask(this), client.RECONNECT_TIME_INTERVAL)
    }

}
