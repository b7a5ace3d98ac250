/*
 * Lets code that takes a factory lambda obtain the activity's ViewModel factory lazily.
 */
package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Retrieves the default ViewModel factory of a ComponentActivity.
 */
class DefaultViewModelFactoryProviderB(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Read anew on each call, never cached.
        return activity.defaultViewModelProviderFactory
    }
}
