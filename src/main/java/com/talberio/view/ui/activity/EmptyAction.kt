/*
 * A no-argument callback that does nothing when it is invoked.
 */
package com.talberio.view.ui.activity

internal object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
