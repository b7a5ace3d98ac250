/*
 * Holds a password screen made of a ViewFlipper and three included layouts: an action bar, a
 * CurrentPasswordBinding page and a PasswordBinding page. The protected constructor stores what
 * PasswordFlipperBindingImpl passes in. The views inside each included page are reached through
 * that page's own binding fields.
 */
package app.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PasswordFlipperBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding includeActionBar;

  @NonNull
  public final CurrentPasswordBinding includeCurrentPassword;

  @NonNull
  public final PasswordBinding includeForgetPasswordTwo;

  @NonNull
  public final ViewFlipper viewFlipper;

  protected PasswordFlipperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding includeActionBar, CurrentPasswordBinding includeCurrentPassword,
      PasswordBinding includeForgetPasswordTwo, ViewFlipper viewFlipper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.includeCurrentPassword = includeCurrentPassword;
    this.includeForgetPasswordTwo = includeForgetPasswordTwo;
    this.viewFlipper = viewFlipper;
  }
}
