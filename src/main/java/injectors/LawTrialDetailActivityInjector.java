package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.LawTrialDetailActivity;

/**
 * Sets the fields of {@link LawTrialDetailActivity} that the application's graph provides.
 */
public final class LawTrialDetailActivityInjector {
    private LawTrialDetailActivityInjector() {
    }

    public static void injectRepository(LawTrialDetailActivity instance, MainRepository repository) {
        instance.setPreferences(repository);
    }
}
