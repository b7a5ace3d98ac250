/*
 * Abstract binding for a row layout exposing title, subtitle and value text views, an icon and a
 * LinearLayout. The views are fixed at construction, and there is no view model, so callers set
 * their contents directly.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractItemBinding extends androidx.databinding.ViewDataBinding {
  public final TextView titleTv;

  public final LinearLayout contentLayout;

  public final TextView subTitleTv;

  public final ImageView iconIv;

  public final TextView valueTv;

  protected AbstractItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTv, LinearLayout contentLayout, TextView subTitleTv, ImageView iconIv,
      TextView valueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.contentLayout = contentLayout;
    this.subTitleTv = subTitleTv;
    this.iconIv = iconIv;
    this.valueTv = valueTv;
  }
}
