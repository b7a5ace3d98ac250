// Stand-in for io.flutter.embedding.engine.loader.FlutterLoader of the Flutter embedding (not served by any
// registry): names the folder of the app's Dart bundle inside its assets.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    /** The assets folder the Flutter tool packs the app bundle into. */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
