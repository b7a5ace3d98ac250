/*
 * Holds fixed references for a list screen with swipe menus: a Button, a SwipeMenuRecyclerView, a
 * SwipeRefreshLayout, a plain View and the binding of an included action bar. All are assigned
 * once by the constructor, and its last parameter, actionBarBinding, is stored as the actionBar
 * field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talberio.recycler.SwipeMenuRecyclerView;

public abstract class SwipeListBinding extends ViewDataBinding {

    // views

    public final Button actionButton;
    public final SwipeMenuRecyclerView menuRecyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final View emptyView;
    public final ActionBarBinding actionBar;

    protected SwipeListBinding(Object bindingComponent, View root, int localFieldCount, Button actionButton, SwipeMenuRecyclerView menuRecyclerView, SwipeRefreshLayout refreshLayout, View emptyView, ActionBarBinding actionBarBinding) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.menuRecyclerView = menuRecyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.actionBar = actionBarBinding;
    }

}
