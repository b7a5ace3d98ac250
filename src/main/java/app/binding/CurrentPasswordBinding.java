/*
 * Keeps final references to the views of a current-password entry layout: an EditText, a DashView,
 * a show-password CheckBox, title and hint texts, a confirm MaterialButton and the
 * ConstraintLayout root. The protected constructor receives these views already found and stores
 * each one. PasswordFlipperBinding holds one of these as an included page. titleText and hintText
 * are both TextView, so passing them in swapped order would compile but bind the wrong views.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.google.android.material.button.MaterialButton;

public abstract class CurrentPasswordBinding extends ViewDataBinding {
  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final DashView passwordDashView;

  @NonNull
  public final CheckBox showPasswordBox;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected CurrentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText passwordEdit, DashView passwordDashView, CheckBox showPasswordBox, TextView titleText,
      TextView hintText, MaterialButton confirmButton, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordEdit = passwordEdit;
    this.passwordDashView = passwordDashView;
    this.showPasswordBox = showPasswordBox;
    this.titleText = titleText;
    this.hintText = hintText;
    this.confirmButton = confirmButton;
    this.rootLayout = rootLayout;
  }
}
