/*
 * Serves as a callback taking an AliVerifyTokenEntity; its body performs no action.
 */
package com.talberio.view.ui.activity

import com.talberio.model.AliVerifyTokenEntity

private object VerifyTokenHandler : (AliVerifyTokenEntity) -> Unit {
    override fun invoke(tokenInfo: AliVerifyTokenEntity) {
    }
}
