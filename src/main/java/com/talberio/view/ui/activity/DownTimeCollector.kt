/*
 * Shows a countdown on the video detail screen: each emitted value is a remaining duration, either
 * formatted into the time text or, at zero or below, ending the countdown.
 */
package com.talberio.view.ui.activity

import android.view.View
import app.binding.VideoDetailBinding
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

internal class DownTimeCollector(
    private val scope: CoroutineScope,
    private val activity: VideoMeetingActivity
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        showCountdown(value)
    }

    /**
     * A value of 3661 is formatted by CloudUtil.formatDurationHms into currentTimeTv; zero or less
     * hides that view instead.
     */
    internal suspend fun showCountdown(value: Long) {
        // On zero or less, nameTv gets a waiting message whose role word is chosen by userRole:
        // "2", "1", or any other value.
        if (value <= 0) {
            // Cancelling does not interrupt this call; the view updates below still run because
            // nothing between them suspends.
            scope.cancel()
            (activity.binding as VideoDetailBinding).currentTimeTv.visibility = View.GONE
            (activity.binding as VideoDetailBinding).nameTv.text =
                "休庭中\n 等待" + if (activity.userRole == "2") {
                    "接访人"
                } else if (activity.userRole == "1") {
                    "审判长"
                } else {
                    "仲裁员"
                } + "开庭"
        } else {
            (activity.binding as VideoDetailBinding).currentTimeTv.text =
                CloudUtil.formatDurationHms(value)
        }
    }
}
