/*
 * Holds a RecyclerView and its SwipeRefreshLayout container, which a subclass supplies together
 * through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRecyclerBinding extends ViewDataBinding {

    public final RecyclerView listRv;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * listRv comes before refreshLayout in the argument list.
     */
    protected SwipeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView listRv, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRv = listRv;
        this.refreshLayout = refreshLayout;
    }

}
