package com.talberio.view.ui.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.talberio.utils.CloudUtil
import app.binding.VideoDetailBinding

// Shows the elapsed time, counts it on and schedules the next tick one second later.
class TimerHandler(private val videoMeetingActivity: VideoMeetingActivity, looper: Looper) :
    Handler(looper) {
    /**
     * Shows the count before incrementing it, so the first tick displays the starting value: 0 is
     * shown, then 1.
     */
    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        (videoMeetingActivity.binding as VideoDetailBinding).timeTv.text =
            CloudUtil.formatDurationHms(videoMeetingActivity.elapsedSeconds)
        videoMeetingActivity.elapsedSeconds = videoMeetingActivity.elapsedSeconds + 1L
        // Each tick re-posts itself, so ticking repeats until what=1 messages are removed.
        sendEmptyMessageDelayed(1, 1000.toLong())
    }
}
