/*
 * Result callback for resubscribing to peer attribute status. It ignores success, and after a
 * failure while logged in it schedules a retry after the client's reconnect interval.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback

import java.util.Timer

class ResubscribePeersAttrStatusCallback(val client: GMSClientImplLoginState) : ResultCallback<Void> {

    override fun onSuccess(v: Void?) {

    }

    override fun onFailure(errorInfo: ErrorInfo) {
        // A null userModelInfo makes the !! throw NullPointerException.
        if (client.userModelInfo!!.isLogout) {
            return
        }
        Timer().schedule(ResubscribePeersAttrStatusRetryTask(this), client.RECONNECT_TIME_INTERVAL)
    }

}
