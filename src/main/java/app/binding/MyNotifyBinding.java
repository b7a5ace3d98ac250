/*
 * Holds the notification list screen's views: an included action bar binding, a RecyclerView and
 * the SwipeRefreshLayout around it. MyNotifyBindingImpl finds these views in the inflated layout
 * and hands them to the protected constructor, which stores each one.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class MyNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ActionBarBinding includeActionBar;

  @NonNull
  public final RecyclerView myNotifyRecyclerView;

  @NonNull
  public final SwipeRefreshLayout myNotifySwipeRefresh;

  protected MyNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding includeActionBar, RecyclerView myNotifyRecyclerView,
      SwipeRefreshLayout myNotifySwipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeActionBar = includeActionBar;
    this.myNotifyRecyclerView = myNotifyRecyclerView;
    this.myNotifySwipeRefresh = myNotifySwipeRefresh;
  }
}
