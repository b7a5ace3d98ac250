/*
 * The invoke body is empty, so the throwable is dropped and the collector receives nothing.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

class GroupRoleListErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<String>, throwable: Throwable) {
        // Errors are ignored.
    }
}
