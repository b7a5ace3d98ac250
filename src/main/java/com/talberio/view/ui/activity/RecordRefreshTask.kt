/*
 * When run, fetches the activity's sign-list sheet and binds the current witness record, the
 * signer flag and the list inside baseList to it.
 */
package com.talberio.view.ui.activity

import app.bottomsheet.SignListSheet
import com.talberio.model.BaseList
import com.talberio.model.SignTypeDataInfo

class RecordRefreshTask(private val activity: MeetingRecordNewActivity, private val baseList: BaseList<SignTypeDataInfo>?) : Runnable {
    override fun run() {
        val dialog: SignListSheet = MeetingRecordNewActivity.getRecordSignListDialogOf(activity)
        // A null baseList passes a null list rather than skipping the bind.
        dialog.bindSignData(MeetingRecordNewActivity.getWitnessRecord(activity), MeetingRecordNewActivity.isSpecialSignerOf(activity), baseList?.list)
    }
}
