/*
 * Builds a property from a getter, an optional setter and an overridden property, passing their
 * details up to f_2 and keeping all three in fields. Whether a setter was supplied goes to f_2 as
 * a boolean flag. The name comes from overriddenProperty.
 */
package hg

import wf.u0_2
import wf.z0_2

internal class d_2(
    ownerDescriptor: wf.e_2,
    getterMethod: z0_2,
    setterMethod: z0_2?,
    overriddenProperty: u0_2
) : f_2(
    ownerDescriptor,
    xf.g_2.f0.b(),
    getterMethod.j(),
    getterMethod.getVisibility(),
    setterMethod != null,
    overriddenProperty.getName(),
    getterMethod.h(),
    null,
    wf.b_2.a_2.DECLARATION,
    false,
    null) {

    private val F: z0_2 = getterMethod
    private val G: z0_2? = setterMethod
    private val H: u0_2 = overriddenProperty
}
