/*
 * Writes a log line about a successful asynchronous exit, naming channelName when invoked.
 */
package com.talberio.view.ui.activity

import storage.FileStorage

internal class ExitSuccessLogger(
    private val activity: VideoMeetingActivity
) : () -> Unit {
    override fun invoke() {
        FileStorage.writeLog("异步退出${activity.channelName}成功")
    }
}
