package com.talberio.view.ui.activity

import com.talberio.utils.CloudUtil
import kotlinx.coroutines.flow.FlowCollector

internal class TrialTimeUpdater(private val activity: VideoMeetingAmsActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val currentTime = System.currentTimeMillis()
        // Elapsed whole seconds since the stored start time; for example 90500 ms gives 90. The
        // start time is empty until the trial opens, and toLong() throws on it.
        val remainingTime = (currentTime - activity.trialStartTime.toLong()) / 1000
        // The text view is updated on the UI thread because emit may run on another thread.
        activity.runOnUiThread {
            activity.binding.reportTv.text = CloudUtil.formatDurationHms(remainingTime)
        }
    }
}
