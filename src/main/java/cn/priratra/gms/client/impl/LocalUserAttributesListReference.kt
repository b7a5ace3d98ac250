/*
 * Exposes GMSClientImplLoginState.localUserAttributesList as a read-write property reference bound
 * to one login-state instance, so get and set act directly on that object.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/**
 * localUserAttributesList 属性引用
 */
internal class LocalUserAttributesListReference(loginState: GMSClientImplLoginState) : MutablePropertyReference0(loginState) {
    /**
     * The value must be a non-null HashMap; anything else, null included, fails the cast and
     * throws before the property is changed.
     */
    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).localUserAttributesList = value as HashMap<String, String>
    }

    override fun get(): Any? {
        return (receiver as GMSClientImplLoginState).localUserAttributesList
    }

    override val name: String
        get() = "localUserAttributesList"

    override fun getOwner(): KDeclarationContainer {
        return GMSClientImplLoginState::class
    }

    override fun getSignature(): String {
        return "getLocalUserAttributesList()Ljava/util/HashMap;"
    }
}
