/*
 * Holds fixed references for a preview screen: a WebView, two RelativeLayouts, a LinearLayout, a
 * percent TextView, a Button, two plain Views and the binding of an included action bar. All are
 * set once by the constructor, whose parameter order matches the field order, so a subclass passes
 * them in that order.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PreviewBinding extends ViewDataBinding {

    // views

    public final Button discussBtn;
    public final View discussCircleView;
    public final RelativeLayout discussRl;
    public final ActionBarBinding actionBar;
    public final LinearLayout loadingLl;
    public final TextView percentTv;
    public final RelativeLayout previewRl;
    public final WebView previewWebView;
    public final View splitFileView;

    protected PreviewBinding(Object bindingComponent, View root, int localFieldCount, Button discussBtn, View discussCircleView, RelativeLayout discussRl, ActionBarBinding actionBar, LinearLayout loadingLl, TextView percentTv, RelativeLayout previewRl, WebView previewWebView, View splitFileView) {
        super(bindingComponent, root, localFieldCount);
        this.discussBtn = discussBtn;
        this.discussCircleView = discussCircleView;
        this.discussRl = discussRl;
        this.actionBar = actionBar;
        this.loadingLl = loadingLl;
        this.percentTv = percentTv;
        this.previewRl = previewRl;
        this.previewWebView = previewWebView;
        this.splitFileView = splitFileView;
    }

}
