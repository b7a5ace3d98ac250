/*
 * A callback that accepts an EmptyEntity and does nothing with it.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity

object EmptyEntityConsumer : Function1<EmptyEntity, Unit> {

    override fun invoke(entity: EmptyEntity) {

    }
}
