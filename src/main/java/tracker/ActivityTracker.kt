package tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Keeps the app's live activities in the order they were created and the one last resumed; fed by
 * [ActivityTrackerManager], which the application registers for the activity lifecycle.
 */
class ActivityTracker private constructor() {

    private val activities = ArrayList<WeakReference<Activity>>()

    private var resumed: WeakReference<Activity>? = null

    private var foreground: WeakReference<Activity>? = null

    /** The activity resumed last, as long as it is alive. */
    @get:JvmName("currentActivityValue")
    val currentActivity: Activity?
        get() = resumed?.get()?.takeUnless { it.isDestroyed }

    fun currentActivity(): Activity? = currentActivity

    fun getCurrentActivity(): Activity? = currentActivity

    /** The activity created last that is still alive: the top of the app's stack. */
    @Synchronized
    fun getTopActivity(): Activity? {
        prune()
        return activities.lastOrNull()?.get()
    }

    fun topActivity(): Activity? = getTopActivity()

    /** The activity on screen now, or null while the app is in the background. */
    fun foregroundActivity(): Activity? = foreground?.get()

    /** The top activity that is not finishing, i.e. the one the user stays on. */
    @Synchronized
    fun getSurvivalAc(): Activity? {
        prune()
        return activities.asReversed().mapNotNull { it.get() }.firstOrNull { !it.isFinishing }
    }

    /** Finishes every live activity of the app. */
    fun finishAll() {
        activityList().forEach { if (!it.isFinishing) it.finish() }
    }

    /** The live activities, from the bottom of the app's stack to the top. */
    @Synchronized
    fun activityList(): List<Activity> {
        prune()
        return activities.mapNotNull { it.get() }
    }

    @Synchronized
    internal fun onCreated(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    internal fun onResumed(activity: Activity) {
        resumed = WeakReference(activity)
        foreground = WeakReference(activity)
    }

    internal fun onPaused(activity: Activity) {
        if (foreground?.get() === activity) foreground = null
    }

    @Synchronized
    internal fun onDestroyed(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
        if (resumed?.get() === activity) resumed = null
        if (foreground?.get() === activity) foreground = null
    }

    private fun prune() {
        activities.removeAll { it.get() == null }
    }

    companion object {
        @get:JvmName("instanceValue")
        @JvmStatic
        val instance: ActivityTracker by lazy { ActivityTracker() }

        @JvmStatic
        fun getInstance(): ActivityTracker = instance

        @JvmStatic
        fun get(): ActivityTracker = instance
    }
}
