/*
 * Abstract binding exposing two image views of one layout, a standard ImageView and a PhotoView.
 * Both are set once by the concrete binding's constructor and never reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import com.cxm.picture.lib.photoview.PhotoView;

public abstract class AbstractPhotoBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView imageView;

  public final PhotoView photoView;

  protected AbstractPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.photoView = photoView;
  }
}
