/*
 * Requests the witness list through activity.viewModel, using empty strings when the save request
 * or its ids are null.
 */
package com.talberio.view.ui.activity

import com.talberio.model.WitnessRequest

class WitnessRequestTask(private val activity: MeetingRecordNewActivity) : Runnable {
    override fun run() {
        val vm = activity.viewModel
        vm.requestWitnessList(
            WitnessRequest(
                activity.getSignSaveRequest()?.trialId.orEmpty(),
                activity.getSignSaveRequest()?.trialParticipantId.orEmpty()
            )
        )
    }
}
