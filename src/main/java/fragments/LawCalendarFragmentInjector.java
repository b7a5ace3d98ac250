package fragments;

import app.repository.MainRepository;
import com.squareup.moshi.Moshi;
import evidence.LawCalendarFragment;

/**
 * Sets the fields of {@link LawCalendarFragment} that the application's graph provides.
 */
public final class LawCalendarFragmentInjector {
    private LawCalendarFragmentInjector() {
    }

    public static void injectRepository(LawCalendarFragment instance, MainRepository repository) {
        instance.setRepository(repository);
    }

    public static void injectDispatcher(LawCalendarFragment instance, Moshi moshi) {
        instance.setLoadingHelper(moshi);
    }
}
