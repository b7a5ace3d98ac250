package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * The store is read on each invoke. An activity not yet attached to its Application throws when
 * asked for its store.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
