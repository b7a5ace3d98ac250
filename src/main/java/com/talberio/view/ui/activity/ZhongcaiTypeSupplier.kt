/*
 * Reads the stored xinfang_zhongcai_type setting, passing "1" as the default value.
 */
package com.talberio.view.ui.activity

import app.meeting.control.DataStoreUtils

internal object ZhongcaiTypeSupplier : () -> String? {
    override fun invoke(): String? {
        return DataStoreUtils.readValue("xinfang_zhongcai_type", "1")
    }
}
