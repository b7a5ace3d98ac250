/*
 * Holds a class descriptor and an optional typeParameterResolver. a() returns the resolver, and
 * toString prints the inherited type followed by the descriptor.
 */
package hh

import nh.g0_2

class b_2(
    classDescriptor: wf.e_2,
    receiverType: g0_2, typeParameterResolver: vg.f_2?,
    typeHolder: g_2?
) : a_2(receiverType, typeHolder), f_2 {

    private val c: wf.e_2 = classDescriptor
    private val d: vg.f_2? = typeParameterResolver

    override fun a(): vg.f_2? = d

    override fun toString() = "$type: Ctx { $c }"
}
