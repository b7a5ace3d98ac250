/*
 * A no-argument function that does nothing, usable as a callback placeholder.
 */
package com.talberio.utils

internal object EmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
