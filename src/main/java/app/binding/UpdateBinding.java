/*
 * Abstract holder for a layout with the included action bar binding, a WebView and a ProgressBar.
 * The constructor stores each once after passing localFieldCount to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * 功能描述 : 升级
 */
public abstract class UpdateBinding extends ViewDataBinding {

    public final CheckableItemBinding actionBar;
    public final WebView updateWebView;
    public final ProgressBar webProgress;

    protected UpdateBinding(Object bindingComponent, View root, int localFieldCount,
                            CheckableItemBinding actionBar, WebView updateWebView, ProgressBar webProgress) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.updateWebView = updateWebView;
        this.webProgress = webProgress;
    }

}
