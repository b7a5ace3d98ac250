package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils

object DeviceIdProvider : Function0<String> {
    /**
     * Invokes the function.
     *
     * @return the result of the function invocation
     */
    override fun invoke(): String {
        // Never returns null: a missing or null stored value becomes an empty string.
        return DataStoreUtils.readValue("DeviceIdNew", "") ?: ""
    }
}
