package com.talberio.view.ui.activity

import com.talberio.model.AliVerifyTokenEntity

/**
 * Holds no state; every invocation accepts the entity and does nothing with it.
 */
internal object VerifyTokenCallback : (AliVerifyTokenEntity) -> Unit {
    override fun invoke(value: AliVerifyTokenEntity) {
        handleVerifyToken(value)
    }

    // The token result needs no handling here.
    private fun handleVerifyToken(value: AliVerifyTokenEntity) {
    }
}
