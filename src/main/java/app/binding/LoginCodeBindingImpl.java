/*
 * Binds a code-login screen whose only include is a top layout bound as TwoTextItemBinding; it has
 * no data expressions of its own. mapBindings fills a 27-slot array from the include table and ID
 * map, and the private constructor hands those slots, cast to their view types, to
 * ComposeFormBinding. A dirty-bit long guarded by this binding's lock tracks pending work: the
 * included binding's changes raise one bit and invalidateAll sets another. Each rebind only
 * executes the included binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class LoginCodeBindingImpl extends ComposeFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // 27 slots: the root in 0, the private_top_layout binding in 1, and 25 views found by ID
        // in slots 2 to 26.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[]{"private_top_layout"}, new int[]{1}, new int[]{R.layout.private_top_layout});
        // For example, code_et maps to slot 14, which the constructor casts to a SpaceEditText;
        // the superclass argument order follows its own fields, not slot numbers, so slot 10 comes
        // first and slot 2 appears near the end.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_top_status_space, 2);
        sViewsWithIds.put(R.id.login_picture_iv, 3);
        sViewsWithIds.put(R.id.scan_iv, 4);
        sViewsWithIds.put(R.id.login_yunting_tv, 5);
        sViewsWithIds.put(R.id.login_welcome_tv, 6);
        sViewsWithIds.put(R.id.login_welcome_hint_tv, 7);
        sViewsWithIds.put(R.id.voice_tip_tv, 8);
        sViewsWithIds.put(R.id.version_tv, 9);
        sViewsWithIds.put(R.id.bei_an_tv, 10);
        sViewsWithIds.put(R.id.company_tv, 11);
        sViewsWithIds.put(R.id.top_content_view, 12);
        sViewsWithIds.put(R.id.code_login_tv, 13);
        sViewsWithIds.put(R.id.code_et, 14);
        sViewsWithIds.put(R.id.clear_or_parse_tv, 15);
        sViewsWithIds.put(R.id.sms_split_view, 16);
        sViewsWithIds.put(R.id.code_enter_hint_tv, 17);
        sViewsWithIds.put(R.id.login_btn, 18);
        sViewsWithIds.put(R.id.login_code_agreement_ck, 19);
        sViewsWithIds.put(R.id.login_code_agreement_tv, 20);
        sViewsWithIds.put(R.id.login_bottom_split_view, 21);
        sViewsWithIds.put(R.id.login_bottom_split_tv, 22);
        sViewsWithIds.put(R.id.login_switch_view_new, 23);
        sViewsWithIds.put(R.id.login_bottom_tv, 24);
        sViewsWithIds.put(R.id.login_bottom_iv, 25);
        sViewsWithIds.put(R.id.code_notify_hint_tv, 26);
    }

    /**
     * 0x1 marks a change reported by the included top layout and 0x2 a full invalidation; -1L
     * means every bit is pending until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LoginCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 27 has to agree with sIncludes, since mapBindings writes the views found by ID
        // into slots up to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private LoginCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the included top layout binding, which onFieldChange receives
        // under local id 0.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (com.talberio.view.widget.SpaceEditText) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[22]
                , (android.view.View) bindings[21]
                , (android.widget.TextView) bindings[24]
                , (com.google.android.material.button.MaterialButton) bindings[18]
                , (android.widget.CheckBox) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.ImageView) bindings[3]
                , (android.view.View) bindings[23]
                , (android.widget.Space) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[5]
                , (app.binding.TwoTextItemBinding) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[12]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child, so that rebinds it requests go through this
        // binding.
        setContainedBinding(this.includeBar);
        // The root is tagged with this binding, and only then does invalidateAll run, so all
        // fields are set before the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are read under the lock; if none are set, the answer comes from the
            // included binding, so pending work inside it still counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any change bit with the invalidate bit, then invalidates the child and
            // schedules one rebind.
            mDirtyFlags = 0x2L;
        }
        includeBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, the top layout include, is observed; any other id falls through to
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeBar((app.binding.TwoTextItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeBar(app.binding.TwoTextItemBinding IncludeBar, int fieldId) {
        // Field id 0 stands for the included binding as a whole; only that id sets the change bit
        // and returns true.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // After the bits are cleared, the only work left is to execute the included binding's
        // pending bindings.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeBar);
    }
}
