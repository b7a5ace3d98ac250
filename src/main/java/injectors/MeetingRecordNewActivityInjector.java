package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.MeetingRecordNewActivity;

/**
 * Sets the fields of {@link MeetingRecordNewActivity} that the application's graph provides.
 */
public final class MeetingRecordNewActivityInjector {
    private MeetingRecordNewActivityInjector() {
    }

    public static void injectRepository(MeetingRecordNewActivity instance, MainRepository repository) {
        instance.setMainRepository(repository);
    }
}
