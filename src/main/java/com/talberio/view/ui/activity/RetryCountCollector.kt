/*
 * Collects a retry counter from a flow. Once the counter passes ten, it tears down the meeting
 * state and cancels the given scope.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class RetryCountCollector(
    private val activity: VideoMeetingAmsActivity,
    private val scope: CoroutineScope,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        invoke(value)
    }

    private suspend fun invoke(retryCount: Int) {
        // Counts 0 through 10 do nothing, and 11 is the first count that triggers the teardown.
        if (retryCount > 10) {
            activity.exitTrialGlobal()
            activity.isScreenShared = true
            // Skipped when there is no channel controller; the leave result is ignored.
            activity.callManager?.leaveChannel(RetryDisconnectCallback())
            activity.updateTitle("网络异常，请重新加入")
            scope.cancel()
        }
    }
}
