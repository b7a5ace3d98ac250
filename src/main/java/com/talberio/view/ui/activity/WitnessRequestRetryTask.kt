/*
 * When run, requests the witness list again, using the trial and participant ids read at that
 * moment.
 */
package com.talberio.view.ui.activity

import com.talberio.model.WitnessRequest

class WitnessRequestRetryTask(private val activity: MeetingRecordNewActivity) : Runnable {
    override fun run() {
        val viewModel = MeetingRecordNewActivity.getViewModelOf(activity)
        val request = WitnessRequest(
            MeetingRecordNewActivity.getSignSaveRequestOf(activity)?.trialId.orEmpty(),
            MeetingRecordNewActivity.getSignSaveRequestOf(activity)?.trialParticipantId.orEmpty()
        )
        // Ids that are null are turned into empty strings by orEmpty before this call.
        viewModel.requestWitnessList(request)
    }
}
