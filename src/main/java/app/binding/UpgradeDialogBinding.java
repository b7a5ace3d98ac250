/*
 * Binds a dialog layout of four id-reached views, an image and three texts, with no expressions
 * and no observed fields. Five slots are mapped, and slots 1 to 4 go to the parent in reverse slot
 * order. The rebind cycle only sets bit 0x1 and then clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class UpgradeDialogBinding extends ItemSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bg_view, 1);
        sViewsWithIds.put(R.id.three_point_tv, 2);
        sViewsWithIds.put(R.id.new_upgrade_tv, 3);
        sViewsWithIds.put(R.id.new_app_hint_tv, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public UpgradeDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UpgradeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which only clears the 0x1 bit that invalidateAll sets.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing can raise a flag after construction.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
