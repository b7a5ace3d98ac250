/*
 * Timer task that retries by calling resubscribePeersAttrStatus on the client held by its
 * callback.
 */
package cn.priratra.gms.client.impl

import java.util.TimerTask

class ResubscribePeersAttrStatusRetryTask(private val callback: ResubscribePeersAttrStatusCallback) : TimerTask() {


    override fun run() {
        callback.client.resubscribePeersAttrStatus()
    }

}
