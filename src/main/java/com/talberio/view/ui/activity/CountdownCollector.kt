/*
 * Shows a countdown on the activity from a flow of remaining milliseconds. Each positive value is
 * formatted by CloudUtil into currentTimeTv, and the first value at or below zero ends the
 * countdown.
 */
package com.talberio.view.ui.activity

import android.view.View
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class CountdownCollector(
    private val scope: CoroutineScope,
    private val activity: VideoMeetingAmsActivity,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        invoke(value)
    }

    private suspend fun invoke(remainingMs: Long) {
        // Zero counts as finished: the scope is cancelled, the timer is hidden and a waiting text
        // is shown instead.
        if (remainingMs <= 0L) {
            scope.cancel()
            activity.binding.currentTimeTv.visibility = View.GONE
            activity.binding.nameTv.text = "休庭中\n 等待" + when (activity.uid) {
                "2" -> "接访人"
                "1" -> "审判长"
                else -> "仲裁员"
            } + "开庭"
            return
        }

        val formattedDuration: String = CloudUtil.formatDurationHms(remainingMs)
        activity.binding.currentTimeTv.text = formattedDuration
    }
}
