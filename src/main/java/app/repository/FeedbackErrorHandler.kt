package app.repository

import kotlinx.coroutines.flow.FlowCollector

/**
 * Stateless; both arguments are ignored, so any collector instance works.
 */
class FeedbackErrorHandler {

    // The error is swallowed; nothing is emitted.
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(collector: FlowCollector<Unit>, error: Throwable) = Unit
}
