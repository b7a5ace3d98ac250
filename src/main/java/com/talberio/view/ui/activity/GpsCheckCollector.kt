/*
 * For each tick received from a flow, it calls uploadGps(0) on the activity, whatever the tick
 * value.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class GpsCheckCollector(private val activity: VideoMeetingAmsActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        invoke(value)
    }

    private fun invoke(tick: Int) {
        activity.uploadGps(0)
    }
}
