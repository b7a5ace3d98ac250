/*
 * Binds a help screen: a FrameLayout root holding a swipe-refresh layout around a list. Both are
 * found by id and passed to RefreshListBinding. No values are bound, so a pass only clears the
 * single pending bit that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class HelpBinding extends RefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 0 is the root, and the two id-mapped views take slots 1 and 2, which gives the
        // array size of 3 used below.
        VIEWS_WITH_IDS.put(R.id.help_swipe_refresh, 1);
        VIEWS_WITH_IDS.put(R.id.help_recycler_view, 2);
    }

    private long dirtyFlags = -1;
    private final FrameLayout rootLayout;

    public HelpBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private HelpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. The list comes before the refresh layout because that is the order
        // RefreshListBinding's constructor takes.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's layout binding tag before setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Single bit. While it is set, hasPendingBindings reports true, until executeBindings
            // clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every id yields false and no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole pass. Refresh state and list contents are left to the code
        // holding the binding.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
