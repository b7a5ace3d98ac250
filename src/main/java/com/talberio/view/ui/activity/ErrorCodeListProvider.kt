/*
 * Returns a new list of three fixed error-code strings each call.
 */
package com.talberio.view.ui.activity

internal object ErrorCodeListProvider : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> = arrayListOf("800401", "800402", "800403")
}
