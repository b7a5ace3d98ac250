package listener

/**
 * Implemented by an activity that wants to know when the whole app goes to the background (no
 * activity started any more) and comes back; [tracker.ActivityTrackerManager] calls it. Both
 * callbacks do nothing unless the activity overrides them.
 */
interface LifecycleListener {
    fun onLifeInForeground() {}
    fun onLifeInBackground() {}
}
