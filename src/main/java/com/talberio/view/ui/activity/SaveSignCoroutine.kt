/*
 * Saves a signature request by handing it to CloudUtil.setTrailInfo.
 */
package com.talberio.view.ui.activity

import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil

internal object SaveSignCoroutine {

    suspend fun save(request: SignSaveRequest) {
        CloudUtil.setTrailInfo(request)
    }
}
