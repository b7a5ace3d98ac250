/*
 * Error handler that takes a flow collector and an optional throwable, then returns without
 * emitting anything.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ExitErrorHandler {
    public suspend operator fun invoke(collector: FlowCollector<EmptyEntity>, throwable: Throwable?): Unit {
        // no-op
    }
}
