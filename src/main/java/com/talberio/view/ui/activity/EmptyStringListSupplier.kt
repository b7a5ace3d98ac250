/*
 * Returns a new, empty, mutable string list on every call.
 */
package com.talberio.view.ui.activity

internal object EmptyStringListSupplier : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return ArrayList<String>()
    }
}
