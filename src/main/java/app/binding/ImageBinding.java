/*
 * Holds the two views of a small layout, a ConstraintLayout and an image view, which a subclass
 * supplies once. Both references are final and fixed at construction.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView iconView;

    protected ImageBinding(Object bindingComponent, View view, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.ImageView iconView
    ) {
        super(bindingComponent, view, localFieldCount);
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }
}
