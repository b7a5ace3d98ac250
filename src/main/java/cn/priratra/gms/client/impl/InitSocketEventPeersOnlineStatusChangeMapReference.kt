/*
 * Mutable property reference bound to one GMSClientImplLoginState, reading and replacing its
 * peersOnlineStatusChangeMap through the receiver given at construction.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class InitSocketEventPeersOnlineStatusChangeMapReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).peersOnlineStatusChangeMap

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).peersOnlineStatusChangeMap = value as MutableMap<String, String>
    }

    override val name: String
        get() = "peersOnlineStatusChangeMap"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    override fun getSignature(): String = "getPeersOnlineStatusChangeMap()Ljava/util/Map;"
}
