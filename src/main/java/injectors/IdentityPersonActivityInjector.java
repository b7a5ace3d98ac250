package injectors;

import com.squareup.moshi.Moshi;
import com.talberio.view.ui.activity.IdentityPersonActivity;

/**
 * Sets the fields of {@link IdentityPersonActivity} that the application's graph provides.
 */
public final class IdentityPersonActivityInjector {
    private IdentityPersonActivityInjector() {
    }

    public static void injectDispatcher(IdentityPersonActivity instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
