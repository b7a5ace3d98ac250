/*
 * Mutable property reference to subscribeOnlinePeersSet on the bound GMSClientImplLoginState, used
 * to read that set or replace it with a new one.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class BeKickedOffSubscribeOnlinePeersSetReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).subscribeOnlinePeersSet

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).subscribeOnlinePeersSet = value as HashSet<String>
    }

    override val name: String
        get() = "subscribeOnlinePeersSet"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    override fun getSignature(): String = "getSubscribeOnlinePeersSet()Ljava/util/HashSet;"
}
