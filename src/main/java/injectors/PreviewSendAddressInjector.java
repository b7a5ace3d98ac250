package injectors;

import com.talberio.view.ui.activity.PreviewSendAddressActivity;

/**
 * Injects {@link PreviewSendAddressActivity} from the activity component; its Hilt base casts the component to this.
 */
public interface PreviewSendAddressInjector {
    void injectPreviewSendAddress(PreviewSendAddressActivity activity);
}
