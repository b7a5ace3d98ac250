package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Terminal collector that drains EmptyEntity emissions without acting on them.
 */
internal object EmptyEntityCollector : FlowCollector<EmptyEntity> {
    override suspend fun emit(value: EmptyEntity) {
        invoke(value)
    }

    private suspend fun invoke(entity: EmptyEntity) {
        // no-op
    }
}
