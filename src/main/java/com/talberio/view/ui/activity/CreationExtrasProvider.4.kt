package com.talberio.view.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A given producer always wins; only a null producer falls back to the activity's default
        // extras.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
