/*
 * Function type with ten contravariant inputs returning R; it declares no call method.
 */
package hf

interface b_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, out R>: kotlin.Function<R>
