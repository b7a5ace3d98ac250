/*
 * Reads the stored meeting type with default "1", and also returns "1" whenever the read yields
 * null.
 */
package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils

internal object MeetingTypeSupplier : () -> String {
    override fun invoke(): String {
        return DataStoreUtils.readValue("xinfang_zhongcai_type", "1") ?: "1"
    }
}
