/*
 * Binds the search list screen and hands searchTv to ViewBindings.bindBackClick on the first pass
 * and on any full pass. mapBindings fills six slots: slot 0 is the ConstraintLayout root, slot 1
 * is searchTv, found by its tag because it has no id entry, and slots 2 to 5 are the ids below.
 * mDirtyFlags is the only state: invalidateAll sets bit 0x1 and executeBindings consumes it.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.ViewBindings;
import com.exqoo.court.R;

public class SearchHelpBindingImpl extends SearchHelpBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        viewsWithIds.put(R.id.search_help_et, 2);
        viewsWithIds.put(R.id.search_clear_iv, 3);
        viewsWithIds.put(R.id.search_help_refresh_layout, 4);
        viewsWithIds.put(R.id.search_help_list_recycler_view, 5);
    }

    private long mDirtyFlags = -1L;

    // views
    private final ConstraintLayout rootLayout;

    public SearchHelpBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    // bindings

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as set and stores nothing, so calls here change no binding
        // state.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared together under the lock, so an invalidation that
        // arrives mid-pass stays set for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is set by invalidateAll and by the initial all-ones value, so this call runs on
        // the first pass and after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewBindings.bindBackClick(this.searchTv, false);
        }
    }

    // privates

    private SearchHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[3], (androidx.appcompat.widget.AppCompatEditText) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[5], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // searchTv was located by its tag rather than by id, so that tag is cleared here as well
        // as the root's.
        this.searchTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
