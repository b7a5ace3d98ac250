package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras from the producer or, failing that, from a ComponentActivity: a
 * supplied producer takes priority over the activity's default extras.
 *
 * @param activity The ComponentActivity whose defaultViewModelCreationExtras
 *  will be used if the producer function is null or returns null.
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer wins; with none, the activity's default creation extras are used.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
