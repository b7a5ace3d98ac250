/*
 * Three-argument function type whose call method is f, not invoke.
 */
package hf

interface q_2<in P1, in P2, in P3, out R>: kotlin.Function<R> {

    fun f(p1: P1, p2: P2, p3: P3): R
}
