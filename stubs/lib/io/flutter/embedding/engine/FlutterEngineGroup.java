// Stand-in for io.flutter.embedding.engine.FlutterEngineGroup of the Flutter embedding (not served by any
// registry): makes engines that each start one Dart entry point.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngineGroup {
    public FlutterEngineGroup(Context context) {
    }

    /** A null entrypoint starts "main" of the app bundle. */
    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        if (dartEntrypoint == null) {
            dartEntrypoint = new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main");
        }
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        return engine;
    }
}
