/*
 * Mutable property reference bound to a GMSClientImplLoginState, exposing its
 * subscribeAttrPeersSet so the set can be read or swapped for another.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class BeKickedOffSubscribeAttrPeersSetReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).subscribeAttrPeersSet

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).subscribeAttrPeersSet = value as HashSet<String>
    }

    override val name: String
        get() = "subscribeAttrPeersSet"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    override fun getSignature(): String = "getSubscribeAttrPeersSet()Ljava/util/HashSet;"
}
