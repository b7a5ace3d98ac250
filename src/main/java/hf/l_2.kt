/*
 * One-argument function type, callable with () through its invoke operator.
 */
package hf

interface l_2<in P1, out R>: kotlin.Function<R> {

    operator fun invoke(p1: P1): R
}
