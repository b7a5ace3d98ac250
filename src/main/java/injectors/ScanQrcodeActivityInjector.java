package injectors;

import com.squareup.moshi.Moshi;
import com.talberio.view.ui.activity.ScanQrcodeActivity;

/**
 * Sets the fields of {@link ScanQrcodeActivity} that the application's graph provides.
 */
public final class ScanQrcodeActivityInjector {
    private ScanQrcodeActivityInjector() {
    }

    public static void injectDispatcher(ScanQrcodeActivity instance, Moshi moshi) {
        instance.setMoshi(moshi);
    }
}
