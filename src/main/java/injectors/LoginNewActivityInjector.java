package injectors;

import com.squareup.moshi.Moshi;
import com.talberio.view.ui.activity.LoginNewActivity;

/**
 * Sets the fields of {@link LoginNewActivity} that the application's graph provides.
 */
public final class LoginNewActivityInjector {
    private LoginNewActivityInjector() {
    }

    public static void injectDispatcher(LoginNewActivity instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
