/*
 * Supplies a new, empty HashMap of string keys and values on each invocation.
 */
package com.talberio.view.ui.activity

object EmptyMapFactory : () -> HashMap<String, String> {
    override fun invoke(): HashMap<String, String> {
        return HashMap()
    }
}
