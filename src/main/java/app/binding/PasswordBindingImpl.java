/*
 * Implements PasswordBinding for a layout with no included layouts and no observed fields.
 * mapBindings collects 14 views by id, the constructor casts each slot to the parameter type
 * PasswordBinding expects, and invalidateAll starts one bind pass. Because no expressions are
 * bound, executeBindings only clears the dirty flags, and onFieldChange never reports a change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.exqoo.court.R;
import com.google.android.material.button.MaterialButton;

public class PasswordBindingImpl extends PasswordBinding  {

    /**
     * Null because this layout has no included layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fills slots 1 to 13. Slot 0 is the root, so mapBindings needs 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password_tip_hint_ll, 1);
        sViewsWithIds.put(R.id.password_tip_hint_tv, 2);
        sViewsWithIds.put(R.id.input_password_tv, 3);
        sViewsWithIds.put(R.id.password_et, 4);
        sViewsWithIds.put(R.id.eye_password_ck, 5);
        sViewsWithIds.put(R.id.code_line, 6);
        sViewsWithIds.put(R.id.password_rule_tv, 7);
        sViewsWithIds.put(R.id.cloud_account_password_tv, 8);
        sViewsWithIds.put(R.id.confirm_password_et, 9);
        sViewsWithIds.put(R.id.eye_confirm_password_ck, 10);
        sViewsWithIds.put(R.id.password_line, 11);
        sViewsWithIds.put(R.id.complete_btn, 12);
        sViewsWithIds.put(R.id.skip_modify_tv, 13);
    }
    // pending rebind flags
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public PasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 14 must stay one above the highest slot in sViewsWithIds, or mapBindings has no room
        // for slot 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields. Casts follow the parameter order of PasswordBinding; for
        // example, slot 8 comes first and slot 13 last.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (DashView) bindings[6]
            , (MaterialButton) bindings[12]
            , (EditText) bindings[9]
            , (CheckBox) bindings[10]
            , (CheckBox) bindings[5]
            , (TextView) bindings[3]
            , (EditText) bindings[4]
            , (DashView) bindings[11]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no included bindings, 0x1 is the only flag this class uses.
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
        // With no child binding, only the local flags decide the result.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every notification is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags, since there is no expression or child binding to run.
            mDirtyFlags = 0;
        }
    }
}
