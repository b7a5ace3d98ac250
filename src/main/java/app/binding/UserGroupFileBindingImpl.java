/*
 * Implements UserGroupFileBinding for a ConstraintLayout item with no includes and no observed
 * fields. mapBindings fills three slots, the constructor passes slots 2 and 1 to the superclass,
 * and invalidateAll schedules one pass. That pass only clears the flags, because nothing is bound
 * by expression.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class UserGroupFileBindingImpl extends UserGroupFileBinding  {

    /**
     * No included layouts are declared, so this is null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the name TextView and slot 2 the LinearLayout; slot 0 is the root, so 3 slots
        // are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name_tv, 1);
        sViewsWithIds.put(R.id.user_content_ll, 2);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public UserGroupFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserGroupFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Slot 2 comes before slot 1 to match the superclass parameter order.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to identify the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding sets.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags; there are no expressions or child bindings to run.
            mDirtyFlags = 0;
        }
    }
}
