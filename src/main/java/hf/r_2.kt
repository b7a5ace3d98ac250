/*
 * Four-argument function type whose call method is i, not invoke.
 */
package hf

interface r_2<in P1, in P2, in P3, in P4, out R>: kotlin.Function<R> {

    fun i(p1: P1, p2: P2, p3: P3, p4: P4): R
}
