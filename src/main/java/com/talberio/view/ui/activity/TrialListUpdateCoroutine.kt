/*
 * Filters trials by the activity's roles and appends the survivors to a caller-supplied list. The
 * footer and pager indicator are then shown or hidden based on that list's size, and the list is
 * handed to the pager adapter.
 */
package com.talberio.view.ui.activity

import android.view.View
import app.binding.HomeBaseBinding
import com.talberio.model.TrialDetailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import logging.Logger

internal object TrialListUpdateCoroutine {

    suspend fun update(
        list: List<TrialDetailEntity>,
        collector: ArrayList<TrialDetailEntity>,
        activity: LawCaseDetailActivity,
    ) {
        // flowOn moves only upstream work, so list emission and filtering run on Dispatchers.IO
        // while appending runs in the caller's context.
        TrialFlowMapper(list.asFlow().flowOn(Dispatchers.IO), activity)
            .flowOn(Dispatchers.IO)
            .collect(TrialEntityCollector(collector))

        Logger.log("-------------")

        val binding = activity.binding as HomeBaseBinding
        // The size includes any entries the caller already put in collector, since it is appended
        // to, not cleared. With 2 entries the indicator shows a count of 2; with 1 only the footer
        // shows; with 0 the footer is hidden.
        if (collector.size > 1) {
            binding.footerContainer.visibility = View.VISIBLE
            binding.pagerIndicator.visibility = View.VISIBLE
            binding.pagerIndicator.post { updateTrialCount(activity, collector) }
        } else if (collector.size == 1) {
            binding.footerContainer.visibility = View.VISIBLE
            binding.pagerIndicator.visibility = View.GONE
        } else {
            binding.footerContainer.visibility = View.GONE
        }

        activity.trialPagerAdapter.setList(collector)
    }

    private fun updateTrialCount(activity: LawCaseDetailActivity, collector: ArrayList<TrialDetailEntity>) {
        val binding = activity.binding as HomeBaseBinding
        binding.pagerIndicator.setTrialCount(collector.size)
    }

}
