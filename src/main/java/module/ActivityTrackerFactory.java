package module;

import android.content.Context;

import tracker.ActivityTracker;

/**
 * Provides the app's {@link ActivityTracker} to the graph: the one instance the rest of the app
 * reaches through {@code ActivityTracker.getInstance()}.
 */
public final class ActivityTrackerFactory {
    private ActivityTrackerFactory() {
    }

    public static ActivityTracker provide(Context context) {
        return ActivityTracker.getInstance();
    }
}
