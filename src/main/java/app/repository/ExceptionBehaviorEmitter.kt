/*
 * Forwards the behavior exception entity, which may be null, to the collector when invoked.
 */
package app.repository

import com.talberio.model.BehaviorExceptionEntity
import kotlinx.coroutines.flow.FlowCollector

class ExceptionBehaviorEmitter(private val collector: FlowCollector<BehaviorExceptionEntity?>) {
    suspend operator fun invoke(it: BehaviorExceptionEntity?) {
        collector.emit(it)
    }
}
