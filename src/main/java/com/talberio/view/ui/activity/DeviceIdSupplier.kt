/*
 * Returns the stored DeviceIdNew value, with an empty string replacing a null result.
 */
package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils

internal object DeviceIdSupplier : () -> String {
    override fun invoke(): String {
        return DataStoreUtils.readValue("DeviceIdNew", "") ?: ""
    }
}
