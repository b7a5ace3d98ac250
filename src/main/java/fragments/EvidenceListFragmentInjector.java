package fragments;

import com.squareup.moshi.Moshi;
import evidence.EvidenceListFragment;

/**
 * Sets the fields of {@link EvidenceListFragment} that the application's graph provides.
 */
public final class EvidenceListFragmentInjector {
    private EvidenceListFragmentInjector() {
    }

    public static void injectDispatcher(EvidenceListFragment instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
