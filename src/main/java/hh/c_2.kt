/*
 * Holds a declaration descriptor, exposed by d(), and an optional typeParameterResolver returned
 * by a(). toString prints the descriptor.
 */
package hh

import nh.g0_2

class c_2(
    declarationDescriptor: wf.a_2,
    receiverType: g0_2, typeParameterResolver: vg.f_2?,
    typeHolder: g_2?
) : a_2(receiverType, typeHolder), f_2 {

    private val c: wf.a_2 = declarationDescriptor
    private val d: vg.f_2? = typeParameterResolver

    override fun a(): vg.f_2? = d

    fun d(): wf.a_2 = c

    override fun toString() = "Cxt { ${d()} }"
}
