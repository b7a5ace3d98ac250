package fragments;

import com.squareup.moshi.Moshi;
import evidence.CaseListFragment;

/**
 * Sets the fields of {@link CaseListFragment} that the application's graph provides.
 */
public final class CaseListFragmentInjector {
    private CaseListFragmentInjector() {
    }

    public static void injectDispatcher(CaseListFragment instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
