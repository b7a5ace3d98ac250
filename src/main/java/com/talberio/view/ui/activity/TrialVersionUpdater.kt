/*
 * Works as a function of ModuleList. It removes the stored "SocketVersion" and
 * "AudioRecordVersion" keys, then saves the route version of any module marked TRIAL or
 * AUDIOCOLLECT. A null list or a null route version leaves that key removed.
 */
package com.talberio.view.ui.activity

import com.talberio.model.ModuleList
import app.meeting.control.DataStoreUtils

internal object TrialVersionUpdater : Function1<ModuleList?, Unit> {

    private fun updateVersions(modules: ModuleList?) {
        DataStoreUtils.remove("SocketVersion")
        DataStoreUtils.remove("AudioRecordVersion")
        modules?.modulesInfos?.forEach {
            if (it.modulesMark == "TRIAL") {
                it.routeVersion?.let { version -> DataStoreUtils.saveSyncData("SocketVersion", version) }
            }
            if (it.modulesMark == "AUDIOCOLLECT") {
                it.routeVersion?.let { version ->
                    DataStoreUtils.saveSyncData("AudioRecordVersion", version)
                }
            }
        }
    }

    override fun invoke(p1: ModuleList?) {
        updateVersions(p1)
    }
}
