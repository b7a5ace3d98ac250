package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * 委托类，继承自 () -> ViewModelStore，用于提供 ViewModelStore 实例
 * 这里通过 activity 获取 viewModelStore
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    /**
     * Returns the activity's own store, so ViewModels live and are cleared with that activity.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
