package com.talberio.view.ui.activity

import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil

/**
 * Suspends until CloudUtil.setTrailInfo returns; any exception it throws reaches the caller.
 */
private suspend fun submitSignRequestTask(request: SignSaveRequest) {
    CloudUtil.setTrailInfo(request)
}
