/*
 * Wraps a class descriptor, which p() returns. type is read from the descriptor again on every
 * access. When no original is passed, b refers to the object itself.
 */
package hh

import nh.o0_2

open class e_2(
    classDescriptor: wf.e_2,
    original: e_2?
) : g_2, i_2 {

    private val a: wf.e_2 = classDescriptor
    private val b: e_2 = original ?: this
    private val c: wf.e_2 = classDescriptor

    override val type: o0_2
        get() = a.q()

    /**
     * Only the descriptor counts, so two instances with different originals or of different
     * subclasses are equal when their descriptors are. Any argument that is not an e_2 gives
     * false.
     */
    override fun equals(other: Any?) = a == (other as? e_2)?.a

    override fun hashCode() = a.hashCode()

    final override fun p(): wf.e_2 = a

    override fun toString() = "Class{$type}"
}
