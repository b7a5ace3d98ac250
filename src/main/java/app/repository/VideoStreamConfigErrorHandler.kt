/*
 * Takes a stream config collector and a throwable, and emits nothing to it.
 */
package app.repository

import com.talberio.model.BaseStreamConfig
import kotlinx.coroutines.flow.FlowCollector

class VideoStreamConfigErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<BaseStreamConfig>,
        it: Throwable
    ) {
    }
}
