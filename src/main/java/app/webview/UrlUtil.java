package app.webview;

import androidx.annotation.NonNull;

import r4.m_2;

public class UrlUtil {
    /**
     * Returns whether the WebView reports the given string as supported.
     *
     * @param uri the value to check
     * @return true if it is supported
     */
    public static boolean isSupportedUrl(@NonNull String uri) {
        // Passes the string on to m_2.b unchanged.
        return m_2.b(uri);
    }

}
