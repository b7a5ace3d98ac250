package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * 委托类，继承自 () -> ViewModelProvider.Factory，用于提供 ViewModelProvider.Factory 实例
 * 这里通过 activity 获取默认的 ViewModelProviderFactory
 */
class DefaultFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    /**
     * Called each time a factory is needed, so it returns the activity's current default factory
     * rather than a copy held here.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
