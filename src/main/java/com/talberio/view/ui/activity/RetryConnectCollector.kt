/*
 * Watches a retry counter and gives up once it passes 10: on the UI thread it exits the trial,
 * sets isSharing, and shows a network error tip.
 */
package com.talberio.view.ui.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class RetryConnectCollector(
    private val activity: VideoMeetingActivity,
    private val scope: CoroutineScope
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onRetry(value)
    }

    internal suspend fun onRetry(value: Int) {
        // Values up to 10 are ignored; 11 is the first that acts.
        if (value > 10) {
            activity.runOnUiThread {
                resetAfterNetworkError(activity)
            }
            // This cancel runs before the UI work if that work was posted from another thread.
            scope.cancel()
        }
    }

    private fun resetAfterNetworkError(activity: VideoMeetingActivity) {
        activity.exitTrialGlobal()
        activity.isSharing = true
        activity.showSystemTip("网络异常，请重新加入")
    }
}
