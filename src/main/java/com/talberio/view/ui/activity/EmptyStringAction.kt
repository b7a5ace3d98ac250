/*
 * Accepts a string and discards it; invoking it has no effect.
 */
package com.talberio.view.ui.activity

internal object EmptyStringAction : (String) -> Unit {
    override fun invoke(obj: String) {
        ignoreMessage(obj)
    }

    private fun ignoreMessage(message: String) {
    }
}
