/*
 * Bound mutable property reference to localUserAttributesList on the GMSClientImplLoginState given
 * at construction, so callers can read and replace that map through the receiver.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class AddOrUpdateLocalUserAttributesListReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).localUserAttributesList

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).localUserAttributesList = value as HashMap<String, String>
    }

    override val name: String
        get() = "localUserAttributesList"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    /**
     * JVM getter name and return type descriptor of the referenced property.
     */
    override fun getSignature(): String = "getLocalUserAttributesList()Ljava/util/HashMap;"
}
