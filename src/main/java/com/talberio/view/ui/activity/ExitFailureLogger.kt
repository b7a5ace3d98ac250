/*
 * Writes a log line about a failed asynchronous exit, naming the activity's channelName; the
 * received message is not written.
 */
package com.talberio.view.ui.activity

import storage.FileStorage

internal class ExitFailureLogger(
    private val activity: VideoMeetingActivity
) : (String) -> Unit {
    override fun invoke(message: String) {
        logExitFailure(message)
    }

    fun logExitFailure(message: String) {
        FileStorage.writeLog("异步退出${activity.channelName}失败")
    }
}
