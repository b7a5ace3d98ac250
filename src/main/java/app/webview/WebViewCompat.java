package app.webview;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

import r4.d_2;
import r4.m_2;
import r4.n;
import r4.o_2;

/**
 * Provides static methods for using WebView features in a backwards compatible manner.
 */
public class WebViewCompat {
    private static final Uri wildcardUri = Uri.parse("*");
    private static final Uri emptyUri = Uri.parse("");

    /**
     * Returns information about the currently loaded WebView package.
     *
     * @return Information about the WebView package, or null if it cannot be looked up.
     */
    @Nullable
    public static PackageInfo getWebViewPackageInfo() {
        // From API level O on, d_2.a() is used, and no reflection takes place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return d_2.a();
        }
        // On older platform versions, fall back to reflection.
        try {
            return loadPackageInfoReflectively();
        } catch (ClassNotFoundException
                | IllegalAccessException
                | InvocationTargetException
                | NoSuchMethodException e) {
            // A reflection failure of any of these kinds gives null rather than an exception.
            return null;
        }
    }

    private static o_2 getWebViewFactoryProvider() {
        return n.d();
    }

    @SuppressLint("PrivateApi")
    private static PackageInfo loadPackageInfoReflectively()
            throws ClassNotFoundException,
            NoSuchMethodException,
            IllegalArgumentException,
            IllegalAccessException,
            InvocationTargetException {
        // getLoadedPackageInfo is static, so it is invoked with a null receiver.
        return (PackageInfo)
                Class.forName("android.webkit.WebViewFactory")
                        .getMethod("getLoadedPackageInfo")
                        .invoke(null);
    }

    public static boolean isMultiProcessEnabled2() {
        // Throws the exception built by m_2.a() when m_2.R.d() is false, so callers must expect
        // it.
        if (m_2.R.d()) {
            return getWebViewFactoryProvider().getStatics().isMultiProcessEnabled();
        } else {
            throw m_2.a();
        }
    }
}
