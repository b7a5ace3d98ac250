/*
 * Base class exposing the views of a tabbed screen as public final fields: two TextViews, a
 * TabLayout, a ViewPager2, an indicator View and a top Space. A subclass supplies them once
 * through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PlatformTabsBinding extends ViewDataBinding {
  public final TextView lawTitleTv;

  public final ViewPager2 platformViewPager;

  public final TextView systemSelectTv;

  public final View tabIndicatorView;

  public final TabLayout tabLayoutPlatform;

  public final Space topSpaceView;

  /**
   * The view arguments are stored unchanged; the caller picks which mapped slot feeds each one.
   */
  protected PlatformTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView lawTitleTv, ViewPager2 platformViewPager, TextView systemSelectTv,
      View tabIndicatorView, TabLayout tabLayoutPlatform, Space topSpaceView) {
    // _localFieldCount is the number of observable local fields the base binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.lawTitleTv = lawTitleTv;
    this.platformViewPager = platformViewPager;
    this.systemSelectTv = systemSelectTv;
    this.tabIndicatorView = tabIndicatorView;
    this.tabLayoutPlatform = tabLayoutPlatform;
    this.topSpaceView = topSpaceView;
  }
}
