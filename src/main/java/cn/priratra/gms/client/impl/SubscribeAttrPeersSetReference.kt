/*
 * Exposes GMSClientImplLoginState.subscribeAttrPeersSet as a read-write property reference bound
 * to one login-state instance, so get and set act directly on that object.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * subscribeAttrPeersSet 属性引用
 */
internal class SubscribeAttrPeersSetReference(loginState: GMSClientImplLoginState) : MutablePropertyReference0(loginState) {
    /**
     * The value must be a non-null HashSet; anything else, null included, fails the cast and
     * throws before the property is changed.
     */
    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).subscribeAttrPeersSet = value as HashSet<String>
    }

    override fun get(): Any? {
        return (receiver as GMSClientImplLoginState).subscribeAttrPeersSet
    }

    override val name: String
        get() = "subscribeAttrPeersSet"

    override fun getOwner(): KDeclarationContainer {
        return GMSClientImplLoginState::class
    }

    override fun getSignature(): String {
        return "getSubscribeAttrPeersSet()Ljava/util/HashSet;"
    }
}
