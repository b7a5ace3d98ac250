/*
 * Reads the stored value under a fixed key, passing "1" as the second argument.
 */
package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils

internal object MeetingTypeProvider : () -> String? {
    override fun invoke(): String? = DataStoreUtils.readValue("xinfang_zhongcai_type", "1")
}
