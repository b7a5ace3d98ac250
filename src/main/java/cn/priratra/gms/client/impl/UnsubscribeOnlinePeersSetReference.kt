/*
 * Exposes GMSClientImplLoginState.subscribeOnlinePeersSet as a read-write property reference bound
 * to one login-state instance, with the same property, name and signature as
 * SubscribeOnlinePeersSetReference.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * subscribeOnlinePeersSet 属性引用
 */
internal class UnsubscribeOnlinePeersSetReference(loginState: GMSClientImplLoginState) : MutablePropertyReference0(loginState) {
    /**
     * The value must be a non-null HashSet; anything else, null included, fails the cast and
     * throws before the property is changed.
     */
    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).subscribeOnlinePeersSet = value as HashSet<String>
    }

    override fun get(): Any? {
        return (receiver as GMSClientImplLoginState).subscribeOnlinePeersSet
    }

    override val name: String
        get() = "subscribeOnlinePeersSet"

    override fun getOwner(): KDeclarationContainer {
        return GMSClientImplLoginState::class
    }

    override fun getSignature(): String {
        return "getSubscribeOnlinePeersSet()Ljava/util/HashSet;"
    }
}
