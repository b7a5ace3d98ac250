package fragments;

import com.squareup.moshi.Moshi;
import evidence.PlatformSelectFragment;

/**
 * Sets the fields of {@link PlatformSelectFragment} that the application's graph provides.
 */
public final class PlatformSelectFragmentInjector {
    private PlatformSelectFragmentInjector() {
    }

    public static void injectDispatcher(PlatformSelectFragment instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
