/*
 * Accepts an EmptyEntity and does nothing with it; invoke just forwards to an empty handler.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity

internal object EmptyEntityHandler2 : (EmptyEntity) -> Unit {
    override fun invoke(entity: EmptyEntity) {
        onEntity(entity)
    }

    private fun onEntity(entity: EmptyEntity) {
        // no-op
    }
}
