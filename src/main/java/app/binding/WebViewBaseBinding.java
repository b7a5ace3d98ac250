/*
 * Abstract holder for a screen made of the included action bar binding and a WebView, both public
 * final references set once by the subclass constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final WebView webView;

    protected WebViewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarBinding actionBar
        , WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.webView = webView;
    }

}
