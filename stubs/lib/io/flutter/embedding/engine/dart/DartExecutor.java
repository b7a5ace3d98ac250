// Stand-in for io.flutter.embedding.engine.dart.DartExecutor of the Flutter embedding (a host program no
// registry serves). No Dart VM runs here: the executor records which entry point was started and carries
// method-channel calls both ways between the platform side (MethodChannel handlers) and the Dart side (the
// page's handlers, set with setDartHandler, and calls made with invokeFromDart).
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    /** A Dart function to start, in the bundle at pathToBundle. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )";
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final Map<String, List<MethodCall>> receivedByDart = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DartEntrypoint entrypoint;
    private boolean destroyed;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            return;
        }
        entrypoint = dartEntrypoint;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    public void destroyExecutor() {
        destroyed = true;
        platformHandlers.clear();
        dartHandlers.clear();
    }

    // ---- platform -> Dart ----

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        if (destroyed) {
            return;
        }
        List<MethodCall> calls = receivedByDart.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            receivedByDart.put(channel, calls);
        }
        calls.add(call);
        MethodChannel.MethodCallHandler page = dartHandlers.get(channel);
        if (page != null) {
            page.onMethodCall(call, callback != null ? callback : NO_REPLY);
        } else if (callback != null) {
            callback.notImplemented();
        }
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    // ---- Dart -> platform: the Flutter page's side of the channels ----

    /** Sets the Dart page's handler for calls the platform sends on channel. */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** The calls the platform has sent on channel, oldest first. */
    public List<MethodCall> getCallsReceivedByDart(String channel) {
        List<MethodCall> calls = receivedByDart.get(channel);
        return calls == null ? new ArrayList<MethodCall>() : new ArrayList<>(calls);
    }

    /** Calls the platform's handler of channel from the Dart side, on the main thread as the engine does. */
    public void invokeFromDart(final String channel, final String method, final Object arguments, final MethodChannel.Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
                MethodChannel.Result reply = result != null ? result : NO_REPLY;
                if (handler == null || destroyed) {
                    reply.notImplemented();
                } else {
                    handler.onMethodCall(new MethodCall(method, arguments), reply);
                }
            }
        });
    }

    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
