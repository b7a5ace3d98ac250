/*
 * Binds an address detail screen whose only included layout is an action bar and which has no data
 * expressions of its own. The public constructor scans the inflated root once, using the static
 * include table and ID map, and gets a 39-slot array. The private constructor casts those slots
 * into the typed fields of CaseDetailBinding3. One long of dirty bits, guarded by synchronizing on
 * this binding, records pending work: invalidateAll and onFieldChange set bits, and
 * executeBindings clears them. Every rebind is forwarded to the included action bar binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class AddressDetailBindingImpl extends CaseDetailBinding3 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // The table is sized for 39 slots, matching the count given to mapBindings; the include
        // declared on slot 0, the root, places the include_action_bar binding into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        // Maps each view ID to its slot, so slots 2 to 38 hold views found by ID; for example
        // address_confirm_btn lands in slot 38, which the constructor passes to the superclass as
        // a Button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_card, 2);
        sViewsWithIds.put(R.id.switch_role_tv, 3);
        sViewsWithIds.put(R.id.address_current_user_hint_tv, 4);
        sViewsWithIds.put(R.id.address_current_user_name_tv, 5);
        sViewsWithIds.put(R.id.detail_nest_scroll, 6);
        sViewsWithIds.put(R.id.address_card_view, 7);
        sViewsWithIds.put(R.id.address_no_tv, 8);
        sViewsWithIds.put(R.id.address_default_info_hint_tv, 9);
        sViewsWithIds.put(R.id.address_arrow_right_tv, 10);
        sViewsWithIds.put(R.id.address_default_province_city_tv, 11);
        sViewsWithIds.put(R.id.postal_code_tv, 12);
        sViewsWithIds.put(R.id.address_default_province_detail_tv, 13);
        sViewsWithIds.put(R.id.address_split_view, 14);
        sViewsWithIds.put(R.id.address_default_the_user_hint_tv, 15);
        sViewsWithIds.put(R.id.address_default_receive_user_hint_tv, 16);
        sViewsWithIds.put(R.id.address_default_card_type_hint_tv, 17);
        sViewsWithIds.put(R.id.address_default_card_number_hint_tv, 18);
        sViewsWithIds.put(R.id.address_default_cell_phone_hint_tv, 19);
        sViewsWithIds.put(R.id.address_default_net_send_hint_tv, 20);
        sViewsWithIds.put(R.id.address_default_other_contact_hint_tv, 21);
        sViewsWithIds.put(R.id.address_default_facsimile_code_hint_tv, 22);
        sViewsWithIds.put(R.id.address_default_email_hint_tv, 23);
        sViewsWithIds.put(R.id.address_default_public_hint_tv, 24);
        sViewsWithIds.put(R.id.default_barrier, 25);
        sViewsWithIds.put(R.id.default_group, 26);
        sViewsWithIds.put(R.id.the_user_tv, 27);
        sViewsWithIds.put(R.id.receive_user_tv, 28);
        sViewsWithIds.put(R.id.card_type_tv, 29);
        sViewsWithIds.put(R.id.card_number_tv, 30);
        sViewsWithIds.put(R.id.top_cell_phone_tv, 31);
        sViewsWithIds.put(R.id.net_send_tv, 32);
        sViewsWithIds.put(R.id.other_contact_tv, 33);
        sViewsWithIds.put(R.id.facsimile_code_tv, 34);
        sViewsWithIds.put(R.id.email_tv, 35);
        sViewsWithIds.put(R.id.public_tv, 36);
        sViewsWithIds.put(R.id.bottom_view, 37);
        sViewsWithIds.put(R.id.address_confirm_btn, 38);
    }

    /**
     * Bit 0x1 is raised when the action bar binding reports a change and 0x2 by invalidateAll;
     * starting at -1L sets every bit, so the binding reads as pending before the constructor's
     * first invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root once; its slot count of 39 has to match
     * sIncludes, or views mapped to higher slots would have no place in the array.
     */
    public AddressDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private AddressDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, here only the included action bar binding,
        // which onFieldChange therefore sees as local id 0.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (android.widget.Button) bindings[38]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[15]
                , (com.talberio.view.widget.DrawableTextView) bindings[8]
                , (android.view.View) bindings[14]
                , (android.view.View) bindings[37]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (androidx.constraintlayout.widget.Barrier) bindings[25]
                , (androidx.constraintlayout.widget.Group) bindings[26]
                , (androidx.core.widget.NestedScrollView) bindings[6]
                , (android.widget.TextView) bindings[35]
                , (app.binding.ActionBarBinding) bindings[1]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[31]
                , (androidx.cardview.widget.CardView) bindings[2]
        );
        // Registers the action bar binding as a child so its rebind requests are routed through
        // this binding.
        setContainedBinding(this.actionBar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked this view for binding lookup, now that mapBindings has found
        // it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be fetched from the view.
        setRootTag(root);
        // Comes last so every field, including the contained binding, is set before the first
        // rebind is scheduled.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock first; if none are set, a change pending only inside
        // the action bar include still makes this return true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier change bits are replaced by the single
            // invalidate bit; the child is invalidated too before one rebind is requested.
            mDirtyFlags = 0x2L;
        }
        actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the action bar binding; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeActionBar((app.binding.ActionBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeActionBar(app.binding.ActionBarBinding ActionBar, int fieldId) {
        // Only field id 0, the whole included binding, sets the change bit; other ids return false
        // and mark nothing.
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
        // Bits are cleared under the lock before any work, then only the action bar's pending
        // bindings run, since this layout has no expressions of its own.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
}
