package app.webview;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

import android.webkit.WebView;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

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
        // From API level O on, WebView.getCurrentWebViewPackage() is used, and no reflection takes place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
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

    private static WebViewProviderFactory getWebViewFactoryProvider() {
        return WebViewGlueCommunicator.getFactory();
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
        // Throws the exception built by WebViewFeatureInternal.getUnsupportedOperationException() when MULTI_PROCESS is not supported by the WebView, so callers must expect
        // it.
        if (WebViewFeatureInternal.MULTI_PROCESS.isSupportedByWebView()) {
            return getWebViewFactoryProvider().getStatics().isMultiProcessEnabled();
        } else {
            throw WebViewFeatureInternal.getUnsupportedOperationException();
        }
    }
}
