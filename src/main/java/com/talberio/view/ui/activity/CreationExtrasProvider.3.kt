package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras from the initializer or, failing that, from a ComponentActivity.
 *
 * @param activity The ComponentActivity whose defaultViewModelCreationExtras
 *  will be used if the initializer function is null or returns null.
 */
class CreationExtrasProvider(
    private val initializer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * Invokes the function.
     *
     * @return the result of the function invocation
     */
    override fun invoke(): CreationExtras {
        // Runs the initializer on each call; the activity's default extras are used only when it
        // is absent or yields null.
        return initializer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
