/*
 * Holds final references to the views of an agreement screen: a WebView, an agree CheckBox, title
 * and confirm texts, a divider and a nested CheckableItemBinding named actionBar. A concrete
 * subclass passes every view once through the protected constructor. The class has no binding
 * logic, so loading the page and reacting to the check box are left to callers.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebAgreementBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final CheckableItemBinding actionBar;
    @NonNull
    public final WebView webView;
    @NonNull
    public final CheckBox agreeCheckBox;
	@NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView confirmTv;

    protected WebAgreementBinding(Object bindingComponent
            , View root, int localFieldCount
            , View divider
            , CheckableItemBinding actionBar
            , WebView webView
            , CheckBox agreeCheckBox
			, TextView titleTv
            , TextView confirmTv
            ) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.actionBar = actionBar;
        this.webView = webView;
        this.agreeCheckBox = agreeCheckBox;
        this.titleTv = titleTv;
        this.confirmTv = confirmTv;
    }
}
