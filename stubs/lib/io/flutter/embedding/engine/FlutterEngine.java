// Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter embedding (a host program no registry
// serves). No Dart VM or renderer runs: the engine owns the DartExecutor that carries the method channels.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final Context context;
    private final DartExecutor dartExecutor;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dartExecutor = new DartExecutor();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        dartExecutor.destroyExecutor();
    }
}
