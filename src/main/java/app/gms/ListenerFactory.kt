/*
 * Adapts an AmsClientListener into an AmsClient by wrapping it in an AmsClientProxy.
 */
package app.gms

import ams.AmsClient
import ams.AmsClientListener
import ams.AmsClientProxy

object ListenerFactory {
    fun wrap(listener: AmsClientListener): AmsClient {
        return AmsClientProxy(listener)
    }
}
