package com.talberio.view.ui.activity

import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil

/**
 * Passes the sign save request on to CloudUtil.setTrailInfo from a suspend context.
 */
internal suspend fun saveSignRequest(request: SignSaveRequest) {
    CloudUtil.setTrailInfo(request)
}
