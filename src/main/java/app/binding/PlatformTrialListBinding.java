/*
 * Binds a list layout whose root FrameLayout holds a SwipeRefreshLayout and a RecyclerView, and
 * passes both to the superclass. The layout has no includes, observed fields or binding
 * expressions, so invalidateAll sets one flag and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.exqoo.court.R;

public class PlatformTrialListBinding extends AbstractRefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;

    private final FrameLayout rootLayout;

    private long dirtyFlags;

    public PlatformTrialListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: root at 0, plat_swipe_refresh_layout at 1, my_select_trial_recycler_view at
        // 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    private PlatformTrialListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the RecyclerView first, so index 2 comes before index 1 here;
        // swapping them would fail the casts.
        super(bindingComponent, root, 0, (RecyclerView)bindings[2], (SwipeRefreshLayout)bindings[1]);
        this.dirtyFlags = -1L;

        this.rootLayout = (FrameLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) return true;

            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag value 1 stays set until the next binding pass resets it, so hasPendingBindings
            // is true in between.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    static {
        // With no includes, every view is found by id through viewIdMap.
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.plat_swipe_refresh_layout, 1);
        viewIdMap.put(R.id.my_select_trial_recycler_view, 2);
    }

}
