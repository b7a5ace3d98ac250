/*
 * Binds an SMS login form: a phone number field, a code field, a send-code text, a hint and a
 * divider. They are found by id and passed to PasswordSetBaseBinding. Nothing is observed or
 * bound, so the binding only records that a first pass is pending and clears that record when
 * executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class SmsLoginBinding extends PasswordSetBaseBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots 1 to 5 are id-mapped and slot 0 is the ConstraintLayout root, which gives the
        // array size of 6.
        VIEWS_WITH_IDS.put(R.id.sms_cellphone_et, 1);
        VIEWS_WITH_IDS.put(R.id.sms_login_hint_tv, 2);
        VIEWS_WITH_IDS.put(R.id.sms_enter_et, 3);
        VIEWS_WITH_IDS.put(R.id.send_sms_tv, 4);
        VIEWS_WITH_IDS.put(R.id.sms_split_view, 5);
    }

    private long dirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public SmsLoginBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    private SmsLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PasswordSetBaseBinding's parameter order: send text, phone field, code
        // field, hint, divider. A view whose type does not match its parameter makes the cast
        // throw at construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.talberio.view.widget.SpaceEditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Removes the layout's binding tag from the root before setRootTag attaches this binding
        // to it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Single pending bit. hasPendingBindings stays true until executeBindings resets it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so any change id returns false.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        // The pass ends here. View contents are set by the code holding the binding.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
