/*
 * Binds a screen made of a text field, a checkbox, two labels, a dash line and a button inside a
 * ConstraintLayout, with no bound expressions. mapBindings fills seven slots, the root in slot 0
 * and the listed ids in slots 1 to 6, and the private constructor reorders them into
 * CurrentPasswordBinding's parameters. The dirty flags only record whether a pass is still owed,
 * and executeBindings clears them without setting anything on the views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PasswordChangeBindingImpl extends CurrentPasswordBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // The slot numbers drive the constructor mapping: current_password_et is slot 3 and
        // becomes the first view argument, and next_btn is slot 6.
        viewsWithIds.put(R.id.hint_tip_current_pw_tv, 1);
        viewsWithIds.put(R.id.input_current_password_tv, 2);
        viewsWithIds.put(R.id.current_password_et, 3);
        viewsWithIds.put(R.id.eye_current_password_ck, 4);
        viewsWithIds.put(R.id.current_password_line, 5);
        viewsWithIds.put(R.id.next_btn, 6);
    }

    /**
     * All bits are set at the start, so hasPendingBindings reports true until the first
     * executeBindings; invalidateAll later resets the flags to 1.
     */
    private long mDirtyFlags = -1L;

    public PasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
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
    protected boolean onFieldChange(int index, Object obj, int id) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // privates

    private PasswordChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.EditText) bindings[3], (com.talberio.view.widget.DashView) bindings[5], (android.widget.CheckBox) bindings[4], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (com.google.android.material.button.MaterialButton) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        // rootLayout comes from the superclass, filled from slot 0; its tag is cleared and the
        // root is then tagged with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
