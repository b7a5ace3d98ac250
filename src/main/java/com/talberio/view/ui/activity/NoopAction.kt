/*
 * A parameterless action whose invoke forwards to an empty private method.
 */
package com.talberio.view.ui.activity

internal object NoopAction : () -> Unit {
    override fun invoke() {
        invoke0()
    }

    private fun invoke0() {
        // no-op
    }
}
