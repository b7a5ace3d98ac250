/*
 * Suspends the caller for 8000 milliseconds and emits nothing into the given collector.
 */
package app.repository

import com.talberio.model.TypeCodeEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TypeCodeListDelay {
    suspend operator fun invoke(collector: FlowCollector<List<TypeCodeEntity>>) {
        delay(8000)
    }
}
