/*
 * Handles a trial expand event by expanding each collapsed TrialInfoView in the activity's right
 * container. Expandable children that aren't TrialInfoViews are skipped.
 */
package com.talberio.view.ui.activity

import androidx.core.view.children
import app.binding.HomeBaseBinding
import com.talberio.view.widget.TrialInfoView
import expandable.Expandable

internal class TrialInfoRefresher(
    private val activity: LawCaseDetailActivity,
) : TrialInfoView.TrialExpandListener {

    // Expands every expandable trial info view in the container.
    override fun onExpand() {
        // The cast throws ClassCastException if the activity's binding is not a HomeBaseBinding.
        val binding = activity.binding as HomeBaseBinding
        val container = binding.rightContainer
        container.children.forEach { child ->
            if (child is Expandable && !child.isExpanded()) {
                if (child is TrialInfoView) {
                    child.setExpanded(true)
                }
            }
        }
    }
}
