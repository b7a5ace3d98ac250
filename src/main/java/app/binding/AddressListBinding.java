/*
 * Connects a list screen layout whose ConstraintLayout root holds an included action bar plus four
 * views found by id: a bottom view, a create button, a swipe-refresh layout and a swipe-menu
 * recycler view. mapBindings fills a six-slot array, which the private constructor hands to the
 * superclass in that class's parameter order, not in slot order. The included binding is the
 * single observed field, and its changes set bit 0. invalidateAll sets bit 1 and cascades into the
 * child. executeBindings clears the flags before running the child's pending bindings, and the
 * layout's own views receive no values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class AddressListBinding extends SwipeListBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: the root at 0, the included action bar at 1 and the ids at 2 to 5. Changing
        // the number of id entries means changing this count and the one passed to mapBindings
        // together.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[] {"include_action_bar"},
                new int[] {1},
                new int[] {com.exqoo.court.R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.bottom_view, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.address_create_btn, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.address_swipe_refresh_layout, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.address_recycler_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AddressListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go by position: the button comes from slot 3, the recycler from 5, the refresh
        // layout from 4, the bottom view from 2 and the action bar from 1. Each cast must match
        // the view class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (com.talberio.recycler.SwipeMenuRecyclerView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (app.binding.ActionBarBinding) bindings[1]
            );
        // Registers the included binding as this binding's child before invalidateAll below
        // reaches into it.
        this.setContainedBinding(this.actionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending flag either here or in the included binding makes the answer true. Both
            // must be clear for false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((app.binding.CheckableItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(app.binding.CheckableItemBinding ActionBar, int fieldId) {
        // 0 is BR._all: any change of the included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Or-ing keeps bit 1 if a full invalidation is already pending.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
