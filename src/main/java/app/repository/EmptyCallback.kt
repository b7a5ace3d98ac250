/*
 * Shared no-op callback for places that require a () -> Unit.
 */
package app.repository

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
