package fragments;

import app.repository.MainRepository;
import com.squareup.moshi.Moshi;
import evidence.TrialListFragment;

/**
 * Sets the fields of {@link TrialListFragment} that the application's graph provides.
 */
public final class TrialListFragmentInjector {
    private TrialListFragmentInjector() {
    }

    public static void injectRepository(TrialListFragment instance, MainRepository repository) {
        instance.setRepository(repository);
    }

    public static void injectDispatcher(TrialListFragment instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
