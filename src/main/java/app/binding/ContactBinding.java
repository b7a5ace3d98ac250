/*
 * Exposes the views of a form as final typed fields: one editable field, titles, hints and
 * counters, a submit label, plain divider views, a footer and the root layout, plus a nested
 * binding. It declares no variables or bind logic. A subclass supplies the views that the data
 * binding library found and passes them all through the single constructor.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a contact and feedback form's views. personSelectorBinding is an included
 * ActionBarBinding (include_action_bar), not a plain view.
 */
public abstract class ContactBinding extends ViewDataBinding {
  @NonNull
  public final TextView contactTitleTv;

  @NonNull
  public final TextView titleStarTv;

  @NonNull
  public final TextView contactLabelTv;

  @NonNull
  public final TextView feedTitleTv;

  @NonNull
  public final TextView feedBackHintTv;

  @NonNull
  public final TextView countHintTv;

  @NonNull
  public final TextView submitHintTv;

  /**
   * Unlike the other fields this is a binding object, not a view, so the included layout's views
   * are reached through its own fields, and its root view through personSelectorBinding.getRoot().
   */
  @NonNull
  public final ActionBarBinding personSelectorBinding;

  /**
   * The only editable field here; every other text element is a TextView.
   */
  @NonNull
  public final EditText contactEt;

  @NonNull
  public final TextView contactHintTv;

  @NonNull
  public final TextView feedHintTv;

  @NonNull
  public final TextView feedCountTv;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View splitView;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * A subclass must pass the mapped views in exactly this order. Many adjacent parameters are
   * TextView, so swapping two of them would still compile and silently put views in the wrong
   * fields.
   */
  protected ContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contactTitleTv, TextView titleStarTv, TextView contactLabelTv, TextView feedTitleTv,
      TextView feedBackHintTv, TextView countHintTv, TextView submitHintTv,
      ActionBarBinding personSelectorBinding, EditText contactEt, TextView contactHintTv,
      TextView feedHintTv, TextView feedCountTv, TextView submitTv, View bottomView,
      ConstraintLayout rootLayout, View splitView, LinearLayout footerLayout) {
    // The parent constructor records the root view and the local field count before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contactTitleTv = contactTitleTv;
    this.titleStarTv = titleStarTv;
    this.contactLabelTv = contactLabelTv;
    this.feedTitleTv = feedTitleTv;
    this.feedBackHintTv = feedBackHintTv;
    this.countHintTv = countHintTv;
    this.submitHintTv = submitHintTv;
    this.personSelectorBinding = personSelectorBinding;
    this.contactEt = contactEt;
    this.contactHintTv = contactHintTv;
    this.feedHintTv = feedHintTv;
    this.feedCountTv = feedCountTv;
    this.submitTv = submitTv;
    this.bottomView = bottomView;
    this.rootLayout = rootLayout;
    this.splitView = splitView;
    this.footerLayout = footerLayout;
  }
}
