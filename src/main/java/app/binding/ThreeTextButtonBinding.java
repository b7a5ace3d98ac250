/*
 * Holds typed references to a confirm button and three text views, a title, content and hint,
 * supplied once by a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextButtonBinding extends ViewDataBinding {

    public final Button confirmBtn;

    public final TextView titleTv;

    public final TextView contentTv;

    public final TextView hintTv;

    /**
     * The button comes first in the arguments, ahead of the three texts in title, content and hint
     * order.
     */
    protected ThreeTextButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmBtn, TextView titleTv, TextView contentTv, TextView hintTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmBtn = confirmBtn;
        this.titleTv = titleTv;
        this.contentTv = contentTv;
        this.hintTv = hintTv;
    }

}
