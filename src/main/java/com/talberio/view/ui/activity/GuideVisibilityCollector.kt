/*
 * Collects Int values: an emitted 1 hides the groupView of the activity's binding, and any other
 * value does nothing. The binding must be a HomeBaseBinding, or the cast throws.
 */
package com.talberio.view.ui.activity

import android.view.View
import app.binding.HomeBaseBinding
import kotlinx.coroutines.flow.FlowCollector

internal class GuideVisibilityCollector(private val activity: LawCaseDetailActivity) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        hideGuideView(value)
    }

    private fun hideGuideView(value: Int) {
        when (value) {
            1 -> {
                val mBinding = activity.binding as HomeBaseBinding
                mBinding.groupView.visibility = View.GONE
            }
        }
    }
}
