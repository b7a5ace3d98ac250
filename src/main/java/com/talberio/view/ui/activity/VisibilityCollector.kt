/*
 * Hides the activity's groupView when the flow emits 1; other values change nothing, so this
 * collector never shows the view again.
 */
package com.talberio.view.ui.activity

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

private class VisibilityCollector(
    private val activity: LawTrialDetailActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 1) {
            activity.binding.groupView.visibility = View.GONE
        }
    }
}
