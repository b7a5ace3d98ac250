/*
 * Forwards the ParticipantHadSignatureEntity to the collector; emit suspends, so this can run only
 * inside a coroutine.
 */
package app.repository

import com.talberio.model.ParticipantHadSignatureEntity
import kotlinx.coroutines.flow.FlowCollector

//获取庭审参与人是否已签字
internal suspend fun TrialParticipantSignatureContinuation(
    collector: FlowCollector<ParticipantHadSignatureEntity>,
    entity: ParticipantHadSignatureEntity
) {
    collector.emit(entity)
}
