/*
 * Builds the password flipper binding from a 5-slot array: the root LinearLayout at 0, the
 * ViewFlipper at 1, the action bar at 2 and the two password pages at 3 and 4. Each of the three
 * included bindings is an observed field with its own dirty bit. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on this binding and then
 * forward to all three includes. No view is looked up by id, so viewsWithIds is null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PasswordFlipperBindingImpl extends PasswordFlipperBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // The action bar include sits inside slot 0, the root, and is stored at slot 2.
        includedLayouts.setIncludes(
            0, new String[] {"include_action_bar"},
            new int[] {2},
            new int[] {R.layout.include_action_bar});
        // The two password pages are includes inside slot 1, the ViewFlipper, and are stored at
        // slots 3 and 4.
        includedLayouts.setIncludes(
            1, new String[] {"include_current_password", "include_forget_password_two"},
            new int[] {3, 4},
            new int[] {R.layout.include_current_password, R.layout.include_forget_password_two});
        viewsWithIds = null;
    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout linearRoot;

    public PasswordFlipperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private PasswordFlipperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 3 observed fields matches cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (ActionBarBinding) bindings[2]
            , (CurrentPasswordBinding) bindings[3]
            , (PasswordBinding) bindings[4]
            , (ViewFlipper) bindings[1]
            );
        setContainedBinding(this.includeActionBar);
        this.linearRoot = (LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        setContainedBinding(this.includeCurrentPassword);
        setContainedBinding(this.includeForgetPasswordTwo);
        // The flipper comes from slot 1 rather than from an id, so its tag is cleared here like
        // the root's.
        this.viewFlipper.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1, 0x2 and 0x4 belong to the PasswordBinding page, the current-password
                // page and the action bar. 0x8 is the full-invalidate value, assigned in place of
                // whatever bits were set.
                this.dirtyFlags = 0x8L;
        }
        this.includeActionBar.invalidateAll();
        this.includeCurrentPassword.invalidateAll();
        this.includeForgetPasswordTwo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeActionBar.hasPendingBindings()) {
            return true;
        }
        if (includeCurrentPassword.hasPendingBindings()) {
            return true;
        }
        if (includeForgetPasswordTwo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@NonNull androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base call sets the owner only on this binding, so each include is given the same
        // owner explicitly.
        super.setLifecycleOwner(lifecycleOwner);
        includeActionBar.setLifecycleOwner(lifecycleOwner);
        includeCurrentPassword.setLifecycleOwner(lifecycleOwner);
        includeForgetPasswordTwo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids do not follow field declaration order: 0 is the PasswordBinding page, 1 the
        // current-password page and 2 the action bar. For example, field 0 changing on the
        // current-password page sets bit 0x2.
        switch (localFieldId) {
        case 0 :
            return onChangeForgetPassword((PasswordBinding) object, fieldId);
        case 1 :
            return onChangeCurrentPassword((CurrentPasswordBinding) object, fieldId);
        case 2 :
            return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeForgetPassword(PasswordBinding ForgetPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentPassword(CurrentPasswordBinding CurrentPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run, so a change raised while they execute
            // leaves a new bit set.
            this.dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.includeActionBar);
        ViewDataBinding.executeBindingsOn(this.includeCurrentPassword);
        ViewDataBinding.executeBindingsOn(this.includeForgetPasswordTwo);
    }
}
