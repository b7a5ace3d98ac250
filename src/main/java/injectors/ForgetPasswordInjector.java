package injectors;

import com.talberio.view.ui.activity.ForgetPasswordActivity;

/**
 * Injects {@link ForgetPasswordActivity} from the activity component; its Hilt base casts the component to this.
 */
public interface ForgetPasswordInjector {
    void injectForgetPassword(ForgetPasswordActivity activity);
}
