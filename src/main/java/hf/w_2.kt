/*
 * Function type with nine contravariant inputs returning R; it declares no call method.
 */
package hf

interface w_2<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R>: kotlin.Function<R>
