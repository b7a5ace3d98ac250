/*
 * Mutable property reference bound to one GMSClientImplLoginState, giving get and set access to
 * its subscribeAttrPeersSet.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class ResubscribePeersAttrStatusReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).subscribeAttrPeersSet

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).subscribeAttrPeersSet = value as HashSet<String>
    }

    override val name: String
        get() = "subscribeAttrPeersSet"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    override fun getSignature(): String = "getSubscribeAttrPeersSet()Ljava/util/HashSet;"
}
