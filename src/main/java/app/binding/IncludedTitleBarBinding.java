/*
 * Holds final references to the three views of a permission notice: a container, a title and a
 * content text, supplied by a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Binding of the permission notice at the top of a screen (private_top_layout). */
public abstract class IncludedTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout permissionLayout;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView permissionContent;

  protected IncludedTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout permissionLayout, TextView permissionTitle, TextView permissionContent) {
    // The local field count is passed straight to ViewDataBinding; this class observes nothing
    // itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionLayout = permissionLayout;
    this.permissionTitle = permissionTitle;
    this.permissionContent = permissionContent;
  }
}
