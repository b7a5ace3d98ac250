// Stand-in for io.flutter.embedding.engine.FlutterEngineGroup of the Flutter embedding (not served by any
// registry): makes engines that each start one Dart entry point, and keeps the ones still alive.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    private final List<FlutterEngine> activeEngines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(context, null);
    }

    /** A null entrypoint starts "main" of the app bundle. */
    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        if (dartEntrypoint == null) {
            dartEntrypoint = new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main");
        }
        final FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        activeEngines.add(engine);
        engine.addEngineLifecycleListener(new FlutterEngine.EngineLifecycleListener() {
            @Override
            public void onPreEngineRestart() {
            }

            @Override
            public void onEngineWillDestroy() {
                activeEngines.remove(engine);
            }
        });
        return engine;
    }

    /** The engines made here and not yet destroyed. */
    public List<FlutterEngine> getActiveEngines() {
        return new ArrayList<>(activeEngines);
    }
}
