/*
 * Acts only on the value 1: it re-queries the trial when a trial id exists, then cancels the
 * heartbeat job.
 */
package com.talberio.view.ui.activity

import android.text.TextUtils
import com.talberio.model.QueryTrialRequest
import kotlinx.coroutines.flow.FlowCollector

internal class CheckThisMeetingCollector(private val activity: VideoMeetingAmsActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value == 1) {
            // TextUtils.isEmpty is true for null, so a missing sign request or trial id skips the
            // query.
            if (!TextUtils.isEmpty(activity.getSignRequest()?.trialId)) {
                activity.isJoined = false
                activity.meetingViewModel.requestQueryTrial(
                    QueryTrialRequest(
                        activity.getSignRequest()?.trialId, null
                    )
                )
            }
            // These two steps run for value 1 even when no trial id was found.
            activity.heartbeatJob?.cancel()
            activity.retryJob = activity.audioJob
        }
    }
}
