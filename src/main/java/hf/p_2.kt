/*
 * Two-argument function type whose call method is m, not invoke.
 */
package hf

interface p_2<in P1, in P2, out R>: kotlin.Function<R> {

    fun m(p1: P1, p2: P2): R
}
