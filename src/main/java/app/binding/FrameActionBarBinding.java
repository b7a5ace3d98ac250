/*
 * Holds two references that the constructor sets once: the binding of an included action bar and a
 * FrameLayout. localFieldCount is passed unchanged to the base class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameActionBarBinding extends ViewDataBinding {

    // views

    public final ActionBarBinding actionBar;
    public final FrameLayout contentFrame;

    protected FrameActionBarBinding(Object bindingComponent, View root, int localFieldCount, ActionBarBinding actionBar, FrameLayout contentFrame) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.contentFrame = contentFrame;
    }

}
