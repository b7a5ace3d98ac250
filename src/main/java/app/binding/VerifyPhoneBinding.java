/*
 * Connects a phone-verification layout: a ConstraintLayout root with nine views found by id,
 * including a phone field, a captcha field, two dashed lines, texts and a next button. There are
 * no includes, variables or observed fields. The class therefore maps the views once, hands them
 * to the superclass and keeps a one-bit record of whether a rebind is pending. executeBindings
 * clears that bit without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class VerifyPhoneBinding extends PasswordInputBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.hint_verify_phone, 1);
        sViewsWithIds.put(com.exqoo.court.R.id.cloud_account_tv, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.phone_number_et, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.phone_line, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.cloud_account_captcha_tv, 5);
        sViewsWithIds.put(com.exqoo.court.R.id.captcha_et, 6);
        sViewsWithIds.put(com.exqoo.court.R.id.obtain_captcha_tv, 7);
        sViewsWithIds.put(com.exqoo.court.R.id.code_line, 8);
        sViewsWithIds.put(com.exqoo.court.R.id.forget_next_btn, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VerifyPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and the nine ids at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VerifyPhoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slots in its own order: 6, 5, 2, 8, 9, 1, 7, 4, 3. The compiler
        // cannot tell apart the two DashView slots (8 and 4) or the four TextView slots (5, 2, 1
        // and 7). An order mistake here therefore shows only at run time, as wrong views.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.talberio.view.widget.DashView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.talberio.view.widget.DashView) bindings[4]
            , (com.talberio.view.widget.SpaceEditText) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Also runs from the constructor, where it replaces the all-ones initial value
                // with bit 0 alone.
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
