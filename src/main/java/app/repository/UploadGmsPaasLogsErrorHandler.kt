/*
 * Takes an Int flow collector and a throwable, and emits nothing.
 */
package app.repository

import kotlinx.coroutines.flow.FlowCollector

class UploadGmsPaasLogsErrorHandler {
    suspend operator fun invoke(flowCollector: FlowCollector<Int>, it: Throwable) {
    }
}
