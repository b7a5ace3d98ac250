// Stand-in for io.flutter.FlutterInjector of the Flutter embedding (a host program no registry serves):
// the process-wide holder of the loader that finds the app's Dart bundle.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class FlutterInjector {
    private static FlutterInjector instance;
    private final FlutterLoader flutterLoader = new FlutterLoader();

    private FlutterInjector() {
    }

    public static synchronized FlutterInjector instance() {
        if (instance == null) {
            instance = new FlutterInjector();
        }
        return instance;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }
}
