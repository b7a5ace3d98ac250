/*
 * Abstract binding for a layout holding a RecyclerView and a SwipeRefreshLayout. Both are exposed
 * so callers can attach an adapter and a refresh listener, and both are fixed at construction.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AbstractRefreshListBinding extends androidx.databinding.ViewDataBinding {
  public final RecyclerView listView;

  public final SwipeRefreshLayout refreshLayout;

  protected AbstractRefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.refreshLayout = refreshLayout;
  }
}
