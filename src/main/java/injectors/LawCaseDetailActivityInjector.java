package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.LawCaseDetailActivity;

/**
 * Sets the fields of {@link LawCaseDetailActivity} that the application's graph provides.
 */
public final class LawCaseDetailActivityInjector {
    private LawCaseDetailActivityInjector() {
    }

    public static void injectRepository(LawCaseDetailActivity instance, MainRepository repository) {
        instance.setMainRepository(repository);
    }
}
