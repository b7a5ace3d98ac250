/*
 * Holds a WheelView and two text views, cancelTv and confirmTv, as final fields that the
 * constructor sets once for a data binding subclass. It has no variables or binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public abstract class WheelBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final WheelView wheelView;

  protected WheelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelTv, TextView confirmTv, WheelView wheelView) {
    // The parent constructor takes the root view and the local field count before the fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.wheelView = wheelView;
  }
}
