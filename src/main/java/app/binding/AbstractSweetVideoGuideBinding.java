/*
 * Abstract binding for a layout with two AppCompat buttons, a CardView and an ImageView. Its
 * static factories inflate the sweet_video_guide layout and return the result typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.exqoo.court.R;

public abstract class AbstractSweetVideoGuideBinding extends androidx.databinding.ViewDataBinding {
  public final AppCompatButton leftBtn;

  public final AppCompatButton rightBtn;

  public final CardView cardView;

  public final ImageView imageView;

  protected AbstractSweetVideoGuideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton leftBtn, AppCompatButton rightBtn, CardView cardView,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil, so behaviour follows
   * whatever component was set there.
   */
  public static AbstractSweetVideoGuideBinding inflate(LayoutInflater inflater) {
   return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with a null parent and attachToParent false, so the caller must add getRoot() to a
   * container itself. The cast relies on the data binding mapper producing a subclass of this type
   * for that layout.
   */
  @Deprecated
  public static AbstractSweetVideoGuideBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (AbstractSweetVideoGuideBinding)androidx.databinding.ViewDataBinding.<AbstractSweetVideoGuideBinding>inflateInternal(inflater, R.layout.sweet_video_guide, null, false, bindingComponent);
  }
}
