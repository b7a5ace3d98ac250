/*
 * Abstract holder for a list screen with pull-to-refresh: a RecyclerView, a SwipeRefreshLayout, a
 * content LinearLayout, the included action bar binding, an empty-state View and ImageView, and a
 * ConstraintLayout Group. All seven references are public, final and set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listRecyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final View emptyView;
    /**
     * A ConstraintLayout Group changes the visibility of the views it references together, so
     * callers can show or hide that set in one call.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final ImageView emptyImage;
    protected SwipeListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView listRecyclerView
        , SwipeRefreshLayout refreshLayout
        , LinearLayout contentLayout
        , ActionBarBinding actionBar
        , View emptyView
        , Group group
        , ImageView emptyImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listRecyclerView = listRecyclerView;
        this.refreshLayout = refreshLayout;
        this.contentLayout = contentLayout;
        this.actionBar = actionBar;
        this.emptyView = emptyView;
        this.group = group;
        this.emptyImage = emptyImage;
    }

}
