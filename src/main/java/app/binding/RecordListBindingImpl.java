/*
 * Binds a panel of a title text, a close image, a divider view and a RecyclerView, with no
 * includes and no data expressions. mapBindings fills a 5-slot array from the ID map, and the
 * constructor passes all five slots to RecyclerPanelBinding. The dirty bits only record whether a
 * rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class RecordListBindingImpl extends RecyclerPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Four views are found by ID in slots 1 to 4, plus the root in slot 0, giving the count of
        // 5 used in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.record_list_title_tv, 1);
        sViewsWithIds.put(R.id.record_list_close_iv, 2);
        sViewsWithIds.put(R.id.split_v, 3);
        sViewsWithIds.put(R.id.record_list_recycler_view, 4);
    }

    /**
     * Starts as -1L, so every bit is set, and invalidateAll later narrows it to 0x1; either way
     * hasPendingBindings reports true until a bind runs.
     */
    private long mDirtyFlags = -1L;

    public RecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecordListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) is passed as the named field rootLayout, so there is no separate
        // root reference. Its tag is cleared through that field.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[3]
        );
        this.rootLayout.setTag(null);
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
        // Clearing the bits is the whole bind, since no view in this panel depends on a binding
        // variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
