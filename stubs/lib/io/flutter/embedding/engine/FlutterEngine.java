// Stand-in for io.flutter.embedding.engine.FlutterEngine of the Flutter embedding (a host program no registry
// serves). No Dart VM or renderer runs: the engine owns the DartExecutor that carries the method channels.
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    public interface EngineLifecycleListener {
        void onPreEngineRestart();

        void onEngineWillDestroy();
    }

    private final Context context;
    private final DartExecutor dartExecutor;
    private final Set<EngineLifecycleListener> listeners = new HashSet<>();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dartExecutor = new DartExecutor();
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) {
        listeners.add(listener);
    }

    public void removeEngineLifecycleListener(EngineLifecycleListener listener) {
        listeners.remove(listener);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        for (EngineLifecycleListener listener : new HashSet<>(listeners)) {
            listener.onEngineWillDestroy();
        }
        destroyed = true;
        dartExecutor.destroyExecutor();
    }
}
