package tracker

import android.app.Activity
import android.os.Bundle
import lifecycle.LifecycleCallbacks
import listener.LifecycleListener

/**
 * The application's activity lifecycle callbacks: records each activity in [tracker] and, when the
 * last started activity stops and when one starts again after that, tells the live activities that
 * implement [LifecycleListener] that the app went to the background or came back.
 */
class ActivityTrackerManager(private val tracker: ActivityTracker) : LifecycleCallbacks {

    private var startedCount = 0

    private var inBackground = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        tracker.onCreated(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (inBackground) {
            inBackground = false
            tracker.activityList().filterIsInstance<LifecycleListener>().forEach { it.onLifeInForeground() }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        tracker.onResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        tracker.onPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            inBackground = true
            tracker.activityList().filterIsInstance<LifecycleListener>().forEach { it.onLifeInBackground() }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        tracker.onDestroyed(activity)
    }
}
