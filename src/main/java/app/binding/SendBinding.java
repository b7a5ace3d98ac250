/*
 * Binds the Send form. mapBindings fills twenty-three slots: slot 0 the ConstraintLayout root,
 * slot 1 the included action bar binding and slots 2 to 22 the twenty-one views in viewIds. The
 * private constructor casts each slot into the superclass parameter list. The only observed field
 * is the action bar: its changes set dirtyFlags bit 0x1, invalidateAll sets 0x2, and
 * executeBindings clears the flags and runs the action bar's pending bindings. All reads and
 * writes of dirtyFlags happen under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.SpaceEditText;
import com.exqoo.court.R;

/**
 * Send
 */
public class SendBinding extends SendBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(23);
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes.setIncludes(0, new String[]{"include_action_bar"},
                new int[]{1}, new int[]{R.layout.include_action_bar});
        // Each entry puts one view id at a fixed slot; for example, R.id.save_info_btn goes to
        // slot 21, which the constructor casts to Button and passes as saveInfoBtn.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.send_nest_scroll_view, 2);
        viewIds.put(R.id.you_name_tv, 3);
        viewIds.put(R.id.the_name_et, 4);
        viewIds.put(R.id.special_name_et, 5);
        viewIds.put(R.id.card_type_Tv, 6);
        viewIds.put(R.id.card_type_et, 7);
        viewIds.put(R.id.address_select_Tv, 8);
        viewIds.put(R.id.address_detail_et, 9);
        viewIds.put(R.id.cellphone_et, 10);
        viewIds.put(R.id.zip_code_et, 11);
        viewIds.put(R.id.other_contact_et, 12);
        viewIds.put(R.id.mark_et, 13);
        viewIds.put(R.id.electron_switch, 14);
        viewIds.put(R.id.electron_ll, 15);
        viewIds.put(R.id.electron_cellphone_et, 16);
        viewIds.put(R.id.electron_fax_et, 17);
        viewIds.put(R.id.electron_email_et, 18);
        viewIds.put(R.id.public_switch, 19);
        viewIds.put(R.id.split_save_view, 20);
        viewIds.put(R.id.save_info_btn, 21);
        viewIds.put(R.id.set_default_ck, 22);
    }
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public SendBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 23 is 2 reserved slots plus 21 viewIds entries, so the highest slot, 22, still
        // fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, includes, viewIds));
    }
    private SendBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in superclass parameter order, not slot order: the first argument is
        // slot 9, the address detail field, and slot 1 sits eleventh as actionBar. Changing either
        // list means re-checking every cast here.
        super(bindingComponent, root, 1
            , (EditText) bindings[9]
            , (TextView) bindings[8]
            , (SpaceEditText) bindings[7]
            , (TextView) bindings[6]
            , (EditText) bindings[10]
            , (EditText) bindings[16]
            , (EditText) bindings[18]
            , (EditText) bindings[17]
            , (LinearLayout) bindings[15]
            , (SwitchCompat) bindings[14]
            , (ActionBarBinding) bindings[1]
            , (EditText) bindings[13]
            , (EditText) bindings[12]
            , (SwitchCompat) bindings[19]
            , (Button) bindings[21]
            , (NestedScrollView) bindings[2]
            , (CheckBox) bindings[22]
            , (EditText) bindings[5]
            , (View) bindings[20]
            , (EditText) bindings[4]
            , (TextView) bindings[3]
            , (EditText) bindings[11]
            );
        this.setContainedBinding(this.actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Cleared before setRootTag so that, when slot 0 is the root view itself, the binding tag
        // set next is not overwritten.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the action bar, the single local field declared in the constructor; any
        // other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeActionBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionBar(ActionBarBinding ActionBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(actionBar);
    }
}
