package fragments;

import com.squareup.moshi.Moshi;
import evidence.HomeFragment;

/**
 * Sets the fields of {@link HomeFragment} that the application's graph provides.
 */
public final class HomeFragmentInjector {
    private HomeFragmentInjector() {
    }

    public static void injectDispatcher(HomeFragment instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
