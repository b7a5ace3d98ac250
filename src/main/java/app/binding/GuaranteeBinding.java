/*
 * Abstract holder for a screen's views: a WebView, two TextViews, a bottom view and the included
 * action bar binding. The constructor stores each once from references a subclass supplies.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class GuaranteeBinding extends ViewDataBinding {

    public final View bottomView;
    /**
     * A nested binding; GuaranteeBindingImpl2 registers it as contained.
     */
    public final CheckableItemBinding actionBar;
    public final WebView guaranteeWebView;
    public final TextView modifyInfoText;
    public final TextView signNameText;

    protected GuaranteeBinding(Object bindingComponent, View root, int localFieldCount,
                               View bottomView, CheckableItemBinding actionBar, WebView guaranteeWebView,
                               TextView modifyInfoText, TextView signNameText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.actionBar = actionBar;
        this.guaranteeWebView = guaranteeWebView;
        this.modifyInfoText = modifyInfoText;
        this.signNameText = signNameText;
    }

}
