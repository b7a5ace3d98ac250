/*
 * Base for the handlers stored in ListenerRegistry; subclasses receive the raw socket event args
 * in handleEvent.
 */
package app.gms

abstract class TaggedHandler(private var tag: String) {
    abstract fun handleEvent(vararg args: Any?)
}
