package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the activity's default ViewModelProvider.Factory. The activity's factory is read on
 * each invoke, not at construction, so it is the activity's current default factory rather than
 * a copy held here.
 */
class DefaultFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
