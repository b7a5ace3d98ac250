/*
 * Copies two injected values into a CaseTrialActivity through its setters; the private constructor
 * limits the class to its static methods.
 */
package injectors;

import app.repository.MainRepository;
import com.squareup.moshi.Moshi;
import com.talberio.view.ui.activity.CaseTrialActivity;

/**
 * Sets the fields of {@link CaseTrialActivity} that the application's graph provides.
 */
public final class CaseTrialActivityInjector {
    private CaseTrialActivityInjector() {
    }

    public static void injectRepository(CaseTrialActivity instance, MainRepository repository) {
        instance.setMainRepository(repository);
    }

    public static void injectDispatcher(CaseTrialActivity instance, Moshi moshi) {
        // The Moshi instance goes to the setter named setCommonRepository.
        instance.setCommonRepository(moshi);
    }
}
