/*
 * Holds the views of a searchable list screen: an empty-state text, a search input with a clear
 * icon, and a list inside a pull-to-refresh layout. A subclass provides them at construction. Each
 * reference is final, so the set of views is fixed for the binding's life.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchListBinding2 extends ViewDataBinding {

    public final android.widget.TextView emptyText;
    public final androidx.appcompat.widget.AppCompatEditText searchInput;
    public final androidx.recyclerview.widget.RecyclerView listView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.ImageView clearIcon;

    protected SearchListBinding2(Object bindingComponent, View view, int localFieldCount
            , android.widget.TextView emptyText
            , androidx.appcompat.widget.AppCompatEditText searchInput
            , androidx.recyclerview.widget.RecyclerView listView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            , android.widget.ImageView clearIcon
    ) {
        super(bindingComponent, view, localFieldCount);
        this.emptyText = emptyText;
        this.searchInput = searchInput;
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.clearIcon = clearIcon;
    }
}
