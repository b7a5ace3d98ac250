package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.VideoMeetingActivity;

/**
 * Sets the fields of {@link VideoMeetingActivity} that the application's graph provides.
 */
public final class VideoMeetingActivityInjector {
    private VideoMeetingActivityInjector() {
    }

    public static void injectRepository(VideoMeetingActivity instance, MainRepository repository) {
        instance.setRepository(repository);
    }
}
