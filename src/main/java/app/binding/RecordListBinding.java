/*
 * Holds fixed references for a refreshable list: a RecyclerView, a SwipeRefreshLayout, a
 * constraint Group and two TextViews. They are assigned once by the constructor in the order of
 * its parameters, and localFieldCount goes unchanged to the base class.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RecordListBinding extends ViewDataBinding {

    // views

    public final Group emptyGroup;
    public final TextView emptyTv;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView loadMoreTv;

    protected RecordListBinding(Object bindingComponent, View root, int localFieldCount, Group emptyGroup, TextView emptyTv, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView loadMoreTv) {
        super(bindingComponent, root, localFieldCount);
        this.emptyGroup = emptyGroup;
        this.emptyTv = emptyTv;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.loadMoreTv = loadMoreTv;
    }

}
