/*
 * Supplies CreationExtras for building view models, taking them from an optional producer before
 * anything else.
 */
package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtrasProviderFour(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * A null producer falls back to the activity's default extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
