/*
 * Calls setWaiting(true) on the activity only when the emitted value is 0.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class VolumeDownCollector(private val activity: VideoMeetingAmsActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 0) {
            activity.setWaiting(true)
        }
    }
}
