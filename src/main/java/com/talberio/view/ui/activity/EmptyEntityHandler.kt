/*
 * Accepts an EmptyEntity and does nothing with it.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity

internal object EmptyEntityHandler: (EmptyEntity) -> Unit {
    override fun invoke(it: EmptyEntity) {
    }
}
