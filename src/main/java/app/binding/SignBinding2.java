/*
 * Holds the views of a signature screen as final fields: a SignaturePad, one ImageView, five
 * TextViews and a plain View. A data binding subclass fills them in, and the class holds no state
 * of its own.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;

public abstract class SignBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final SignaturePad signPad;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final TextView undoBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View topStatusView;

  /**
   * Five of these parameters are TextView, so their order here is the only thing that keeps each
   * of those fields on the right view.
   */
  protected SignBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView backIv,
      TextView clearBtn, TextView confirmBtn, SignaturePad signPad, TextView hintTv,
      TextView undoBtn, TextView titleTv, View topStatusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.clearBtn = clearBtn;
    this.confirmBtn = confirmBtn;
    this.signPad = signPad;
    this.hintTv = hintTv;
    this.undoBtn = undoBtn;
    this.titleTv = titleTv;
    this.topStatusView = topStatusView;
  }
}
