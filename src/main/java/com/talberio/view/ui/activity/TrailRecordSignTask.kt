/*
 * Asks the view model to sign with only the current save request's trial id, which is null when no
 * save request exists.
 */
package com.talberio.view.ui.activity

import com.talberio.model.TrailRecordSignRequest

class TrailRecordSignTask(private val activity: MeetingRecordNewActivity) : Runnable {
    override fun run() {
        val vm = activity.viewModel
        vm.requestSign(
            TrailRecordSignRequest(
                activity.getSignSaveRequest()?.trialId
            )
        )
    }
}
