package com.talberio.view.ui.activity

import com.talberio.model.TrialDetailEntity
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class TrialFilterCollector(
    private val collector: FlowCollector<TrialDetailEntity>,
    private val activity: LawCaseDetailActivity,
) : FlowCollector<TrialDetailEntity> {

    // Passes on only the entities whose role is in the activity's role list.
    override suspend fun emit(value: TrialDetailEntity) {
        Logger.log("filter --- ${Thread.currentThread().name}")
        // The role list is looked up again for each entity, and non-matching entities are dropped
        // silently.
        if (value.defaultTrialPersonInfo?.trialRole in activity.roleList) {
            collector.emit(value)
        }
    }
}
