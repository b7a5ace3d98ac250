/*
 * Takes a message string and does nothing, forwarding it to an empty method.
 */
package com.talberio.view.ui.activity

internal object NoopStringAction : (String) -> Unit {
    override fun invoke(message: String) {
        invoke0(message)
    }

    private fun invoke0(message: String) {
        // no-op
    }
}
