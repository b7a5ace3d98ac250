package com.talberio.view.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class VolumeDownCollector(
    private val activity: VideoMeetingActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onVolumeDown(value)
    }

    internal suspend fun onVolumeDown(value: Int) {
        // Only a zero value sets disconnected; every other value is ignored.
        if (value == 0) {
            activity.disconnected = true
        }
    }
}
