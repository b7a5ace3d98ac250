package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A supplied producer takes priority over the activity's default extras.
 */
class CreationExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * The default is used only when no producer was given.
     */
    override fun invoke() = producer?.invoke() ?: activity.defaultViewModelCreationExtras
}
