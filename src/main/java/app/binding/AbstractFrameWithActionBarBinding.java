/*
 * Abstract binding for a layout made of the shared action-bar include plus a FrameLayout. A
 * concrete binding passes both to the constructor, and they are never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class AbstractFrameWithActionBarBinding extends androidx.databinding.ViewDataBinding {
  public final ActionBarBinding includedActionBar;

  public final FrameLayout contentFrame;

  protected AbstractFrameWithActionBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ActionBarBinding includedActionBar, FrameLayout contentFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedActionBar = includedActionBar;
    this.contentFrame = contentFrame;
  }
}
