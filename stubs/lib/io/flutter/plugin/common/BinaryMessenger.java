// Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter embedding (not served by any registry).
// Without a Dart VM there is nothing to encode to bytes, so the messenger carries decoded method calls.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends call to the Dart side of channel; callback gets the Dart side's reply, if any. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Sets (or, with null, clears) the platform handler of calls the Dart side makes on channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
