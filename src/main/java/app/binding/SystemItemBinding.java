/*
 * Connects a list item layout whose FrameLayout root wraps a ConstraintLayout holding an icon, a
 * background image, a name text and a selection image, all found by id. There are no includes,
 * variables or observed fields. The binding therefore maps views once and uses one flag bit to
 * track whether a rebind is pending. executeBindings clears that bit without setting any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SystemItemBinding extends DirItemBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.system_root_layout, 1);
        sViewsWithIds.put(com.exqoo.court.R.id.system_icon_iv, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.system_bg_iv, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.system_name_tv, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.system_select_iv, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SystemItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the FrameLayout root at 0, the inner ConstraintLayout at 1 and the four child
        // views at 2 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SystemItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass's parameter order takes slots 3, 2, 4, 1 and 5. The three ImageView casts
        // (slots 3, 2 and 5) would still compile if swapped, so the order here decides which field
        // gets which image.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        // The root is the FrameLayout, a separate view from the ConstraintLayout in slot 1.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
