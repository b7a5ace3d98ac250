/*
 * Holds final references to the views of the shared action bar layout and passes the item-row
 * views up to CheckableItemBinding, so one binding can be read either as a bar or as a checkable
 * row. It declares no views or binding logic itself: a concrete subclass such as
 * IncludeActionBarBinding finds the views and hands them to the constructor in a fixed order. The
 * fields are set once in the constructor and never change.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the shared action bar (include_action_bar): back, title, right-hand actions and the
 * permission tip, on top of the checkable item row it is also read as.
 */
public abstract class ActionBarBinding extends CheckableItemBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View backView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final ImageView filesIv;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout permissionTipLayout;

  /**
   * The parameter order is the contract with the subclass. In IncludeActionBarBinding, slots 1 to
   * 6 become the six item-row views and slots 7 to 20 become backIv through permissionTipLayout.
   * Swapping two parameters of the same type would still compile but would point a field at the
   * wrong view.
   */
  protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout itemLayout, TextView itemTitleTv, ImageView itemIconIv, ImageView itemCheckIv,
      AppCompatTextView itemStatusTv, TextView itemSubtitleTv, ImageView backIv, View backView,
      TextView backBtn, TextView titleTv, TextView titleText, TextView subtitleText,
      TextView messageText, TextView rightTv, TextView rightText, ImageView rightIv, ImageView scanIv,
      ImageView filesIv, ImageView moreIcon, LinearLayout permissionTipLayout) {
    // The six item-row views go to CheckableItemBinding first; only the remaining fourteen are
    // kept in this class's fields.
    super(_bindingComponent, _root, _localFieldCount, itemLayout, itemTitleTv, itemIconIv,
        itemCheckIv, itemStatusTv, itemSubtitleTv);
    this.backIv = backIv;
    this.backView = backView;
    this.backBtn = backBtn;
    this.titleTv = titleTv;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.rightTv = rightTv;
    this.rightText = rightText;
    this.rightIv = rightIv;
    this.scanIv = scanIv;
    this.filesIv = filesIv;
    this.moreIcon = moreIcon;
    this.permissionTipLayout = permissionTipLayout;
  }
}
