/*
 * Forwards each connection, message, peer-status, peer-attribute and token-expiry event unchanged
 * to the wrapped GMSClientListener. A subclass can override one event to observe it and still pass
 * it on by calling super.
 */
package cn.priratra.gms.statistics.proxy

import cn.priratra.gms.client.GMSClientListener
import cn.priratra.gms.connect.bean.GMSMessage
import cn.priratra.gms.user.GMSAttributeWithState

/**
 * The class is abstract, so it must be subclassed. Each override passes its arguments through in
 * the same order.
 */
abstract class GMSClientListenerImp(val gmsClientListener: GMSClientListener) :GMSClientListener {

    override fun onConnectionStateChanged(state: Int, code: Int) {
        gmsClientListener.onConnectionStateChanged(state,code)
    }

    override fun onMessageReceived(message: GMSMessage, userId: String) {
        gmsClientListener.onMessageReceived(message,userId)
    }

    override fun onPeersOnlineStatusChanged(peersStatus: Map<String, Int>) {
        gmsClientListener.onPeersOnlineStatusChanged(peersStatus)
    }

    override fun onPeersUserAttributesChanged(userAttributes: Map<String, List<GMSAttributeWithState>?>) {
        gmsClientListener.onPeersUserAttributesChanged(userAttributes)
    }

    override fun onTokenExpired() {
        gmsClientListener.onTokenExpired()
    }
}
