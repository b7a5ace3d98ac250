/*
 * Binds a dialog-style layout of two images, a text and two buttons, with no includes and no data
 * expressions. mapBindings fills a 6-slot array, with the root in slot 0 and the five ID-mapped
 * views in slots 1 to 5, and the constructor passes them to AvatarDialogBinding. The dirty bits
 * only record whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PrivateAgreementBindingImpl extends AvatarDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // IDs map to slots 1 to 5; for example agree_btn is slot 5, the first view handed to the
        // superclass, as a Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_yunting_icon_iv, 1);
        sViewsWithIds.put(R.id.login_yunting_name_iv, 2);
        sViewsWithIds.put(R.id.private_readme_tv, 3);
        sViewsWithIds.put(R.id.not_agree_btn, 4);
        sViewsWithIds.put(R.id.agree_btn, 5);
    }

    private long mDirtyFlags = -1L;

    public PrivateAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PrivateAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: nothing is watched for changes, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[5]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one bit this binding uses and schedules a rebind; hasPendingBindings then
            // reports true until executeBindings runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on a variable, so binding consists only of clearing the bits.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
