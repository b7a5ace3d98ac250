/*
 * When run, requests the witness list for the current trial and participant through the activity's
 * static accessors.
 */
package com.talberio.view.ui.activity

import com.talberio.model.WitnessRequest

class WitnessRequestFallbackTask(private val activity: MeetingRecordNewActivity) : Runnable {
    override fun run() {
        val vm = MeetingRecordNewActivity.getViewModelOf(activity)
        val request = WitnessRequest(
            MeetingRecordNewActivity.getSignSaveRequestOf(activity)?.trialId.orEmpty(),
            MeetingRecordNewActivity.getSignSaveRequestOf(activity)?.trialParticipantId.orEmpty()
        )
        // Null ids reach this call as empty strings because of orEmpty.
        vm.requestWitnessList(request)
    }
}
