/*
 * Combines a case's details and its trial list into one CaseTrailZipEntity, leaving the third
 * field null.
 */
package app.repository

import com.talberio.model.CaseDetailEntity
import com.talberio.model.CaseTrailZipEntity
import com.talberio.model.TrialDetailEntity

class TrialZipCombiner {
    fun invoke(caseInfo: CaseDetailEntity, trialInfo: List<TrialDetailEntity>): CaseTrailZipEntity {
        return CaseTrailZipEntity(caseInfo, trialInfo, null)
    }
}
