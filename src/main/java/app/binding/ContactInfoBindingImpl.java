/*
 * Binds the views of one form layout to the fields declared by SettingsBaseBinding and tracks when
 * that layout or its included action bar needs rebinding. The public constructor has mapBindings
 * collect 20 views into an array of slots, and the private constructor passes those slots to the
 * superclass. invalidateAll then marks everything dirty and asks for a rebind. Changes in the
 * action bar arrive through onFieldChange, and executeBindings clears the local flags before it
 * rebinds that child.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class ContactInfoBindingImpl extends SettingsBaseBinding  {

    /**
     * Slot 0, the root layout, includes include_action_bar, and that layout's binding goes into
     * slot 1 of the 20-slot array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0,
            new String[] {"include_action_bar"},
            new int[] {1},
            new int[] {R.layout.include_action_bar});
        // Maps each view id to its array slot and fills slots 2 to 19, so the array size of 20
        // must stay one more than the highest slot used.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.send_nest_scroll_view, 2);
        sViewsWithIds.put(R.id.you_name_tv, 3);
        sViewsWithIds.put(R.id.special_name_et, 4);
        sViewsWithIds.put(R.id.card_type_Tv, 5);
        sViewsWithIds.put(R.id.card_type_et, 6);
        sViewsWithIds.put(R.id.address_select_Tv, 7);
        sViewsWithIds.put(R.id.address_detail_et, 8);
        sViewsWithIds.put(R.id.cellphone_et, 9);
        sViewsWithIds.put(R.id.zip_code_et, 10);
        sViewsWithIds.put(R.id.other_contact_et, 11);
        sViewsWithIds.put(R.id.mark_et, 12);
        sViewsWithIds.put(R.id.electron_switch, 13);
        sViewsWithIds.put(R.id.electron_ll, 14);
        sViewsWithIds.put(R.id.electron_cellphone_et, 15);
        sViewsWithIds.put(R.id.electron_fax_et, 16);
        sViewsWithIds.put(R.id.electron_email_et, 17);
        sViewsWithIds.put(R.id.save_info_btn, 18);
        sViewsWithIds.put(R.id.split_save_view, 19);
    }
    // pending rebind flags; 0x1 marks a change in the included action bar
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public ContactInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 20 passed here must match the IncludedLayouts size and cover every slot the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContactInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and the only one is the included action
        // bar, watched as local field 0. Each cast must match the view type found at its slot, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (EditText) bindings[8]
            , (TextView) bindings[7]
            , (EditText) bindings[6]
            , (TextView) bindings[5]
            , (EditText) bindings[9]
            , (EditText) bindings[15]
            , (EditText) bindings[17]
            , (EditText) bindings[16]
            , (LinearLayout) bindings[14]
            , (SwitchCompat) bindings[13]
            , (ActionBarBinding) bindings[1]
            , (EditText) bindings[12]
            , (EditText) bindings[11]
            , (Button) bindings[18]
            , (NestedScrollView) bindings[2]
            , (EditText) bindings[4]
            , (View) bindings[19]
            , (TextView) bindings[3]
            , (EditText) bindings[10]
            );
        // This has to run after super has set actionBar and before invalidateAll, which calls into
        // actionBar.
        this.setContainedBinding(actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Starts with every binding marked dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags rather than OR-ing them in. 0x2 is the full-invalidate bit, one
                // above the 0x1 bit used for the action bar.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, because this class applies no expressions of its own.
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind pending only in the action bar still counts, even when the local flags are 0.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the action bar, is handled; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBar(ActionBarBinding IncludeBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 flags the action bar as changed, and returning true tells the caller that
            // a rebind is needed.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the child runs, so a change flagged during
            // executeBindingsOn is kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
}
