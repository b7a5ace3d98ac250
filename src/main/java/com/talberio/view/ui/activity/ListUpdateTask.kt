/*
 * When run, passes the held witness list, which may be null, to the activity's record list dialog.
 */
package com.talberio.view.ui.activity

import com.talberio.model.WitnessRecordNewEntity

class ListUpdateTask(private val activity: MeetingRecordNewActivity, private val list: MutableList<WitnessRecordNewEntity>?) : Runnable {
    override fun run() {
        // The signer flag is read when the task runs, not when it is built.
        MeetingRecordNewActivity.getRecordListDialogOf(activity).showRecords(
            MeetingRecordNewActivity.isSpecialSignerOf(activity),
            list
        )
    }
}
