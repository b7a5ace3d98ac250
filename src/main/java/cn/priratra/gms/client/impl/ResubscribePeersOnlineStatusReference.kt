/*
 * Mutable property reference to subscribeOnlinePeersSet on the bound GMSClientImplLoginState, used
 * to read the set or swap in another.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class ResubscribePeersOnlineStatusReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).subscribeOnlinePeersSet

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).subscribeOnlinePeersSet = value as HashSet<String>
    }

    override val name: String
        get() = "subscribeOnlinePeersSet"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    override fun getSignature(): String = "getSubscribeOnlinePeersSet()Ljava/util/HashSet;"
}
