package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils
import com.talberio.model.ModuleDetail
import com.talberio.model.ModuleList
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil

class LawTrialDetailXfActivity {

    // Replaces the stored module versions with the ones reported for the trial and audio modules
    private fun saveModuleVersions(list: ModuleList?) {
        // Both keys are cleared first, so a null list, or a module that is missing or reports no
        // version, leaves no stale value behind.
        DataStoreUtils.removeValue("SocketVersion")
        DataStoreUtils.removeValue("AudioRecordVersion")
        list?.modules?.forEach { detail: ModuleDetail ->
            if (detail.type == "TRIAL") {
                detail.version?.let { DataStoreUtils.saveValue("SocketVersion", it) }
            }
            if (detail.type == "AUDIOCOLLECT") {
                detail.version?.let { DataStoreUtils.saveValue("AudioRecordVersion", it) }
            }
        }
    }

    private suspend fun signSave(request: SignSaveRequest) {

        CloudUtil.uploadTrialInfo(request)
    }

}
