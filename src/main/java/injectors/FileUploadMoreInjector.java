package injectors;

import com.talberio.view.ui.activity.FileUploadMoreActivity;

/**
 * Injects {@link FileUploadMoreActivity} from the activity component; its Hilt base casts the component to this.
 */
public interface FileUploadMoreInjector {
    void injectFileUploadMore(FileUploadMoreActivity activity);
}
