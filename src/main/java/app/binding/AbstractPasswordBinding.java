/*
 * Abstract binding for a password layout: a custom password input widget plus three text views.
 * All are passed in by a concrete binding and fixed for the binding's life, and callers drive each
 * view directly.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.talberio.view.widget.PasswordInputView;

public abstract class AbstractPasswordBinding extends androidx.databinding.ViewDataBinding {
  public final PasswordInputView passwordInput;

  public final TextView hintTv;

  public final TextView confirmTv;

  public final TextView submitTv;

  protected AbstractPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PasswordInputView passwordInput, TextView hintTv, TextView confirmTv, TextView submitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordInput = passwordInput;
    this.hintTv = hintTv;
    this.confirmTv = confirmTv;
    this.submitTv = submitTv;
  }
}
