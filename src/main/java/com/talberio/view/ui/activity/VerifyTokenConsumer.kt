package com.talberio.view.ui.activity

import com.talberio.model.AliVerifyTokenEntity

// The received token is ignored.
private fun consumeVerifyToken(entity: AliVerifyTokenEntity) {
}
