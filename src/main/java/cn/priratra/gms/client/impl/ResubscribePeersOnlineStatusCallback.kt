/*
 * Retries the peer online-status subscription after a failure: success is ignored, and each
 * failure schedules one delayed resubscribe on the login state.
 */
package cn.priratra.gms.client.impl

import cn.priratra.gms.ErrorInfo
import cn.priratra.gms.ResultCallback
import java.util.Timer
import java.util.TimerTask

class ResubscribePeersOnlineStatusCallback(private val loginState: GMSClientImplLoginState) : ResultCallback<Void> {

    override fun onSuccess(v: Void?) {

    }

    override fun onFailure(errorInfo: ErrorInfo) {

        // Once the user has logged out, failures are dropped and no retry is scheduled.
        if (loginState.userModelInfo.isLogout) {
            return
        }

        // 未登出时延时重新订阅
        Timer().schedule(object : TimerTask() {
            // Runs once, on the new Timer's own thread, after RECONNECT_TIME_INTERVAL
            // milliseconds.
            override fun run() {
                loginState.resubscribePeersOnlineStatus()
            }
        }, loginState.RECONNECT_TIME_INTERVAL)
    }
}
