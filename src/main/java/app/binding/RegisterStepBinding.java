/*
 * Binds a registration form of nine id-reached views with no binding expressions and no observed
 * fields. The public constructor maps ten slots, and the private one passes slots 1 to 9 to the
 * parent. Invalidation sets bit 0x1 and schedules a rebind; the pass only clears that bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RegisterStepBinding extends InputFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Begins with all bits set; invalidateAll in the constructor replaces this with 0x1.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.exqoo.court.R.id.input_name_tv, 1);
        sViewsWithIds.put(com.exqoo.court.R.id.name_et, 2);
        sViewsWithIds.put(com.exqoo.court.R.id.name_line, 3);
        sViewsWithIds.put(com.exqoo.court.R.id.id_card_tv, 4);
        sViewsWithIds.put(com.exqoo.court.R.id.id_card_et, 5);
        sViewsWithIds.put(com.exqoo.court.R.id.id_card_line, 6);
        sViewsWithIds.put(com.exqoo.court.R.id.register_agreement_ck, 7);
        sViewsWithIds.put(com.exqoo.court.R.id.register_agreement_tv, 8);
        sViewsWithIds.put(com.exqoo.court.R.id.next_btn, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public RegisterStepBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 plus the nine ids above. The count has to reach the highest
        // slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RegisterStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 5 comes first and
        // slot 1 fourth.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (com.talberio.view.widget.DashView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.talberio.view.widget.DashView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root.
        this.mRootLayout.setTag(null);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings returns false after any
        // pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
