package injectors;

import android.app.Activity;

/**
 * Implemented by the activity component: injects an activity of the graph, whichever screen it is.
 * The Hilt bases of the screens call it once the activity's context is available.
 */
public interface ActivityInjector {
    void injectActivity(Activity activity);
}
