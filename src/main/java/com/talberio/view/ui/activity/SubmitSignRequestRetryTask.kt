/*
 * Makes one CloudUtil.setTrailInfo call with the request, and any exception goes to the caller.
 */
package com.talberio.view.ui.activity

import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil

private suspend fun submitSignRequestRetryTask(request: SignSaveRequest) {
    CloudUtil.setTrailInfo(request)
}
