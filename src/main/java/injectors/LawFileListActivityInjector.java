package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.LawFileListActivity;

/**
 * Sets the fields of {@link LawFileListActivity} that the application's graph provides.
 */
public final class LawFileListActivityInjector {
    private LawFileListActivityInjector() {
    }

    public static void injectRepository(LawFileListActivity instance, MainRepository repository) {
        instance.setRepository(repository);
    }
}
