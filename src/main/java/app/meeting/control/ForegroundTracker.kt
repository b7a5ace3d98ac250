package app.meeting.control

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Remembers the activity whose tab is in the foreground (the main tabs call track on resume).
 */
object ForegroundTracker {
    private var foreground: WeakReference<Activity>? = null

    fun track(activity: Activity) {
        foreground = WeakReference(activity)
    }
}
