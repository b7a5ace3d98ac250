/*
 * Binds the login layout. It resolves the layout's views into a 20-slot array, hands them to
 * LoginBinding and keeps the included SMS and account bindings in step with this one. A change
 * reported by either included binding sets a bit in mDirtyFlags. invalidateAll sets the
 * full-rebind bit and invalidates both children. executeBindings clears the bits and runs each
 * child's pending bindings. Every read and write of mDirtyFlags happens under synchronized(this).
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class LoginBindingImpl extends LoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit under slot 1, the ViewFlipper. include_login_sms_new fills slot 2 and
        // include_login_account_new fills slot 3. With slot 0 for the root and the views with ids
        // in slots 4 to 19, the array needs 20 entries.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(1
            , new String[] {"include_login_sms_new", "include_login_account_new"}
            , new int[] {2, 3}
            , new int[] {R.layout.include_login_sms_new, R.layout.include_login_account_new});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_top_status_space, 4);
        sViewsWithIds.put(R.id.back_tv, 5);
        sViewsWithIds.put(R.id.login_picture_iv, 6);
        sViewsWithIds.put(R.id.login_yunting_tv, 7);
        sViewsWithIds.put(R.id.login_welcome_tv, 8);
        sViewsWithIds.put(R.id.login_welcome_hint_tv, 9);
        sViewsWithIds.put(R.id.version_tv, 10);
        sViewsWithIds.put(R.id.bei_an_tv, 11);
        sViewsWithIds.put(R.id.company_tv, 12);
        sViewsWithIds.put(R.id.login_content_view, 13);
        sViewsWithIds.put(R.id.sms_login_tv, 14);
        sViewsWithIds.put(R.id.password_login_tv, 15);
        sViewsWithIds.put(R.id.login_btn, 16);
        sViewsWithIds.put(R.id.register_agreement_ck, 17);
        sViewsWithIds.put(R.id.register_agreement_tv, 18);
        sViewsWithIds.put(R.id.register_sms_group, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 20 passed to mapBindings must equal the IncludedLayouts size, which is the
        // highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: local field 0 is the SMS binding and local field 1 is the account
        // binding, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (ContactBaseBinding) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (PasswordSetBaseBinding) bindings[2]
            , (android.widget.Space) bindings[4]
            , (android.widget.ViewFlipper) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.CheckBox) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            );
        // Both included bindings are made children of this one, so their rebind requests pass
        // through it.
        this.setContainedBinding(this.loginAccountBinding);
        this.setContainedBinding(this.loginSmsBinding);
        // The flipper appears in the slot array because it hosts the includes. Its tag is cleared
        // once the view has been found, and the same is done for the root.
        this.loginFlipper.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the single full-rebind bit and requests the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) means "everything". Flags 0 and 1 mark changes from the SMS and
                // account bindings.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so a full rebind also refreshes both included
        // pages.
        loginSmsBinding.invalidateAll();
        loginAccountBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's own flags. Pending work in either included page counts,
        // because executeBindings runs it.
        if (loginSmsBinding.hasPendingBindings()) {
            return true;
        }
        if (loginAccountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts the object to the included binding type watched at that id. Any other id
        // returns false and schedules no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginSms((PasswordSetBaseBinding) object, fieldId);
            case 1 :
                return onChangeLoginAccount((ContactBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginSms(PasswordSetBaseBinding LoginSms, int fieldId) {
        switch (fieldId) {
            // Only BR._all, a change to every property of the child, marks this binding dirty.
            // Other field ids return false.
            case com.exqoo.court.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoginAccount(ContactBaseBinding LoginAccount, int fieldId) {
        switch (fieldId) {
            case com.exqoo.court.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bits are cleared before the children run. A change reported while they execute
            // sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // The SMS page runs first, then the account page. Each call runs only that child's pending
        // bindings.
        executeBindingsOn(loginSmsBinding);
        executeBindingsOn(loginAccountBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginAccount
        flag 1 (0x2L): loginSms
        flag 2 (0x4L): null
    flag mapping end*/
}
