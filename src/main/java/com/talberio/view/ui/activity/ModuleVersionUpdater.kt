/*
 * Acts as a callback that syncs stored route versions with a reported module list, choosing the
 * key by each module's mark.
 */
package com.talberio.view.ui.activity

import com.talberio.model.ModuleList
import app.meeting.control.DataStoreUtils

internal object ModuleVersionUpdater : (ModuleList?) -> Unit {

    // Clears the stored route versions, then stores the ones reported for the known modules.
    private fun applyModuleVersions(moduleList: ModuleList?) {
        // Removing first means a null list, or one without a given module, leaves that key absent
        // rather than holding an older value.
        val ds = DataStoreUtils
        ds.remove("SocketVersion")
        ds.remove("AudioRecordVersion")
        ds.remove("AddressVersion")

        moduleList?.modulesInfos?.forEach { info ->
            if (info.modulesMark == "TRIAL") {
                // A null routeVersion skips the save, so the key stays removed.
                info.routeVersion?.let { DataStoreUtils.SaveSyncData("SocketVersion", it) }
            }
            if (info.modulesMark == "AUDIOCOLLECT") {
                info.routeVersion?.let { DataStoreUtils.SaveSyncData("AudioRecordVersion", it) }
            }
            if (info.modulesMark == "DELIVERYADDRESS") {
                info.routeVersion?.let { DataStoreUtils.SaveSyncData("AddressVersion", it) }
            }
        }
    }

    override fun invoke(moduleList: ModuleList?) {
        applyModuleVersions(moduleList)
    }
}
