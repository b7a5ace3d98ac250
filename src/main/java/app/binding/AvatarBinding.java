/*
 * Holds four view references, a ShapeableImageView, an ImageView and two TextViews, as final
 * fields that the constructor sets once for a data binding subclass; it binds no data itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView extraTv;

  protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView avatarIv, TextView nameTv, ImageView arrowIv, TextView extraTv) {
    // Java requires the parent constructor to run first. The view fields are final and set only
    // here, so each reference lasts as long as the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.arrowIv = arrowIv;
    this.extraTv = extraTv;
  }
}
