/*
 * Holds the views of a guide screen as final fields: a ViewPager2, a Button, two TextViews and
 * three plain views named startView, middleView and endView. A data binding subclass fills them in
 * through the single constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class GuideBinding extends ViewDataBinding {
  @NonNull
  public final View endView;

  @NonNull
  public final Button enterAppButton;

  @NonNull
  public final ViewPager2 guideViewPager;

  @NonNull
  public final View middleView;

  @NonNull
  public final TextView secTipTv;

  @NonNull
  public final TextView secTopTv;

  @NonNull
  public final View startView;

  /**
   * The three View parameters share a type, so a caller must keep this order or endView,
   * middleView and startView will end up on the wrong views.
   */
  protected GuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View endView, Button enterAppButton, ViewPager2 guideViewPager, View middleView,
      TextView secTipTv, TextView secTopTv, View startView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endView = endView;
    this.enterAppButton = enterAppButton;
    this.guideViewPager = guideViewPager;
    this.middleView = middleView;
    this.secTipTv = secTipTv;
    this.secTopTv = secTopTv;
    this.startView = startView;
  }
}
