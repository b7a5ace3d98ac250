/*
 * Supplies the case code list by delegating every call to CloudUtil.getCaseCodeList.
 */
package com.talberio.view.ui.activity

import com.talberio.utils.CloudUtil

internal object CloudListSupplier : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return CloudUtil.getCaseCodeList()
    }
}
