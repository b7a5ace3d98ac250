/*
 * Holds the views of a tabbed platform screen. They are an included action bar binding, a
 * ViewPager2 beside a TabLayout, a search TextView, and two plain View fields, tabIndicatorView
 * and topSpLineView. PlatformTabBindingImpl supplies the found views to the protected constructor,
 * which stores them. The two plain View arguments share a type, so swapping them would still
 * compile.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PlatformTabBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding includeActionBar;

  @NonNull
  public final ViewPager2 platformViewpager;

  @NonNull
  public final TextView searchTv;

  @NonNull
  public final View tabIndicatorView;

  @NonNull
  public final TabLayout tabLayoutPlatformTb;

  @NonNull
  public final View topSpLineView;

  protected PlatformTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding includeActionBar, ViewPager2 platformViewpager, TextView searchTv,
      View tabIndicatorView, TabLayout tabLayoutPlatformTb, View topSpLineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.platformViewpager = platformViewpager;
    this.searchTv = searchTv;
    this.tabIndicatorView = tabIndicatorView;
    this.tabLayoutPlatformTb = tabLayoutPlatformTb;
    this.topSpLineView = topSpLineView;
  }
}
