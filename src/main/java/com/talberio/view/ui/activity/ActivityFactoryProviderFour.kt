/*
 * Returns the activity's default view model factory, read again from the activity on every single
 * call.
 */
package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProviderFour(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
