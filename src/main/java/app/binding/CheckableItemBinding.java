/*
 * Gives typed access to six views, a ConstraintLayout, two ImageViews and three text views. It
 * also declares a nullable checked variable that subclasses bind through setChecked.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextView itemTitleTv;

  @NonNull
  public final ImageView itemIconIv;

  @NonNull
  public final ImageView itemCheckIv;

  @NonNull
  public final AppCompatTextView itemStatusTv;

  @NonNull
  public final TextView itemSubtitleTv;

  /**
   * The variable that setChecked is declared to supply. Being a boxed Boolean it can be null as
   * well as true or false, and nothing in this class assigns it.
   */
  protected Boolean checked;

  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemLayout, TextView itemTitleTv, ImageView itemIconIv, ImageView itemCheckIv,
      AppCompatTextView itemStatusTv, TextView itemSubtitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
    this.itemTitleTv = itemTitleTv;
    this.itemIconIv = itemIconIv;
    this.itemCheckIv = itemCheckIv;
    this.itemStatusTv = itemStatusTv;
    this.itemSubtitleTv = itemSubtitleTv;
  }

  /**
   * The generated subclass implements this. It accepts null, so a caller may clear the state
   * instead of only choosing true or false.
   */
  public abstract void setChecked(@Nullable Boolean checked);
}
