/*
 * Writes each non-null GMS and PaaS field of the config to DataStoreUtils under its own key, one
 * after another. Null fields are skipped, so nothing is written for them. Key spellings such as
 * GMSAppId or PassApiUrl differ from the property names, so readers must use these exact strings.
 */
package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils
import com.talberio.model.GmsPassConfig
import kotlinx.coroutines.CoroutineScope

internal class GmsConfigSaver(private val config: GmsPassConfig) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        config.gmsApiUrl?.let { DataStoreUtils.saveData("gmsApiUrl", it) }
        config.gmsAppId?.let { DataStoreUtils.saveData("GMSAppId", it) }
        config.gmsLogUrl?.let { DataStoreUtils.saveData("GmsLogUrl", it) }
        config.gmsAppKey?.let { DataStoreUtils.saveData("GMSAppKey", it) }
        config.paasApiUrl?.let { DataStoreUtils.saveData("PassApiUrl", it) }
        config.paasLogUrl?.let { DataStoreUtils.saveData("PassLogUrl", it) }
        config.paasAppId?.let { DataStoreUtils.saveData("PassAppId", it) }
        config.paasAppSecret?.let { DataStoreUtils.saveData("PassAppSecret", it) }
    }
}
