/*
 * Base class for the item_user_group_file layout that exposes its LinearLayout and name TextView.
 * Its static bind methods attach to an already inflated view and return the matching binding.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class UserGroupFileBinding extends ViewDataBinding {
  public final LinearLayout userContentLl;

  public final TextView userNameTv;

  /**
   * Stores both views as given; _localFieldCount sets the number of observable fields tracked by
   * the base class.
   */
  protected UserGroupFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout userContentLl, TextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userContentLl = userContentLl;
    this.userNameTv = userNameTv;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil and delegates to the two-argument
   * overload.
   */
  public static UserGroupFileBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds the item_user_group_file layout using the given binding component.
   *
   * @deprecated use {@link #bind(View view)}
   */
  @Deprecated
  public static UserGroupFileBinding bind(View view, Object component) {
    // Passes R.layout.item_user_group_file as the layout id and casts the returned binding to this
    // type.
    return (UserGroupFileBinding)bind(component, view, R.layout.item_user_group_file);
  }
}
