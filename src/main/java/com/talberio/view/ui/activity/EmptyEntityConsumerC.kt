/*
 * Discards any EmptyEntity passed in; invoking it has no effect.
 */
package com.talberio.view.ui.activity

import com.talberio.model.EmptyEntity

object EmptyEntityConsumerC : Function1<EmptyEntity, Unit> {

    override fun invoke(entity: EmptyEntity) {

    }
}
