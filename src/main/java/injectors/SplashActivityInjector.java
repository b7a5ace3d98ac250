package injectors;

import app.repository.MainRepository;
import com.talberio.view.ui.activity.SplashActivity;

/**
 * Sets the fields of {@link SplashActivity} that the application's graph provides.
 */
public final class SplashActivityInjector {
    private SplashActivityInjector() {
    }

    public static void injectRepository(SplashActivity instance, MainRepository repository) {
        instance.setSettings(repository);
    }
}
