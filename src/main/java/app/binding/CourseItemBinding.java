/*
 * Holds direct references to the views of one course list item layout, including a nested action
 * bar binding, so callers reach each view without lookups. Subclasses pass the views, already
 * found, to the protected constructor, which stores each one in a final field. The twelve view
 * arguments after _localFieldCount must stay in declared order. Seven of them are TextView, so
 * swapping two would compile but bind the wrong views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class CourseItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final TextView countText;

  /**
   * Typed as the included layout's own binding rather than a plain view, so its views are reached
   * through that binding's fields.
   */
  @NonNull
  public final ActionBarBinding includeHeader;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView extraText;

  protected CourseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ShapeableImageView avatarImage, TextView subtitleText, TextView timeText,
      TextView statusText, ImageView arrowImage, TextView countText, ActionBarBinding includeHeader,
      LinearLayout contentLayout, View dividerView, TextView actionText, TextView extraText) {
    // The binding component, root view and count of observed fields go to ViewDataBinding before
    // any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.arrowImage = arrowImage;
    this.countText = countText;
    this.includeHeader = includeHeader;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.actionText = actionText;
    this.extraText = extraText;
  }
}
