/*
 * Attaches a fetched list of trial persons to a case trail entity, calling onComplete first, and
 * returns that same entity mutated.
 */
package app.repository

import com.talberio.model.CaseTrailZipEntity
import com.talberio.model.TrialDetailInfoEntity

class TrailDetailMapper(
    private val onComplete: () -> Unit
) {
    operator fun invoke(taskResponse: CaseTrailZipEntity, response: List<TrialDetailInfoEntity>?): CaseTrailZipEntity {
        onComplete()
        // A null response sets trialPersons to null rather than keeping an earlier list.
        taskResponse.trialPersons = response
        return taskResponse
    }
}
