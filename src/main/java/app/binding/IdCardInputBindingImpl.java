/*
 * Binds a LinearLayout form with an included action bar to the fields declared by CodeFormBinding,
 * and keeps track of rebinds for itself and that bar. The public constructor maps 11 slots, the
 * private one casts each slot to the type the superclass expects, including two DashView lines and
 * a MaterialButton, and invalidateAll triggers the first bind. The action bar is the only observed
 * field, and executeBindings only forwards work to it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.talberio.view.widget.DashView;
import com.exqoo.court.R;
import com.google.android.material.button.MaterialButton;

public class IdCardInputBindingImpl extends CodeFormBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes include_action_bar, and that binding fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"include_action_bar"},
            new int[] {1},
            new int[] {R.layout.include_action_bar});
        // Fills slots 2 to 10, which is why 11 slots are allocated.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_sp_view, 2);
        sViewsWithIds.put(R.id.instruction_idcard_tv, 3);
        sViewsWithIds.put(R.id.input_name_tv, 4);
        sViewsWithIds.put(R.id.name_et, 5);
        sViewsWithIds.put(R.id.name_line, 6);
        sViewsWithIds.put(R.id.id_card_tv, 7);
        sViewsWithIds.put(R.id.id_card_et, 8);
        sViewsWithIds.put(R.id.id_card_line, 9);
        sViewsWithIds.put(R.id.next_btn, 10);
    }
    // pending rebind flags; 0x1 marks a change in the included action bar
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout rootLayout;

    public IdCardInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private IdCardInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the action bar at local id 0. The DashView
        // casts at slots 9 and 6 fail if the layout uses a different view type there.
        super(bindingComponent, root, 1
            , (ActionBarBinding) bindings[1]
            , (EditText) bindings[8]
            , (DashView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (EditText) bindings[5]
            , (DashView) bindings[6]
            , (MaterialButton) bindings[10]
            , (View) bindings[2]
            );
        // Registered before invalidateAll, which calls actionBar.invalidateAll.
        this.setContainedBinding(actionBar);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag used by mapBindings to find the root LinearLayout.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with the full-invalidate bit 0x2.
                mDirtyFlags = 0x2L;
        }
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
        // Reports true when only the action bar still has work pending.
        if (actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field id other than 0 is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBar((ActionBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBar(ActionBarBinding IncludeBar, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks the bar dirty through bit 0x1 and requests handling by returning
            // true.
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
            // Cleared before the child rebinds, so flags set during that run are not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actionBar);
    }
}
