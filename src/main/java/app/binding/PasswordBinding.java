/*
 * Base class for a binding that exposes the views of a two-field password layout as public final
 * fields: two EditTexts, two CheckBoxes, two DashView lines, several TextViews, a hint
 * LinearLayout and a MaterialButton. A subclass supplies every view through the constructor, so
 * the fields are set once and never change afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.google.android.material.button.MaterialButton;

/**
 * Abstract, so instances come only from a subclass that maps the views and supplies the rebind
 * logic.
 */
public abstract class PasswordBinding extends ViewDataBinding {
  public final TextView cloudAccountPasswordTv;

  public final DashView codeLine;

  public final MaterialButton completeBtn;

  public final EditText confirmPasswordEt;

  public final CheckBox eyeConfirmPasswordCk;

  public final CheckBox eyePasswordCk;

  public final TextView inputPasswordTv;

  public final EditText passwordEt;

  public final DashView passwordLine;

  public final TextView passwordRuleTv;

  public final LinearLayout passwordTipHintLl;

  public final TextView passwordTipHintTv;

  public final TextView skipModifyTv;

  /**
   * Each view argument is stored as given; the subclass decides which mapped slot feeds which
   * parameter.
   */
  protected PasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cloudAccountPasswordTv, DashView codeLine, MaterialButton completeBtn,
      EditText confirmPasswordEt, CheckBox eyeConfirmPasswordCk, CheckBox eyePasswordCk,
      TextView inputPasswordTv, EditText passwordEt, DashView passwordLine, TextView passwordRuleTv,
      LinearLayout passwordTipHintLl, TextView passwordTipHintTv, TextView skipModifyTv) {
    // _localFieldCount tells ViewDataBinding how many observable local fields to track, and the
    // subclass passes 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudAccountPasswordTv = cloudAccountPasswordTv;
    this.codeLine = codeLine;
    this.completeBtn = completeBtn;
    this.confirmPasswordEt = confirmPasswordEt;
    this.eyeConfirmPasswordCk = eyeConfirmPasswordCk;
    this.eyePasswordCk = eyePasswordCk;
    this.inputPasswordTv = inputPasswordTv;
    this.passwordEt = passwordEt;
    this.passwordLine = passwordLine;
    this.passwordRuleTv = passwordRuleTv;
    this.passwordTipHintLl = passwordTipHintLl;
    this.passwordTipHintTv = passwordTipHintTv;
    this.skipModifyTv = skipModifyTv;
  }
}
