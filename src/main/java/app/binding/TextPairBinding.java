/*
 * Exposes a ConstraintLayout root and its title and subtitle texts, supplied once through a
 * subclass's constructor call. All three fields are final, so code holding the binding reads them
 * directly and never sees them replaced.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    protected TextPairBinding(Object bindingComponent, View view, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.TextView titleText
            , android.widget.TextView subtitleText
    ) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
