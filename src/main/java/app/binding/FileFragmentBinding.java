/*
 * Exposes the views of the file screen layout as final fields. They are an included action bar
 * binding, an empty-state view, a SwipeRefreshLayout, a role TabLayout with a ViewPager2, and a
 * hint strip with its close icon and text. FileFragmentBindingImpl takes these views from the
 * array that mapBindings fills and passes them to the protected constructor. The argument order
 * must match the field each view lands in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class FileFragmentBinding extends ViewDataBinding {
  /**
   * Typed as the included layout's binding, so FileFragmentBindingImpl can forward invalidation,
   * pending checks and execution to it.
   */
  @NonNull
  public final ActionBarBinding includeActionBar;

  /**
   * Declared as a plain View, so callers get only View methods for the empty-state layout.
   */
  @NonNull
  public final View emptyLayout;

  @NonNull
  public final SwipeRefreshLayout fileRefreshLayout;

  @NonNull
  public final TabLayout fileRoleTab;

  @NonNull
  public final RelativeLayout fileRootLayout;

  @NonNull
  public final ViewPager2 fileViewPager;

  @NonNull
  public final ImageView hintCloseIv;

  @NonNull
  public final LinearLayout hintLineLayout;

  @NonNull
  public final TextView hintNotUploadTv;

  @NonNull
  public final View hintOneView;

  @NonNull
  public final View hintTwoView;

  @NonNull
  public final View tabSplitView;

  protected FileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding includeActionBar, View emptyLayout, SwipeRefreshLayout fileRefreshLayout,
      TabLayout fileRoleTab, RelativeLayout fileRootLayout, ViewPager2 fileViewPager,
      ImageView hintCloseIv, LinearLayout hintLineLayout, TextView hintNotUploadTv, View hintOneView,
      View hintTwoView, View tabSplitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.emptyLayout = emptyLayout;
    this.fileRefreshLayout = fileRefreshLayout;
    this.fileRoleTab = fileRoleTab;
    this.fileRootLayout = fileRootLayout;
    this.fileViewPager = fileViewPager;
    this.hintCloseIv = hintCloseIv;
    this.hintLineLayout = hintLineLayout;
    this.hintNotUploadTv = hintNotUploadTv;
    this.hintOneView = hintOneView;
    this.hintTwoView = hintTwoView;
    this.tabSplitView = tabSplitView;
  }
}
