package injectors;

import com.talberio.view.ui.activity.FileUploadZhongCaiActivity;

/**
 * Injects {@link FileUploadZhongCaiActivity} from the activity component; its Hilt base casts the component to this.
 */
public interface FileUploadZhongCaiInjector {
    void injectFileUploadZhongCai(FileUploadZhongCaiActivity activity);
}
