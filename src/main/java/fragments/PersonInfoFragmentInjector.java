package fragments;

import com.squareup.moshi.Moshi;
import evidence.PersonInfoFragment;

/**
 * Sets the fields of {@link PersonInfoFragment} that the application's graph provides.
 */
public final class PersonInfoFragmentInjector {
    private PersonInfoFragmentInjector() {
    }

    public static void injectDispatcher(PersonInfoFragment instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
