/*
 * Base for named event handlers: each carries a mutable tag and receives the event's raw argument
 * array in invoke.
 */
package cn.priratra.gms.connect

abstract class EventInterface(var tag: String) {

    abstract fun invoke(obj: Array<Any?>)
}
