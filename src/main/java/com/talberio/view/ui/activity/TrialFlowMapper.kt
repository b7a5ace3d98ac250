/*
 * Wraps a flow of trial entities so that collecting it runs each entity through
 * TrialFilterCollector, which keeps only roles found in the activity.
 */
package com.talberio.view.ui.activity

import com.talberio.model.TrialDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TrialFlowMapper(
    private val flow: Flow<TrialDetailEntity>,
    private val activity: LawCaseDetailActivity,
) : Flow<TrialDetailEntity> {

    override suspend fun collect(collector: FlowCollector<TrialDetailEntity>) {
        flow.collect(TrialFilterCollector(collector, activity))
    }
}
