package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Retrieves the ViewModel store of a ComponentActivity.
 */
class ViewModelStoreProviderB(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    /**
     * Invokes the function.
     *
     * @return the result of the function invocation
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
