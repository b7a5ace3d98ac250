/*
 * Takes an EmptyEntity and has no effect, because invoke passes it to an empty method.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity

internal object EmptyEntityReceiver2 : (EmptyEntity) -> Unit {
    override fun invoke(entity: EmptyEntity) {
        onEntity(entity)
    }

    private fun onEntity(entity: EmptyEntity) {
        // no-op
    }
}
