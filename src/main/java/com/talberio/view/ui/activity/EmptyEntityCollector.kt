package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Terminal collector that takes each EmptyEntity emission without acting on it.
 */
internal object EmptyEntityCollector : FlowCollector<EmptyEntity> {
    override suspend fun emit(value: EmptyEntity) {
        onEmit(value)
    }

    private suspend fun onEmit(value: EmptyEntity) {
    }
}
