package com.talberio.view.ui.activity

/**
 * Shows the given records in the record list dialog.
 */
class ListUpdateTask(private val activity: MeetingRecordNewActivity, private val list: List<Any?>?) : Runnable {
    override fun run() {
        // A null list is passed to showRecords unchanged.
        MeetingRecordNewActivity.getRecordListDialogOf(activity).showRecords(
            MeetingRecordNewActivity.isSpecialSignerOf(activity),
            list
        )
    }
}
