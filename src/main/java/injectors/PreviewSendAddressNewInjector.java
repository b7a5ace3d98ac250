package injectors;

import com.talberio.view.ui.activity.PreviewSendAddressNewActivity;

/**
 * Injects {@link PreviewSendAddressNewActivity} from the activity component; its Hilt base casts the component to this.
 */
public interface PreviewSendAddressNewInjector {
    void injectPreviewSendAddressNew(PreviewSendAddressNewActivity activity);
}
