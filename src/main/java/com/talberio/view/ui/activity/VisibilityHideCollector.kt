/*
 * Hides the activity's groupView whenever a collected flow value truncates to the integer 1.
 */
package com.talberio.view.ui.activity

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class VisibilityHideCollector<T>(
    private val activity: VideoMeetingAmsActivity
) : FlowCollector<T> {
    
    suspend fun hideOnFirstEmit(value: Int) {
        val firstValue = value
        if (firstValue == 1) {
            activity.binding.groupView.visibility = View.GONE
        }
    }
    
    override suspend fun emit(value: T) {
        // Non-numeric values throw ClassCastException, and 1.7 truncates to 1, so it also hides
        // the view.
        hideOnFirstEmit((value as Number).toInt())
    }
}
