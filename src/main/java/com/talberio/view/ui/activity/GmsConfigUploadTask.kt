/*
 * Stores each non-null field of a GmsPassConfig in DataStoreUtils under its own key, with one
 * suspending save after another in a fixed order.
 */
package com.talberio.view.ui.activity

import com.talberio.model.GmsPassConfig
import app.meeting.control.DataStoreUtils

private suspend fun gmsConfigUploadTask(config: GmsPassConfig) {
    // A null field causes no write here, so a partial config updates only the keys it carries.
    if (config.gmsApiUrl != null) {
        DataStoreUtils.saveData("gmsApiUrl", config.gmsApiUrl)
    }
    if (config.gmsAppId != null) {
        DataStoreUtils.saveData("GMSAppId", config.gmsAppId)
    }
    if (config.gmsLogUrl != null) {
        DataStoreUtils.saveData("GmsLogUrl", config.gmsLogUrl)
    }
    if (config.gmsAppKey != null) {
        DataStoreUtils.saveData("GMSAppKey", config.gmsAppKey)
    }
    // Key strings differ from the field names, for example gmsAppId is saved as GMSAppId, so
    // readers must use these exact keys.
    if (config.paasApiUrl != null) {
        DataStoreUtils.saveData("PassApiUrl", config.paasApiUrl)
    }
    if (config.paasLogUrl != null) {
        DataStoreUtils.saveData("PassLogUrl", config.paasLogUrl)
    }
    if (config.paasAppId != null) {
        DataStoreUtils.saveData("PassAppId", config.paasAppId)
    }
    if (config.paasAppSecret != null) {
        DataStoreUtils.saveData("PassAppSecret", config.paasAppSecret)
    }
}
