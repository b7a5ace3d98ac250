package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.LawTrialDetailXfActivity;

/**
 * Sets the fields of {@link LawTrialDetailXfActivity} that the application's graph provides.
 */
public final class LawTrialDetailXfActivityInjector {
    private LawTrialDetailXfActivityInjector() {
    }

    public static void injectRepository(LawTrialDetailXfActivity instance, MainRepository repository) {
        instance.setRepository(repository);
    }
}
