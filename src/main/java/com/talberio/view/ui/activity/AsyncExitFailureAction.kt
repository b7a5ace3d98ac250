/*
 * Callback for a failed asynchronous exit: it ignores the error message and logs a failure line
 * with the activity's roomId.
 */
package com.talberio.view.ui.activity

import storage.FileStorage

internal class AsyncExitFailureAction(private val activity: VideoMeetingAmsActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        logExitFailure(message)
    }

    private fun logExitFailure(message: String) {
        FileStorage.instance.writeLog("异步退出" + activity.roomId + "失败")
    }
}
