/*
 * When run, sends a sign request built from the save request, sign type and witness record as they
 * stand at that moment.
 */
package com.talberio.view.ui.activity

import com.talberio.model.TrailRecordSignRequest

class TrailRecordWithEntityTask(private val activity: MeetingRecordNewActivity) : Runnable {
    override fun run() {
        val vm = activity.viewModel
        // The string template turns the sign type into text, and a null sign type becomes "null".
        vm.requestSign(
            TrailRecordSignRequest(
                activity.getSignSaveRequest()?.trialId,
                "${activity.getSignType()}",
                MeetingRecordNewActivity.getWitnessRecord(activity)?.trialParticipantRecordId,
                activity.getSignSaveRequest()?.trialCode
            )
        )
    }
}
