package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.WaitingRoomActivity;

/**
 * Sets the fields of {@link WaitingRoomActivity} that the application's graph provides.
 */
public final class WaitingRoomActivityInjector {
    private WaitingRoomActivityInjector() {
    }

    public static void injectRepository(WaitingRoomActivity instance, MainRepository repository) {
        instance.setMainRepository(repository);
    }
}
