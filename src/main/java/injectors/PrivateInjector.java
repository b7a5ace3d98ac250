package injectors;

import com.talberio.view.ui.activity.PrivateActivity;

/**
 * Injects {@link PrivateActivity} from the activity component; its Hilt base casts the component to this.
 */
public interface PrivateInjector {
    void injectPrivate(PrivateActivity activity);
}
