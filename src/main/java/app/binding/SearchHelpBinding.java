/*
 * Holds fixed references for a search list screen: a TextView, a clear ImageView, an
 * AppCompatEditText, a RecyclerView and a SwipeRefreshLayout. Each is assigned once in the
 * constructor in parameter order. SearchHelpBindingImpl maps these from its slot array, and
 * localFieldCount is the number of observable slots the base class allocates.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SearchHelpBinding extends ViewDataBinding {

    // views

    public final TextView searchTv;
    public final ImageView searchClearIv;
    public final AppCompatEditText searchHelpEt;
    public final RecyclerView searchHelpListRecyclerView;
    public final SwipeRefreshLayout searchHelpRefreshLayout;

    protected SearchHelpBinding(Object bindingComponent, View root, int localFieldCount, TextView searchTv, ImageView searchClearIv, AppCompatEditText searchHelpEt, RecyclerView searchHelpListRecyclerView, SwipeRefreshLayout searchHelpRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.searchTv = searchTv;
        this.searchClearIv = searchClearIv;
        this.searchHelpEt = searchHelpEt;
        this.searchHelpListRecyclerView = searchHelpListRecyclerView;
        this.searchHelpRefreshLayout = searchHelpRefreshLayout;
    }

}
