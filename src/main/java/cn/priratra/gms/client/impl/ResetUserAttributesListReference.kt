/*
 * Mutable property reference bound to a GMSClientImplLoginState, exposing its
 * localUserAttributesList so the map can be read or replaced.
 */
package cn.priratra.gms.client.impl

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

internal class ResetUserAttributesListReference(client: GMSClientImplLoginState) : MutablePropertyReference0(client){
    override fun get(): Any = (receiver as GMSClientImplLoginState).localUserAttributesList

    override fun set(value: Any?) {
        (receiver as GMSClientImplLoginState).localUserAttributesList = value as HashMap<String, String>
    }

    override val name: String
        get() = "localUserAttributesList"

    override fun getOwner(): KDeclarationContainer = GMSClientImplLoginState::class

    override fun getSignature(): String = "getLocalUserAttributesList()Ljava/util/HashMap;"

}
