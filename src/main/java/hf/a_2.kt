package hf

/**
 * The operator invoke lets an instance be called like a function with no arguments.
 */
interface a_2<out R>: te.c_2<R> {

    operator fun invoke(): R
}
