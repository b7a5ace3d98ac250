package com.talberio.view.ui.activity

import android.view.View
import di.e_2

class VisibilityHideCollector<T>(
    private val activity: VideoMeetingAmsActivity
) : e_2<T> {
    
    suspend fun hideOnFirstEmit(value: Int) {
        val firstValue = value
        if (firstValue == 1) {
            activity.binding.groupView.visibility = View.GONE
        }
    }
    
    override suspend fun b(value: T) {
        // Every emitted value must be a Number; only the value 1 hides the group view.
        hideOnFirstEmit((value as Number).toInt())
    }
}
