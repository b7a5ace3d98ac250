package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.VideoMeetingAmsActivity;

/**
 * Sets the fields of {@link VideoMeetingAmsActivity} that the application's graph provides.
 */
public final class VideoMeetingAmsActivityInjector {
    private VideoMeetingAmsActivityInjector() {
    }

    public static void injectRepository(VideoMeetingAmsActivity instance, MainRepository repository) {
        instance.setMainRepository(repository);
    }
}
