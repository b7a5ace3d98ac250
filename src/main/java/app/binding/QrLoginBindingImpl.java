/*
 * Binds a login-confirmation screen made of a background view, an image, a title, a cancel text, a
 * login button, three status texts and an included action bar. Only dirtyFlags is kept here.
 * invalidateAll sets the full-invalidation value, invalidates the action-bar binding and requests
 * a rebind, while executeBindings clears the flags and runs the child's pending bindings.
 * hasPendingBindings checks this binding's flags first and the child's state second.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class QrLoginBindingImpl extends ActionDialogBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Ten slots: the root at 0, the action-bar include at 1 and eight views by id at 2 to 9.
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(0
                , new String[] {"include_action_bar"}
                , new int[] {1}
                , new int[] {R.layout.include_action_bar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.center_bg_view, 2);
        viewsWithIds.put(R.id.qrcode_pc_phone_iv, 3);
        viewsWithIds.put(R.id.login_title_tv, 4);
        viewsWithIds.put(R.id.cancel_login, 5);
        viewsWithIds.put(R.id.login_btn, 6);
        viewsWithIds.put(R.id.hint_login_status_tv, 7);
        viewsWithIds.put(R.id.account_code_name_tv, 8);
        viewsWithIds.put(R.id.hint_login_account_status_tv, 9);
    }
    // views
    private final ConstraintLayout rootLayout;
    // 0x1: action bar changed, 0x2: everything invalid
    private long dirtyFlags = -1L;
    public QrLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private QrLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the action bar, as handled in onFieldChange. The views reach
        // ActionDialogBinding in its parameter order, starting with slot 8 (account_code_name_tv)
        // and ending with slot 3 (qrcode_pc_phone_iv).
        super(bindingComponent, root, 1
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (View) bindings[2]
                , (ActionBarBinding) bindings[1]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (Button) bindings[6]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
        );
        // Registers the include as this binding's child before invalidateAll cascades into it.
        this.setContainedBinding(actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // This runs even when no action-bar change was recorded, because the cleared flags are
        // never inspected.
        executeBindingsOn(actionBar);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding's own flags are zero; pending work in the child alone
        // still counts as pending.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits instead of OR-ing them in, so a 0x1 from a prior
            // action-bar change is dropped. The value is still non-zero, so a rebind stays
            // pending.
            this.dirtyFlags = 2;
        }
        actionBar.invalidateAll();
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        // A change on field id 0 ORs in 0x1, so after invalidateAll's 0x2 the flags read 0x3 until
        // executeBindings resets them. Other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
