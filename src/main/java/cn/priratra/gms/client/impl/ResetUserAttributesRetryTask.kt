/*
 * Timer task that retries the reset by calling resetUserAttributes on the callback's client.
 */
package cn.priratra.gms.client.impl

import java.util.TimerTask

class ResetUserAttributesRetryTask(private val callback: ResetUserAttributesCallback) : TimerTask() {

    override fun run() {
        callback.client.resetUserAttributes()
    }

}
