/*
 * Receives an EmptyEntity as a callback argument and ignores it entirely.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity

object EmptyEntityConsumerB : Function1<EmptyEntity, Unit> {
    override fun invoke(entity: EmptyEntity) {

    }
}
