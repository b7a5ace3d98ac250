package app.webview;

import androidx.annotation.NonNull;

import androidx.webkit.internal.WebViewFeatureInternal;

public class UrlUtil {
    /**
     * Returns whether the WebView reports the given string as supported.
     *
     * @param uri the value to check
     * @return true if it is supported
     */
    public static boolean isSupportedUrl(@NonNull String uri) {
        // Passes the string on to WebViewFeatureInternal.isSupported unchanged.
        return WebViewFeatureInternal.isSupported(uri);
    }

}
