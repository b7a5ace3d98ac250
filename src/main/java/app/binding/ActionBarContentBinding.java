/*
 * Connects a layout whose LinearLayout root holds an included action bar and a FrameLayout found
 * by id, and tracks pending rebinds in a flag word tied to the included binding. The constructor
 * maps the view tree into a three-slot array, passes slots 1 and 2 to the superclass and registers
 * the included binding as its child. A change reported by the child sets bit 0. invalidateAll sets
 * bit 1 and also invalidates the child. executeBindings clears the word and then runs the child's
 * pending bindings, and no view of this layout is given a value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActionBarContentBinding extends FrameActionBarBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the included action bar's binding and 2 is the
        // FrameLayout. The include sits under slot 0.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] {"include_action_bar"},
                new int[] {1},
                new int[] {com.exqoo.court.R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.xinfang_content_fl, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActionBarContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionBarContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.binding.ActionBarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Links the included binding to this one before invalidateAll below touches it, so it can
        // be treated as a child by invalidateAll, hasPendingBindings and executeBindings.
        this.setContainedBinding(this.actionBar);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces a pending bit 0 as well. The next line invalidates the child
                // anyway.
                mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                    // Returning true makes the base class schedule a rebind. Any other fieldId
                    // returns false and leaves the flags alone.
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
        // Flags are cleared before the child runs, so a change raised during that pass sets a
        // fresh bit for the next rebind.
        executeBindingsOn(actionBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
