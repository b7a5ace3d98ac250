/*
 * Concrete GuaranteeBinding. mapBindings fills a 6-slot array: slot 0 is the root
 * ConstraintLayout, slot 1 the included action bar, and slots 2 to 5 views found by id. The
 * private constructor casts these into the parent's fields. Value 1 (action bar change) and value
 * 2 (full invalidation) drive hasPendingBindings, and executeBindings clears them and runs only
 * the action bar's bindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class GuaranteeBindingImpl2 extends GuaranteeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Set to -1 so the binding stays pending until its first execution.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guarantee_web_view, 2);
        sViewsWithIds.put(R.id.bottom_view, 3);
        sViewsWithIds.put(R.id.modify_info_tv, 4);
        sViewsWithIds.put(R.id.sign_name_tv, 5);
    }

    public GuaranteeBindingImpl2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds)
        );
    }

    /**
     * For example, flags of 0 become 1 on fieldId 0. Any other fieldId leaves them unchanged and
     * returns false, so no rebind follows.
     */
    private boolean onActionBarChanged(CheckableItemBinding checkableItemBinding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A clean parent still reports pending while the action bar has work.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Value 2 replaces any value 1 left by a child change. The child is invalidated too,
            // then one rebind is scheduled.
            mDirtyFlags = 2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onActionBarChanged((CheckableItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(actionBar);
    }

    private GuaranteeBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: bottomView is slot 3 but passed first, and the
        // WebView is slot 2 but passed third.
        super(bindingComponent, root, 1,
                (View) bindings[3],
                (CheckableItemBinding) bindings[1],
                (WebView) bindings[2],
                (TextView) bindings[4],
                (TextView) bindings[5]
        );
        this.setContainedBinding(this.actionBar);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Runs last so the first scheduled pass sees every field set.
        this.invalidateAll();
    }

}
