/*
 * Binds a layout whose root is a FrameLayout holding a refreshable list, and sets up one
 * behaviour: a click handler on errorText. The public constructor has mapBindings collect seven
 * slots, and the private one passes them to the parent type. invalidateAll sets bit 0x1 and
 * schedules a rebind. executeBindings later consumes that bit and calls
 * ViewBindings.bindSearchClick once per full invalidation. No observable fields are tracked, so
 * onFieldChange never raises a flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ViewBindings;

public class CaseListBinding extends ListRefreshBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits waiting for a binding pass; 0x1 is the only bit executeBindings acts on. Every
     * read and write goes through the instance lock.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.top_space_view, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.case_title_tv, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.system_select_tv, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.case_refresh_layout, 5);
        sViewsWithIds.put(com.exqoo.court.R.id.case_list_recycler_view, 6);
    }
    // views
    private final android.widget.FrameLayout mRootLayout;

    public CaseListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 is the errorText view located by its binding tag, and 2 to
        // 6 are the views registered by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CaseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Space) bindings[2]
            );
        this.mRootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to locate the root and errorText.
        this.mRootLayout.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Marking the flag alone does nothing; requestRebind is what gets executeBindings run.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a bit set while this pass runs is kept for the
            // next pass instead of being wiped.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Runs only after invalidateAll, which the constructor calls, so the click setup
            // happens on the first pass and again on each later full invalidation.
            ViewBindings.bindSearchClick(this.errorText, true);
        }
    }
}
