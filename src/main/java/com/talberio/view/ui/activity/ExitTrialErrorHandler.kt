/*
 * Error handler for an EmptyEntity flow; it takes the collector and error and does nothing.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity
import kotlinx.coroutines.flow.FlowCollector

internal class ExitTrialErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<EmptyEntity>, error: Throwable) {
    }
}
