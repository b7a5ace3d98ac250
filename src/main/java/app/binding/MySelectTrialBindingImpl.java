/*
 * Binds a layout in which a swipe-refresh container wraps a RecyclerView, with no includes and no
 * data expressions. Views are found only by ID, the root in slot 0 and the two containers in slots
 * 1 and 2, and the dirty bits only record whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class MySelectTrialBindingImpl extends SwipeRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // With no includes, the slot count of 3 passed to mapBindings covers only the root and the
        // two ID-mapped views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trial_list_swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.my_select_trial_recycler_view, 2);
    }

    private long mDirtyFlags = -1L;

    public MySelectTrialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MySelectTrialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange has nothing to dispatch and always returns
        // false.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 is all invalidateAll can set; -1L before it also reads as
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is the whole bind, since no view here depends on a binding variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
