/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity on every call.
 */
package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity

class ViewModelFactoryHolder(private val activity: ComponentActivity) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
