package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Retrieves the ViewModel store of a ComponentActivity. Looked up on every call rather than
 * captured when constructed; an activity not yet attached to its Application throws when asked
 * for its store. It is the activity's own store, so ViewModels live and are cleared with that
 * activity.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
