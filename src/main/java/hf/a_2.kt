/*
 * Function type with no arguments returning R, callable directly with ().
 */
package hf

interface a_2<out R>: kotlin.Function<R> {

    operator fun invoke(): R
}
