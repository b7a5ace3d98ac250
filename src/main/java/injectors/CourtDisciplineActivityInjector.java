package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.CourtDisciplineActivity;

/**
 * Sets the fields of {@link CourtDisciplineActivity} that the application's graph provides.
 */
public final class CourtDisciplineActivityInjector {
    private CourtDisciplineActivityInjector() {
    }

    public static void injectRepository(CourtDisciplineActivity instance, MainRepository repository) {
        instance.setMainRepository(repository);
    }
}
