/*
 * Saves each non-null URL, app id, key and secret field of a GmsPassConfig to the data store under
 * fixed string keys.
 */
package com.talberio.view.ui.activity

import com.talberio.model.GmsPassConfig
import app.meeting.control.DataStoreUtils as DataStoreUtil

internal suspend fun saveGmsPassConfig(config: GmsPassConfig) {
    // Null fields are skipped, so this call leaves any earlier value under that key untouched;
    // saves run one after another in this order.
    config.gmsApiUrl?.let { DataStoreUtil.saveData("gmsApiUrl", it) }
    config.gmsAppId?.let { DataStoreUtil.saveData("GMSAppId", it) }
    config.gmsLogUrl?.let { DataStoreUtil.saveData("GmsLogUrl", it) }
    config.gmsAppKey?.let { DataStoreUtil.saveData("GMSAppKey", it) }
    // The paas fields are stored under keys spelled "Pass", which readers must match exactly.
    config.paasApiUrl?.let { DataStoreUtil.saveData("PassApiUrl", it) }
    config.paasLogUrl?.let { DataStoreUtil.saveData("PassLogUrl", it) }
    config.paasAppId?.let { DataStoreUtil.saveData("PassAppId", it) }
    config.paasAppSecret?.let { DataStoreUtil.saveData("PassAppSecret", it) }
}
