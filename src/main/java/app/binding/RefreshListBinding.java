/*
 * Holds a list layout with a RecyclerView inside a SwipeRefreshLayout; subclasses pass the two
 * views to the protected constructor, which stores them as final fields once ViewDataBinding is
 * built.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBinding extends ViewDataBinding {
	public final androidx.recyclerview.widget.RecyclerView listRecycler;
	public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
	protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.recyclerview.widget.RecyclerView listRecycler
		, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.listRecycler = listRecycler;
		this.refreshLayout = refreshLayout;
	}
}
