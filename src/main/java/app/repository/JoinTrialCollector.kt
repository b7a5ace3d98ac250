/*
 * Forwards each join-trial result given to the invoke operator straight to the wrapped flow
 * collector.
 */
package app.repository

import com.talberio.model.JoinTrialEntity
import kotlinx.coroutines.flow.FlowCollector

class JoinTrialCollector(private val collector: FlowCollector<JoinTrialEntity>) {
    suspend operator fun invoke(value: JoinTrialEntity) {
        collector.emit(value)
    }
}
