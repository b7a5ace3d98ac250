/*
 * On each emitted value, takes the item on the view pager's current page, if the adapter is a
 * TrialDetailAdapter with data. If the activity's roleList holds that item's role, it adds one to
 * dysnTime and redraws just that page. Otherwise nothing changes.
 */
package com.talberio.view.ui.activity

import adapter.TrialDetailAdapter
import app.binding.HomeBaseBinding
import kotlinx.coroutines.flow.FlowCollector

internal class TrialCountUpdater(private val activity: LawCaseDetailActivity) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        incrementCurrentTrial(value)
    }

    private fun incrementCurrentTrial(value: Int) {
        val mBinding = activity.binding as HomeBaseBinding
        val mAdapter = mBinding.viewPager.adapter
        if (mAdapter is TrialDetailAdapter) {
            val index = mBinding.viewPager.currentItem
            if (mAdapter.data.isNotEmpty()) {
                val data = mAdapter.data[index]

                // A missing person info gives a null role, which matches only if roleList contains
                // null.
                if (activity.roleList.contains(data.defaultTrialPersonInfo?.trialRole)) {
                    data.dysnTime += 1
                    mAdapter.notifyItemChanged(index)
                }
            }
        }
    }
}
