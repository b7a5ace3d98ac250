/*
 * Supplies CreationExtras to a ViewModel lookup each time it is invoked.
 */
package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider3(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback applies only when producer is null, because the producer's result type is
        // non-nullable.
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
