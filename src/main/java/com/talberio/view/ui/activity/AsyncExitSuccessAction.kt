/*
 * Callback for a successful asynchronous exit that logs one line including the activity's roomId.
 */
package com.talberio.view.ui.activity

import storage.FileStorage

internal class AsyncExitSuccessAction(private val activity: VideoMeetingAmsActivity) : () -> Unit {
    override fun invoke() {
        FileStorage.instance.writeLog("异步退出" + activity.roomId + "成功")
    }
}
