/*
 * Binds a layout with three text views and a button, with no includes and no data expressions.
 * mapBindings places the root in slot 0 and the four ID-mapped views in slots 1 to 4, which the
 * constructor passes to ThreeTextButtonBinding in reverse slot order. The dirty bits only track
 * whether a rebind has been requested.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class RebindOneBindingImpl extends ThreeTextButtonBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Four views are found by ID, so together with the root the array passed from mapBindings
        // has 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_rebind_one_tv, 1);
        sViewsWithIds.put(R.id.rebind_one_subtitle_tv, 2);
        sViewsWithIds.put(R.id.rebind_one_cellphone_tv, 3);
        sViewsWithIds.put(R.id.rebind_one_btn, 4);
    }

    private long mDirtyFlags = -1L;

    public RebindOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RebindOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[1]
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
            // Only bit 0x1 is used; it stays set, and hasPendingBindings stays true, until
            // executeBindings clears it.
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
        // Nothing here depends on a variable, so executing bindings only resets the bits.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
