/*
 * Sends the SignSaveRequest fixed at construction to CloudUtil.setTrailInfo, so every invocation
 * passes that same request.
 */
package com.talberio.view.ui.activity

import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.CoroutineScope

internal class SignSaveUploader(private val request: SignSaveRequest) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CloudUtil.setTrailInfo(request)
    }
}
