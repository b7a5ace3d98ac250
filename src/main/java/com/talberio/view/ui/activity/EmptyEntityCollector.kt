package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that takes each EmptyEntity without acting on it.
 */
internal object EmptyEntityCollector : FlowCollector<EmptyEntity> {
    override suspend fun emit(value: EmptyEntity) {
        onEmit(value)
    }

    private suspend fun onEmit(value: EmptyEntity) {
    }
}
