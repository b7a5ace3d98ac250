/*
 * Keeps final references to a title text and a content text, handed over once by a subclass
 * through the constructor. Nothing here binds data to them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    public final android.widget.TextView titleText;
    public final android.widget.TextView contentText;

    protected TwoTextBinding(Object bindingComponent, View view, int localFieldCount
            , android.widget.TextView titleText
            , android.widget.TextView contentText
    ) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.contentText = contentText;
    }
}
