/*
 * Binds a forgotten-password screen made of an included action bar and a ViewFlipper that holds
 * two included step layouts, with no data expressions of its own. mapBindings fills a 5-slot array
 * with the root, the flipper and the three included bindings, which the private constructor passes
 * to FlipperContentBinding. Each included binding is observed under its own local id and has its
 * own dirty bit. invalidateAll, setLifecycleOwner, hasPendingBindings and executeBindings each fan
 * out to all three children.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class ForgetPasswordBindingImpl extends FlipperContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final android.widget.LinearLayout mboundView0;

    static {
        // Slot 0, the root, includes the action bar into slot 2; slot 1, the flipper, includes the
        // two step layouts into slots 3 and 4, and since no view is found by ID alone,
        // sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{2}, new int[]{R.layout.include_action_bar});
        sIncludes.setIncludes(1, new String[]{"include_forget_password_one", "include_forget_password_two"}, new int[]{3, 4}, new int[]{R.layout.include_forget_password_one, R.layout.include_forget_password_two});
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 second step, 0x2 action bar, 0x4 first step, 0x10 invalidateAll; -1L starts with
     * all of them set.
     */
    private long mDirtyFlags = -1L;

    public ForgetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ForgetPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: id 0 is footerBar, the second step; id 1 is actionBar; id 2
        // is contentPanel, the first step, matching the dispatch in onFieldChange.
        super(bindingComponent, root, 3
                , (app.binding.ActionBarBinding) bindings[2]
                , (app.binding.PasswordInputBinding) bindings[3]
                , (app.binding.PasswordBinding) bindings[4]
                , (ViewFlipper) bindings[1]
        );
        // Each child is registered so that its own rebind requests are routed through this
        // binding.
        setContainedBinding(this.actionBar);
        setContainedBinding(this.contentPanel);
        setContainedBinding(this.footerBar);
        // The flipper is a bound view as well, so its lookup tag is cleared just like the root's.
        this.viewFlipper.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        if (contentPanel.hasPendingBindings()) {
            return true;
        }
        if (footerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidate bit remains after this; each child is then invalidated before a
            // single rebind is scheduled.
            mDirtyFlags = 0x10L;
        }
        actionBar.invalidateAll();
        contentPanel.invalidateAll();
        footerBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeForgetPasswordTwo((app.binding.PasswordBinding) object, fieldId);
            case 1:
                return onChangeActionBar((app.binding.ActionBarBinding) object, fieldId);
            case 2:
                return onChangeForgetPasswordOne((app.binding.PasswordInputBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionBar(app.binding.ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeForgetPasswordTwo(app.binding.PasswordBinding ForgetPasswordTwo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeForgetPasswordOne(app.binding.PasswordInputBinding ForgetPasswordOne, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the activity in the inherited field; no dirty bit is set and no rebind is requested.
     */
    public void setActivity(@androidx.annotation.Nullable com.talberio.view.ui.activity.ForgetPasswordActivity Activity) {
        this.mActivity = Activity;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to all three included bindings so that they follow the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        actionBar.setLifecycleOwner(lifecycleOwner);
        contentPanel.setLifecycleOwner(lifecycleOwner);
        footerBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Once the bits are cleared, the children run in declaration order; nothing else is bound
        // here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
        executeBindingsOn(contentPanel);
        executeBindingsOn(footerBar);
    }
}
