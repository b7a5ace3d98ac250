/*
 * Function type with six contravariant inputs returning R; it declares no call method.
 */
package hf

interface t_2<in P1, in P2, in P3, in P4, in P5, in P6, out R>: kotlin.Function<R>
