package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras from the initializer or, failing that, from a ComponentActivity.
 *
 * @param activity The ComponentActivity whose defaultViewModelCreationExtras
 *  will be used if the initializer function is null or returns null.
 */
class CreationExtrasProviderB(
    private val initializer: Function0<CreationExtras>?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // The initializer is called each time; without it, or on a null result, the activity's
        // defaults apply.
        return initializer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
