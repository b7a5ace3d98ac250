/*
 * Passes error details and log content to the repository's saveCredentials call.
 */
package com.talberio.utils

internal suspend fun CloudUtil.MainRepositoryProvider.feedbackErrorInfo(
    details: String,
    logContent: String
) {
    mainRepository().saveCredentials(details, logContent)
}
