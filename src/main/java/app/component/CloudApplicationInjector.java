package app.component;

import com.talberio.CloudApplication;

import tracker.ActivityTrackerManager;

/**
 * Sets the fields of {@link CloudApplication} that the application's graph provides.
 */
public final class CloudApplicationInjector {
    private CloudApplicationInjector() {
    }

    public static void injectActivityTrackerManager(CloudApplication instance, ActivityTrackerManager manager) {
        instance.setMLifecycleCallbacks(manager);
    }
}
