/*
 * Collects an Int flow and, on each emission, refreshes the activity's trial detail when its trial
 * id appears among the master statuses.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.flow.FlowCollector

private class TrialDetailRefreshCollector(private val activity: LawTrialDetailXfActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        refreshOnMatch(value)
    }

    suspend fun refreshOnMatch(value: Int) {
        val detail = getTrialDetailEntity(activity)
        // No refresh happens while the detail entity is still null.
        if (detail != null && detail.getTrialId() in getMasterStatuses(activity)) {
            refreshTrialDetail(activity)
        }
    }
}
