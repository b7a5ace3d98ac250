// Stand-in for io.flutter.embedding.android.FlutterActivity of the Flutter embedding (a host program no
// registry serves). The Flutter view is a renderer: here a plain frame stands in for it, while the engine
// (the host's, from provideFlutterEngine, or one of its own) carries the method channels of the page.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean engineFromHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        engineFromHost = flutterEngine != null;
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            flutterEngine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), getDartEntrypointFunctionName()));
        }
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    /** The engine to show; null lets the activity make its own. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public String getDartEntrypointFunctionName() {
        return "main";
    }

    /** An engine the host provided outlives the activity; one made here is destroyed with it. */
    public boolean shouldDestroyEngineWithHost() {
        return !engineFromHost;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null && shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
    }
}
